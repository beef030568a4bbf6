package ext.im.client;

import io.javac.ManyBlue.ManyBlue;

/**
 * Writes a hex message to the connected box.
 */
public class MessageSender {

    /** target: the box's address; nothing is sent without one. */
    public static void send(String hex, Object target) {
        if (target != null) {
            ManyBlue.blueWriteDataStr2Hex(hex, target);
        }
    }
}
