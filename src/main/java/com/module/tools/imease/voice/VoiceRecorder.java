/*
 * Records one voice clip from the microphone as AMR-NB into a new file in the app cache directory.
 * All state is static, so only one recording exists at a time. Callers run init once, then
 * initAudioRecord before each recording, then onStartAudioRecord when the button is pressed and
 * onEndAudioRecord when it is released. The end call either deletes the file or passes it and its
 * length in milliseconds to the callback stored at start.
 */
package com.module.tools.imease.voice;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.WindowManager;

import com.module.tools.util.Logger;

import java.io.File;
import java.io.IOException;

/**
 * 按住说话录音：按下开始，松开结束；取消时删除录音文件，否则回调文件和时长（毫秒）
 */
public class VoiceRecorder {

    public interface VoiceRecorderCallBack {
        void onRecordSuccess(File file, long time);
    }

    /**
     * Application context set by init; onStartAudioRecord reads its cache directory, so init must
     * run first.
     */
    private static Context context;
    private static MediaRecorder recorder;
    private static VoiceRecorderCallBack callBack;
    private static File file;
    private static long startTime;

    public static void init(Context context) {
        VoiceRecorder.context = context.getApplicationContext();
    }

    /**
     * Prepares a fresh recorder; one left from an unfinished recording is released.
     */
    public static void initAudioRecord() {
        // Releasing here frees the microphone held by a recorder that was never stopped before a
        // new one is built.
        if (recorder != null) {
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
    }

    public static void onStartAudioRecord(Activity activity, VoiceRecorderCallBack callBack) {
        VoiceRecorder.callBack = callBack;
        // The screen stays on while the button is held.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The millisecond timestamp in the name gives each recording its own cache file.
        file = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            // elapsedRealtime is monotonic, so the measured length is not thrown off by wall-clock
            // changes.
            startTime = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            Logger.e("录音失败 " + e);
            recorder.release();
            // A null recorder marks the failure, and onEndAudioRecord then returns before calling
            // the callback.
            recorder = null;
        }
    }

    public static void onEndAudioRecord(Activity activity, boolean cancel) {
        // The flag is cleared before the early return, so the screen is released even after a
        // failed start.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (recorder == null) {
            return;
        }
        // For example, a start at 5000 ms and a release at 8200 ms give 3200 ms.
        long time = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet; the file is then of no use.
            cancel = true;
        }
        // The recorder is released in every case, so the next recording needs initAudioRecord
        // again.
        recorder.release();
        recorder = null;
        if (cancel) {
            file.delete();
        } else {
            callBack.onRecordSuccess(file, time);
        }
    }
}
