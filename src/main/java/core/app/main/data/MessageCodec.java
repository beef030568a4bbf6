package core.app.main.data;

import com.ixtabex.roadtrip.tool.BDUtils;

/**
 * Text of the pass-through message the address book polls to the BeiDou box.
 */
public class MessageCodec {

    /** "from,to" */
    public static String buildContent(String from, String to) {
        return from + "," + to;
    }

    /** The bytes as hex, the form the box is written in. */
    public static String encode(byte[] data) {
        return BDUtils.toHexString(data);
    }
}
