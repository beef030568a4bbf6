/*
 * Runs one synthesis of a text on the shared engine singleton: `run` applies the OS priority, then
 * blocks in `process` while the engine's listener receives the output. Voice settings and the
 * listener are set on the engine itself, so they affect any synthesis on that instance.
 */
package cn.gardario.tts.offline;

import cn.gardario.tts.offline.lib.YzsTts;
import cn.gardario.tts.offline.lib.YzsTts.TTSSynthesizerListener;

public class TTSSynthesizeThread extends TTSBaseThread {
	public static final int DEFAULT_SYNTH_TYPE = 2;

	public YzsTts ttsEngine = YzsTts.getInstance();

	public String text;
	public int synthType = DEFAULT_SYNTH_TYPE;

	public TTSSynthesizeThread(String text, int type, boolean debug) {
		super(debug);
		this.text = text;
		this.synthType = type;
	}

	@Override
	public void reqStop() {
		super.reqStop();
		ttsEngine.cancel();
	}

	public void cancel() {
		// The listener is detached before stopping, so chunks produced after `cancel` reach no
		// one.
		ttsEngine.setSynthesizerListener(null);
		reqStop();
	}

	public void setVoicePitch(float voicePitch) {
		ttsEngine.setVoicePitch(voicePitch);
	}

	public void setVoiceSpeed(float voiceSpeed) {
		ttsEngine.setVoiceSpeed(voiceSpeed);
	}

	public void setVoiceVolume(float volume) {
		ttsEngine.setVoiceVolume(volume);
	}

	@Override
	public void run() {
		super.run();
		ttsEngine.process(text, synthType);
	}

	public void setSynthesizerListener(TTSSynthesizerListener listener) {
		ttsEngine.setSynthesizerListener(listener);
	}

	public void waitEnd(int waitTime) {
		if (this.isAlive()) { ///< 如果线程存活
			ttsEngine.cancel();
			try {
				join(waitTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			} ///< 等待线程结束或者超时退出
		}
	}
}
