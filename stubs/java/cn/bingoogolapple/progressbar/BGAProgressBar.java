// Stand-in for BGAProgressBar (cn.bingoogolapple.progressbar): a horizontal platform progress bar.
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BGAProgressBar extends ProgressBar {

    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // Always the platform horizontal style; unlike the library's view, this stub reads none of
        // the library's own mode or text attributes and draws nothing extra.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
