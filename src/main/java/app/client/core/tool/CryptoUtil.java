package app.client.core.tool;

import com.ixtabex.roadtrip.tool.BDUtils;

/**
 * A chat text as a BeiDou short message ($CCTXA) to a card, its content scrambled with a fixed key
 * (each byte XOR the key, sent in the mixed "A4" coding as hex). This hides the text from a plain
 * reading only: anyone who has the key recovers it.
 */
public class CryptoUtil {

    private static final byte[] KEY = "roadtrip".getBytes();

    /** "CCTXA,<card>,1,2," followed by the text. */
    public static String build(String data, String target) {
        return "CCTXA," + target + ",1,2," + data;
    }

    /**
     * The GBK bytes of a built block as the sentence the box is written: the text after the fourth
     * comma encrypted, checksum and CRLF added, as hex.
     */
    public static String encrypt(byte[] block) {
        int start = 0;
        for (int commas = 0; start < block.length && commas < 4; start++) {
            if (block[start] == ',') {
                commas++;
            }
        }
        byte[] content = new byte[block.length - start];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (block[start + i] ^ KEY[i % KEY.length]);
        }
        String sentence = new String(block, 0, start) + "A4" + BDUtils.toHexString(content).toUpperCase();
        sentence = "$" + sentence + "*" + BDUtils.genValidCode(sentence) + "\r\n";
        return BDUtils.toHexString(sentence.getBytes());
    }
}
