// Stand-in for the emoji picker's IEmoticonSelectedListener (com.telvatra.android.emoji): receives
// the code of a picked emoji, "/DEL" for the delete key.
package com.telvatra.android.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String code);
}
