/*
 * Base for the synthesis and playback threads. It holds a volatile stop flag that other threads
 * set through `reqStop`, and an OS priority that takes effect only when `run` applies it on the
 * new thread, so subclasses call `super.run()` first.
 */
package cn.gardario.tts.offline;

import android.os.Process;

public class TTSBaseThread extends Thread {
	public final static String TAG = "TTSBaseThread";

	public int osPriority = Process.THREAD_PRIORITY_DEFAULT;
	public volatile boolean stopRequested = false;
	public boolean debug = false;

	public TTSBaseThread(boolean debug) {
		this.debug = debug;
		setOSPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
		setPriority(Thread.MIN_PRIORITY);
	}

	public boolean isStoped() {
		return stopRequested;
	}

	public void reqStop() {
		stopRequested = true;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setOSPriority(int priority) {
		osPriority = priority;
	}

	@Override
	public void run() {
		Process.setThreadPriority(osPriority);
	}
}
