package core.support.app.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of SQLFlowLayout: its measured children, its width and the height of its tallest child.
 */
public class FlowLine {
    public List<View> views = new ArrayList<>();
    public int width;
    public int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void addView(View view) {
        views.add(view);
        height = Math.max(height, view.getMeasuredHeight());
    }

    public int getHeight() {
        return height;
    }

    /**
     * Places the children from left to right at top. Mode 1 keeps them at their width; any other
     * mode shares the row's free width out among them.
     */
    public void layout(int mode, int left, int top, int maxWidth, int spacing) {
        int extra = mode == 1 || views.isEmpty() ? 0 : Math.max(0, maxWidth - width) / views.size();
        for (View view : views) {
            int w = view.getMeasuredWidth() + extra;
            view.layout(left, top, left + w, top + view.getMeasuredHeight());
            left += w + spacing;
        }
    }
}
