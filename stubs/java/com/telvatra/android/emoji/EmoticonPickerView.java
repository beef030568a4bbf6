// Stand-in for the emoji picker's EmoticonPickerView (com.telvatra.android.emoji): a grid of
// Unicode emoji and a delete key, reporting the picked one to the listener given to show().
package com.telvatra.android.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {

    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE0E", "\uD83D\uDE18",
            "\uD83D\uDE1C", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE31", "\uD83D\uDE21", "\uD83D\uDE34", "\uD83D\uDE44",
            "\uD83D\uDC4D", "\uD83D\uDC4C", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "/DEL"};
    private static final int COLUMNS = 7;

    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Stickers are pictures, which IEmoticonSelectedListener has no callback for: only emoji are offered. */
    public void setWithSticker(boolean withSticker) {
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (getChildCount() > 0) return;
        LinearLayout row = null;
        for (int i = 0; i < EMOJI.length; i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final String code = EMOJI[i];
            TextView key = new TextView(getContext());
            key.setText("/DEL".equals(code) ? "\u232B" : code);
            key.setTextSize(24);
            key.setGravity(Gravity.CENTER);
            key.setPadding(0, 12, 0, 12);
            key.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (EmoticonPickerView.this.listener != null) {
                        EmoticonPickerView.this.listener.onEmojiSelected(code);
                    }
                }
            });
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
