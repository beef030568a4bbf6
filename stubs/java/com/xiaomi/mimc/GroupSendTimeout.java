/*
 * Stand-in for the Xiaomi MIMC SDK (not served): a topic message that got no answer. The in-process relay answers at
 * once, so it never hands one out; the app's listeners only name the type.
 */
package com.xiaomi.mimc;

public class GroupSendTimeout {
}
