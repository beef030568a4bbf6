/*
 * Grid adapter with one cell per entry of the member list it is given. It keeps that list itself,
 * so changes made to the list by the caller show once the grid is redrawn. A member whose button
 * field is nonzero is drawn as a marker cell. Any other member gets its loaded avatar, a display
 * name and its account.
 */
package app.main.core.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.List;

/**
 * The team settings' member grid: each member's avatar and name, then the add ("+") and, for the
 * owner, the remove ("-") marker.
 */
public class TeamMemberAdapter extends BaseAdapter {

    public final Context context;
    public final List<TeamMember> members;

    public TeamMemberAdapter(Context context, List<TeamMember> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public int getCount() {
        // The count includes any marker entries, because they are ordinary list items.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, not account ids.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as is. Every view is set on each call, so no text from an
        // earlier member stays behind.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_teammate, parent, false);
        }
        TeamMember member = members.get(position);
        ImageView avatar = view.findViewById(R.id.civ_avatar);
        TextView name = view.findViewById(R.id.tv_name);
        TextView info = view.findViewById(R.id.tv_info);
        if (member.button != 0) {
            avatar.setImageResource(R.drawable.ic_head_default);
            // Button value 1 shows "+", and any other nonzero value shows "-". The info line is
            // cleared.
            name.setText(member.button == 1 ? "+" : "-");
            info.setText("");
        } else {
            // The default head image also stands in while the icon loads or if it fails.
            ImageLoad.loadImage(context, member.icon, avatar, R.drawable.ic_head_default);
            // The name falls back in order: desc, then nickName, then account. For example, with
            // an empty desc and nickName "x", the cell shows "x".
            name.setText(!TextUtils.isEmpty(member.desc) ? member.desc
                    : !TextUtils.isEmpty(member.nickName) ? member.nickName : member.account);
            info.setText("ID:" + member.account);
        }
        return view;
    }
}
