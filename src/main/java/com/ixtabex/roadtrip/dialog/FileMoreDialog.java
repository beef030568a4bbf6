/*
 * Bottom-anchored menu of actions on one route. show stores the route and opens the dialog. Each
 * action button passes that stored route to the matching callback method and then closes, while
 * close only closes. The callback is optional: with none set, every button just closes the dialog.
 */
package com.ixtabex.roadtrip.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.module.mvpframe.view.customer_view.FullScreenDialog;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

public class FileMoreDialog extends FullScreenDialog implements View.OnClickListener{

    public FileMoreDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void initViews(View view) {
        find_view(R.id.tv_guide).setOnClickListener(this);
        find_view(R.id.tv_draw_line).setOnClickListener(this);
        find_view(R.id.tv_share_friend).setOnClickListener(this);
        find_view(R.id.tv_share_team).setOnClickListener(this);
        find_view(R.id.tv_del).setOnClickListener(this);
        find_view(R.id.close).setOnClickListener(this);
        find_view(R.id.tv_upload_center).setOnClickListener(this);

    }

    /**
     * Nullable, and each click checks it before calling, so a dialog without a callback still
     * works as a plain menu.
     */
    @Nullable
    public FileMoreDialogCallback callback;
    public void setCallback(@Nullable FileMoreDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // dismiss runs after the callback returns, whether or not a callback was set.
        switch (view.getId()){
            case R.id.close:
                dismiss();
                break;

            case R.id.tv_del:
                if(callback != null){
                    callback.tv_delLine(route);
                }
                dismiss();
                break;

            case R.id.tv_draw_line:
                if(callback != null){
                    callback.drawLine(route);
                }
                dismiss();
                break;

            case R.id.tv_guide:
                if(callback != null){
                    callback.guide(route);
                }
                dismiss();
                break;
            case R.id.tv_share_friend:
                if(callback != null){
                    callback.tv_share_friend(route);
                }
                dismiss();
                break;

            case R.id.tv_share_team:
                if(callback != null){
                    callback.tv_share_team(route);
                }
                dismiss();
                break;

            case R.id.tv_upload_center:
                if(callback != null){
                    callback.uploadCenter(route);
                }
                dismiss();
                break;
        }
    }

    /**
     * Set only by show, so actions report the route of the latest show. It is kept after the
     * dialog closes.
     */
    TB_route route;
    public void show(TB_route route){
        this.route = route;
        super.show();
    }

    /**
     * Each method receives the route given to show, one method per action button.
     */
    public interface FileMoreDialogCallback{
        void tv_delLine(TB_route routes);
        void drawLine(TB_route route);
        void tv_share_friend(TB_route route);
        void tv_share_team(TB_route route);
        void guide(TB_route route);
        void uploadCenter(TB_route route);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.file_more_dialog;
    }

    /**
     * Places the menu at the bottom of the screen.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
