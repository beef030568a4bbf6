/*
 * Supplies the guide banner with view holders that each show one guide page. createView inflates
 * the guid_page layout once and keeps it. Every later onBind puts the bean's image resource and
 * caption into that same view, so a recycled holder just gets new data.
 */
package com.trip.app.activity.view.impl.guid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;
import com.ixtabex.roadtrip.model.bean.guid.GuidImgBean;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * One guide page: its picture and caption.
 */
public class BannerPageHolderCreator implements MZHolderCreator<MZViewHolder<GuidImgBean>> {
    public final GuidCourseActivity activity;

    public BannerPageHolderCreator(GuidCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public MZViewHolder<GuidImgBean> createViewHolder() {
        return new MZViewHolder<GuidImgBean>() {
            // Set by createView and read by onBind, so the banner has to create a holder's view
            // before it binds data to it.
            View page;

            @Override
            public View createView(Context context) {
                // Inflated with no parent, so the root's layout params in guid_page are not
                // applied when it is inflated.
                page = LayoutInflater.from(context).inflate(R.layout.guid_page, null);
                return page;
            }

            @Override
            public void onBind(Context context, int position, GuidImgBean data) {
                ((ImageView) page.findViewById(R.id.iv_page)).setImageResource(data.imgId);
                ((TextView) page.findViewById(R.id.tv_page)).setText(data.text);
            }
        };
    }
}
