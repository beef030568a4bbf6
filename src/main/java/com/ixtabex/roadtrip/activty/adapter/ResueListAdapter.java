/*
 * Lists rescue records as rescue_list_item rows showing the rescuer's name, status, phone,
 * distance, creation time and a location entry. A numeric status drives both the status text from
 * getStateText and its colour resource from getStateColor, which setData resolves through the
 * adapter context. The click callback lives in a static field set by setOnMyClickListener and read
 * by getClickListener. The location view gets a RescueClickListener built from the holder.
 */
package com.ixtabex.roadtrip.activty.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import lib.app.core.ui.adapter.RescueClickListener;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.model.bean.rescue.RescueRecordBean;

/**
 * Module:   ResueListAdapter
 * <p>
 * 救援记录列表适配器
 */
public class ResueListAdapter extends RecyclerArrayAdapter<RescueRecordBean> {


    public static ResueClickListener clickListener;
    /**
     * The holders need this field to resolve the colour resource returned by getStateColor.
     */
    public Context context;

    public ResueListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(parent);
    }

    public class MyViewHolder extends BaseViewHolder<RescueRecordBean> {

        public TextView personView;   // 救援记录中的救援人
        public TextView stateView; // 救援记录中的救援状态
        public TextView phoneView;  // 救援记录中的救援人员联系电话
        public TextView targetDistanceView;  // 救援记录中的救援距离
        public TextView timeView; // 救援记录中的救援时间
        public TextView locationView; // 救援记录中的救援人员地址

        public MyViewHolder(ViewGroup parent) {
            super(parent, R.layout.rescue_list_item);

            personView = $(R.id.tv_person);
            stateView = $(R.id.tv_state);
            phoneView = $(R.id.tv_phone);
            targetDistanceView = $(R.id.tv_target_dis);
            timeView = $(R.id.tv_time);
            locationView = $(R.id.tv_location);
        }


        @Override
        public void setData(final RescueRecordBean rescueRecordBean) {
            super.setData(rescueRecordBean);

            //设置页面数据
            personView.setText(rescueRecordBean.getRealName() == null ? "" : rescueRecordBean.getRealName());
            stateView.setText(getStateText(rescueRecordBean.getStatus()));
            // getStateColor returns a resource id, not a colour, so it is resolved here. Status 3,
            // for example, gives R.color.red_txt and red text.
            stateView.setTextColor(context.getResources().getColor(getStateColor(rescueRecordBean.getStatus())));
            phoneView.setText(rescueRecordBean.getPhone() == null ? "" : rescueRecordBean.getPhone());
            // Distance is shown in km by appending the unit, so a value printing as 12.5 becomes
            // 12.5km. A null value shows nothing.
            targetDistanceView.setText(rescueRecordBean.getTargetDistance() == null ? "" : rescueRecordBean.getTargetDistance() + "km");
            timeView.setText(rescueRecordBean.getCreateTime() == null ? "" : rescueRecordBean.getCreateTime());

            locationView.setOnClickListener(new RescueClickListener(this));
        }

        public final int getStateColor(int state){
            // dark_yellow is only the starting value and is returned only for 5 and 6, whose case
            // leaves it unchanged. Status 3 is red, 1 and 2 are blue, and 4, 7 and any unknown
            // code are grey.
            int color = R.color.dark_yellow;
            switch (state) {
                case 3:
                    color = R.color.red_txt;
                    break;
                case 1:
                case 2:
                    color = R.color.dark_blue_1;
                    break;
                case 4:
                case 7:
                    color = R.color.grey_normal;
                    break;
                case 5:
                case 6:
                    break;
                default:
                    color = R.color.grey_normal;
                    break;
            }
            return color;
        }

        public final String getStateText(int state) {
            // Every branch below reassigns stateText, so this initial value is never returned.
            // Unknown codes show --.
            String stateText = "已取消";
            switch (state) {
                case 3:
                    stateText = "已拒绝";
                    break;
                case 1:
                    stateText = "已派出";
                    break;
                case 2:
                    stateText = "救援中";
                    break;
                case 4:
                case 7:
                    stateText = "已取消";
                    break;
                case 5:
                    stateText = "已完成";
                    break;
                case 6:
                    stateText = "已结束";
                    break;
                default:
                    stateText = "--";
                    break;
            }
            return stateText;
        }
    }

    /**
     * The storage is static, so the last listener set on any instance is the one getClickListener
     * returns.
     */
    public void setOnMyClickListener(ResueClickListener listener) {
        clickListener = listener;
    }

    public static ResueClickListener getClickListener() {
        return clickListener;
    }

    public interface ResueClickListener {
        void onRescueClick(int position);
    }
}
