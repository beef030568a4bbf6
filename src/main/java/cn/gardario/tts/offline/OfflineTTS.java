/*
 * Drives offline text-to-speech on a shared engine singleton. `init` prepares the model files and
 * starts the engine on a task executor. `play` stops any current job, waits up to ten seconds for
 * the previous threads, then starts a fresh play thread followed by a synthesis thread. Synthesis
 * callbacks copy each audio chunk into the play thread. Play-thread and engine events become
 * message codes posted to a main-thread handler, which forwards them to the registered player
 * listener.
 */
package cn.gardario.tts.offline;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.gardario.tts.offline.MainMessageHandler.HandlerMessageListener;
import cn.gardario.tts.offline.api.TTSEngine;
import cn.gardario.tts.offline.task.TaskCallback;
import cn.gardario.tts.offline.task.TaskExecutor;
import cn.gardario.tts.offline.common.USCError;
import cn.gardario.tts.offline.lib.YzsTts;
import cn.gardario.tts.offline.lib.YzsTts.TTSSynthesizerListener;

public class OfflineTTS implements TTSEngine {
	public static final String TAG = "OfflineTTS";

	public static final int TTS_BUFFER_TIME_OPTION = 1000;
	public static final int MSG_PLAY_BEGIN = 1;
	public static final int MSG_BUFFER = 2;
	public static final int MSG_PLAY_END = 3;
	public static final int MSG_CANCEL = 4;
	public static final int MSG_ERROR = 5;
    public static final int MSG_INIT_FINISH = 6;
	public static final int MSG_RESERVED = 7;

	public static ModelData modelData = new ModelData();

    public YzsTts engine = YzsTts.getInstance();

    public Context context;
	/**
	 * Passed to each new synthesis thread as its synth type, so a change applies from the next
	 * `play` call.
	 */
	public int ttsType = 2;
	public boolean debug = false;
	public String debugDir;
	public int streamType = AudioManager.STREAM_MUSIC;

	/**
	 * Read only when `play` builds a play thread, so a running playback keeps its old value.
	 */
	public int playStartBufferTime = 500;///<默认值500

	/**
	 * Speed, pitch and volume are pushed into the shared engine only when `play` builds a
	 * synthesis thread.
	 */
	public float voiceSpeed = 1.0f;
	public float voicePitch = 1.0f;
	public float voiceVolume = 1.0f;

    public TTSSynthesizeThread synthesizeThread;
	public TTSPlayThread playThread;

	public MainMessageHandler messageHandler; ///< 在主线程中处理消息
	public TTSPlayerListener playerListener;

	public OfflineTTS(Context context) {
		this.context = context;
		messageHandler = new MainMessageHandler(handlerListener);
	}

    @Override
	public int getTTSType() {
		return ttsType;
	}

	@Override
	public void init() {
		init(context, context.getApplicationContext().getFilesDir().getPath());
	}

	@Override
	public void init(Context context, String modelPath) {
		if(isDebug()) {
			Log.d(TAG, "initTTSEngine: modelPath " + modelPath);
		}
		// Starts initialization only when no init task runs and the engine is not yet initialized.
		// If the engine is already initialized, finish is reported at once. If a task is running,
		// nothing is posted here, because that task posts the finish or error itself.
		if(!taskExecutor.isRunning() && !engine.isInit()) {
			// The order must match `initEngine`: `arg[0]` is the base path and `arg[1]` is the
			// context.
			Object[] param = new Object[] {modelPath, context};
			taskExecutor.setParams(param);
			taskExecutor.execute();
		} else if(engine.isInit()) {
            messageHandler.sendMessage(MSG_INIT_FINISH);
        }
		return;
	}

	@Override
	public void setType(int type) {
		this.ttsType = type;
	}

	/**
	 * 合成音的音调
	 */
	@Override
	public void setVoicePitch(float voicePitch) {
		this.voicePitch = voicePitch;
	}

