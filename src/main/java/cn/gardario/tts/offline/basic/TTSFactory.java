/*
 * Lazily creates one OfflineTTS held in a static field and returns it as the TTS control; later
 * calls reuse it, ignoring their context and appKey.
 */
package cn.gardario.tts.offline.basic;

import android.content.Context;

import cn.gardario.tts.offline.OfflineTTS;
import cn.gardario.tts.offline.SdkVersion;

public final class TTSFactory {

	public static OfflineTTS offlineTts;

	public TTSFactory() {
	}

	public final static ITTSControl createTTSControl(Context context,
			String appKey) {
		if (offlineTts == null)
			offlineTts = new OfflineTTS(context);
		return offlineTts;

	}

	public final static String getVersion() {
		return SdkVersion.getVersion();
	}
}
