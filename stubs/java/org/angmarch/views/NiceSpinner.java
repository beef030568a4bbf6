// Stand-in for NiceSpinner (org.angmarch.views): a text showing the chosen entry; a click opens the
// adapter's list in a popup, and the chosen entry is reported to the OnItemSelectedListener.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * Unlike NiceSpinner, this stub draws no dropdown arrow and reads none of the library's own view
 * attributes.
 */
public class NiceSpinner extends TextView {

    private ListAdapter adapter;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        setText(adapter.getCount() > 0 ? String.valueOf(adapter.getItem(0)) : "");
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private void showList() {
        if (adapter == null) return;
        final ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        // The popup lists every entry, the chosen one included, whereas NiceSpinner leaves the
        // chosen entry out of its list.
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setText(String.valueOf(adapter.getItem(position)));
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(parent, view, position, id);
                }
            }
        });
        popup.show();
    }
}