	/**
	 * 合成音的语速
	 */
	@Override
	public void setVoiceSpeed(float voiceSpeed) {
		this.voiceSpeed = voiceSpeed;
	}

	/**
	 * 合成音的音量
	 */

	@Override
    public void setVoiceVolume(float volume) {
        this.voiceVolume = volume;
    }

	@Override
	public void setPlayStartBufferTime(int bufferTime) {
		this.playStartBufferTime = bufferTime;
	}

	@Override
	public boolean setOption(int key, Object value) {
		if (TTS_BUFFER_TIME_OPTION == key) {
			// The value must be an `Integer`: another type throws `ClassCastException`, and null
			// throws `NullPointerException` on unboxing.
			engine.setBufferTime((Integer)value);
			return true;
		}
		return false;
	}

	@Override
	public void play(String text) {
		// Stop runs before the empty check, so `play("")` or `play(null)` just stops current
		// output.
		stop(); ///< 先停止当前合成和播放
		if (TextUtils.isEmpty(text)) {
			return;
		}

		// Each join is capped at ten seconds. If an old thread outlives that, the new threads
		// start anyway.
		if (synthesizeThread != null) {
			synthesizeThread.waitEnd(10*1000); ///< 等待合成结束
		}
		if (playThread != null) {
			playThread.waitEnd(10*1000); ///< 等待播放结束
		}

		synthesizeThread = new TTSSynthesizeThread(text, ttsType, isDebug());
		synthesizeThread.setSynthesizerListener(synthesizerListener);
		synthesizeThread.setVoiceSpeed(voiceSpeed);
		synthesizeThread.setVoicePitch(voicePitch);
		synthesizeThread.setVoiceVolume(voiceVolume);

		playThread = new TTSPlayThread(isDebug(), streamType);
		playThread.init(debugDir);
		playThread.setPlayBufferTime(playStartBufferTime);
		playThread.setPlayerListener(playThreadListener);
		playThread.start();
		// Synthesis starts last, so its first chunks go to this play thread, not the stopped one.
		synthesizeThread.start();
	}

	@Override
	public void stop() {
		// Only requests stops and neither waits nor posts `MSG_CANCEL`. `cancel` also detaches the
		// engine listener and notifies the listener.
		engine.cancel(); ///< 先取消当前合成
		if (synthesizeThread != null) {
			synthesizeThread.reqStop(); ///< 请求停止合成
		}
		if (playThread != null) {
			playThread.reqStop(); ///< 请求停止播放
		}
	}

	@Override
	public void cancel() {
		// `MSG_CANCEL` is posted even when no threads exist, so the listener always hears
		// `onCancel`.
		if (synthesizeThread != null) {
			synthesizeThread.cancel();
		}
		if (playThread != null) {
			playThread.cancel();
		}
		messageHandler.sendMessage(MSG_CANCEL);
	}

	@Override
	public void pause() {

	}

	@Override
	public void release() {
		// Both threads are told to stop before either is joined, so they wind down together.
		// `unInit` runs only after the joins (or their timeouts).
		if (synthesizeThread != null) {
			synthesizeThread.cancel(); ///< 取消合成回调，并请求停止合成
		}
		if (playThread != null) {
			playThread.cancel(); ///<取消播放回调，并请求停止播放
		}

		if (synthesizeThread != null) {
			synthesizeThread.waitEnd(10*1000); ///< 等待合成结束
		}
		if (playThread != null) {
			playThread.waitEnd(10*1000); ///< 等待播放结束
		}

		engine.unInit(); ///< 结束引擎
	}

	@Override
	public boolean isDebug() {
		return debug;
	}

	@Override
	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public void setDebugDir(String dir) {
		this.debugDir = dir;
	}

	@Override
	public void setStreamType(int type) {
		this.streamType = type;
	}

	@Override
	public void setTTSListener(TTSPlayerListener listener) {
		this.playerListener = listener;
	}

	public void setPlayerListener(TTSPlayerListener listener) {
		this.playerListener = listener;
	}

