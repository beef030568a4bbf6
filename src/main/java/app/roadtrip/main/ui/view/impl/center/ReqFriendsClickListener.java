/*
 * One object serves as the adapter's row listener and as the confirm dialog's callback, so the
 * dialog's answer comes back here and goes to the presenter with one of the activity's state
 * strings.
 */
package app.roadtrip.main.ui.view.impl.center;

import com.ixtabex.roadtrip.activty.adapter.ReqFriendsAdapter;
import com.ixtabex.roadtrip.activty.view.impl.center.NewFriendsActivity;
import com.ixtabex.roadtrip.dialog.ConfirmDialog;
import com.ixtabex.roadtrip.model.bean.im.ReqFriendsResponse;

/**
 * A request's button asks whether to accept the applicant or ignore the request, and sends the
 * answer through the presenter.
 */
public class ReqFriendsClickListener implements ReqFriendsAdapter.ReqFriendsClickListener, ConfirmDialog.CommDialogCallback {

    public final NewFriendsActivity activity;
    /**
     * Created on the first click and reused for later ones.
     */
    public ConfirmDialog dialog;

    public ReqFriendsClickListener(NewFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgreeClick(int position) {
        ReqFriendsResponse.ReqBean request = NewFriendsActivity.getAdapter(activity).getItem(position);
        if (dialog == null) {
            dialog = new ConfirmDialog(activity);
            dialog.setCallback(this);
        }
        // The row position goes in as the dialog id and the request as its data, which ok and
        // cancel read back.
        dialog.show(position, "好友申请", request.getApplicantNickname() + "：" + request.getApplicantMsg(), "忽略", "同意", request);
    }

    @Override
    public void ok(int id, Object data) {
        // data is cast back to the request given to show.
        activity.getPresenter().handleRequest((ReqFriendsResponse.ReqBean) data, activity.stateAccepted);
    }

    @Override
    public void cancel(int id, Object data) {
        activity.getPresenter().handleRequest((ReqFriendsResponse.ReqBean) data, activity.stateIgnored);
    }
}