	public TTSSynthesizerListener synthesizerListener = new TTSSynthesizerListener() {
		@Override
		public void onSynthesizeBegin() {
			// Maps to the same `onBuffer` callback as the play thread's buffering event, so the
			// listener may see `onBuffer` more than once per utterance.
			messageHandler.sendMessage(MSG_BUFFER);
		}

		@Override
		public void onSynthesizeEnd() {
			// Uses whichever play thread is current when the callback fires.
			if (playThread != null) {
				playThread.dataOver(); ///< 播放线程数据结束
			}
		}

		@Override
		public void onSynthesizeProcess(byte[] buffer, int bufLen) {
			// Copies exactly `bufLen` bytes into a new array, so the queued chunk never shares the
			// engine's buffer, which may be longer than `bufLen`.
			byte[] data = new byte[bufLen];
			System.arraycopy(buffer, 0, data, 0, bufLen);
			if (playThread != null) {
				playThread.addData(data);
			}
		}
	};

	public TTSPlayerListener playThreadListener = new TTSPlayerListener() {
		@Override
		public void onPlayBegin() {
			messageHandler.sendMessage(MSG_PLAY_BEGIN);
		}

		@Override
		public void onPlayEnd() {
			messageHandler.sendMessage(MSG_PLAY_END);
		}

		@Override
		public void onError(USCError error) {
			messageHandler.sendMessage(MSG_ERROR, error);
		}

		// Ignored here: cancel notifications come from `cancel()` and init-finish from
		// `initEngine`.
		@Override
		public void onCancel() {
		}

		@Override
		public void onBuffer() {
			messageHandler.sendMessage(MSG_BUFFER);
		}

		@Override
		public void onInitFinish() {
		}
	};

	public HandlerMessageListener handlerListener = new HandlerMessageListener() {
		@Override
		public void onHandleMessage(Message msg) {
			// Events arriving while no listener is set are dropped, not queued for later.
			if (playerListener == null) {
				return;
			}
			switch (msg.what) {
			case MSG_PLAY_BEGIN:
				playerListener.onPlayBegin();
				break;
			case MSG_BUFFER:
				playerListener.onBuffer();
				break;
			case MSG_PLAY_END:
				playerListener.onPlayEnd();
				break;
			case MSG_CANCEL:
				playerListener.onCancel();
				break;
			case MSG_ERROR:
				// `MSG_ERROR` messages carry their `USCError` in `msg.obj`, as posted by `onError`
				// and `sendErrorMessage`.
				USCError error = (USCError) msg.obj;
				playerListener.onError(error);
				break;
            case MSG_INIT_FINISH:
                playerListener.onInitFinish();
                break;
			default:
				break;
			}
		}
	};
	
	public void sendErrorMessage(int errorId) {
		USCError error = ErrorCode.toError(errorId);
		messageHandler.sendMessage(MSG_ERROR, error);
	}

	public TaskExecutor taskExecutor = new TaskExecutor(new TaskCallback() {

		@Override
		public Object onRun(Object... arg) {
			// The result is not used by `onEnd`. Success or failure reaches the listener only
			// through the messages `initEngine` posts.
			return initEngine(arg);
		}

		@Override
		public void onEnd(Object result) {
			LogUtil.d(TAG, "onEnd");
		}
	});

	private Object initEngine(Object... arg) {
		// arg[0] must have no trailing slash. Example: "/files" +
		// "/GardaRio/offline/tts/models/".
		String modelDataPath = (String) arg[0] + "/GardaRio/offline/tts/models/";
		Context context = (Context) arg[1];

		// The model data must be ready before `engine.init`. If it fails, error `-90001` is posted
		// and engine init is skipped. An engine init failure posts `-90002` instead.
		if (! modelData.initModel(context, modelDataPath)) {
			sendErrorMessage(-90001);
			return false;
		}

		if (engine.init(modelDataPath, "")) {
			messageHandler.sendMessage(MSG_INIT_FINISH);
			return true;
		} else {
			sendErrorMessage(-90002);
			return false;
		}
	}

}
