/*
 * Shows a screen for finding another user by phone number and sending them a friend request. The
 * submit button validates the typed number and checks the local FriendRepository for an existing
 * contact. It then stores the number in queryPhone and asks the presenter to search through
 * onRefresh. showSearchResult keeps the first match in searchedUser and swaps the search panel for
 * the add panel. The add button checks searchedUser, then opens an InputDialog with type 11; ok
 * passes the typed message to the presenter's applyFriend, and showApplySuccess reports the result
 * in the tip dialog.
 */
package com.ixtabex.roadtrip.activty.view.impl.friends;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.StringUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.util.ToastUtil;
import app.main.core.mvp.presenter.SearchFriendsPresenter;
import app.main.core.mvp.view.SearchFriendsView;
import app.main.core.mvp.view.impl.listener.TipDialogListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.dialog.InputDialog;
import com.ixtabex.roadtrip.glide.ImageLoad;
import com.ixtabex.roadtrip.tool.im.Contact;
import com.ixtabex.roadtrip.tool.im.FriendRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.MainApplication;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.AddCarActivity;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.model.bean.user.UserInfo;

import java.util.List;

public class SearchFriendsActivity extends BaseComActivity<SearchFriendsPresenter> implements SearchFriendsView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.c_2, BaseQuickAdapter.a_2, InputDialog.InputDialogCallback {
    @BindView(R.id.back)
    public BackButton back;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.iv_right_img)
    public ImageView ivRightImg;
    @BindView(R.id.titleBar)
    public LinearLayout titleBar;
    @BindView(R.id.et_search_edit)
    public EditText etSearchEdit;
    @BindView(R.id.search_card_view)
    public LinearLayout searchCardView;
    @BindView(R.id.bt_submit)
    public Button btSubmit;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    @BindView(R.id.iv_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.bt_add)
    public Button btAdd;
    @BindView(R.id.rl_add)
    public RelativeLayout rlAdd;
    /**
     * Inflated in initView with its text set empty; not attached to any parent here.
     */
    public View emptyView;
    /**
     * Trimmed phone of the last search that passed validation; starts as "" so onRefresh never
     * passes null to the presenter.
     */
    public String queryPhone;
    /**
     * First user from the last non-empty search result, or null; bt_add refuses to open the
     * message dialog while it is null.
     */
    public UserInfo searchedUser;
    /**
     * Replaced by a new dialog on every showLoading, so hideLoading dismisses only the most recent
     * one.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created lazily on the first showMessageDialog call and reused afterwards.
     */
    public InputDialog messageDialog;
    /**
     * Created once by initTipDialog during initLayout, before any apply result can arrive.
     */
    public TipDialog tipDialog;

    public SearchFriendsActivity() {
        queryPhone = "";
        searchedUser = null;
    }

    @Override
    public void initStatusBar() {
        StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
        StatusBarUtil.makeStatusBarTransparent(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
    }

    @Override
    public void initBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_search_friends);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind so the tip dialog exists before any click handler can use
        // it.
        initTipDialog();
    }

    @Override
    public void initPresenter() {
        this.setPresenter(new SearchFriendsPresenter(this, this));
    }

    @Override
    public void initView() {
        this.title.setText("添加好友");
        this.tvRight.setVisibility(View.VISIBLE);
        this.emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);
        ((TextView) this.emptyView.findViewById(R.id.tv_text)).setText("");
        this.etSearchEdit.setHint(R.string.hit_friends);
        // Phone input type brings up the numeric dialer keyboard for the phone search.
        this.etSearchEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        this.etSearchEdit.setText("");
        // 6 is the value of EditorInfo.IME_ACTION_DONE, so the keyboard shows a done action.
        this.etSearchEdit.setImeOptions(6);
    }

    @Override
    public void showSearchResult(List<UserInfo> userList) {
        // A null or empty list both take the else branch; with several matches, only index 0 is
        // kept and displayed.
        if (userList != null && userList.size() > 0) {
            this.searchedUser = userList.get(0);
            // The name label shows the user's phone, not a display name.
            tvName.setText(this.searchedUser.phone);
            tvUserId.setText(this.searchedUser.id + "");
            ImageLoad.loadImage(MainApplication.getContext(), this.searchedUser.icon, ivIcon, R.drawable.ic_head_default);
            rlSearch.setVisibility(View.GONE);
            rlAdd.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.show("没有查询到");
            // Clearing the previous match stops bt_add from applying to a user from an earlier
            // search.
            searchedUser = null;
        }
    }

    @Override
    public void onRefresh() {
        System.out.println("--queryKey" + this.queryPhone);
        // Searches with the stored queryPhone, so a refresh repeats the last submitted query;
        // before any submit this is the empty string.
        this.getPresenter().searchFriend(this.queryPhone);
    }


    @Override
    public void a(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void b(BaseQuickAdapter adapter, View view, int position) {
    }

    @OnClick({R.id.tv_right, R.id.bt_submit, R.id.bt_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Not being logged in (UserCache.userInfo null) blocks navigation with a toast.
                if (UserCache.userInfo == null) {
                    ToastUtil.show(getResources().getString(R.string.tips_un_login));
                } else {
                    this.getPresenter().jump_to(AddCarActivity.class);
                }
                break;
            case R.id.bt_submit:
                // Validation runs on the untrimmed text, and trimming happens only after isPhone
                // accepts it.
                String phone = this.etSearchEdit.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入好友手机号");
                } else if (!StringUtil.isPhone(phone)) {
                    ToastUtil.show("请输入正确手机号");
                } else {
                    this.queryPhone = phone.trim();
                    // Looks up the current user's contact for this phone; a match with the same
                    // friendPhone ends the click without searching.
                    Contact contact = FriendRepository.getContact(UserCache.id, queryPhone);
                    if (contact != null && queryPhone.equals(contact.friendPhone)) {
                        ToastUtil.show("您已经添加过此人为好友！");
                        return;
                    }
                    this.onRefresh();
                }
                break;
            case R.id.bt_add:
                if (this.searchedUser == null) {
                    ToastUtil.show("请先查找好友");
                } else if (UserCache.userInfo != null && UserCache.userInfo.id == searchedUser.id) {
                    ToastUtil.show("不能添加自己为好友");
                } else {
                    // Type 11 must match the check in ok, or the confirmed message
                    // is ignored.
                    showMessageDialog(11, "输入留言", null);
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // Each call makes a fresh dialog and overwrites the reference to any earlier one.
        this.loadingDialog = new LoadingDialog(this);
        this.loadingDialog.show(this);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(int errorType, Object data, String errMsg) {
        ToastUtil.show(errMsg);
    }

    @Override
    public void showApplySuccess(String friendId) {
        if (tipDialog != null) {
            tipDialog.show(1, "已申请成功，请等待好友通过！", "知道了", "");
        }
    }

    @Override
    public void cancel(int messageType, Object data, String message) {
    }

    @Override
    public void ok(int messageType, Object data, String message) {
        // Messages from dialogs of any other type fall through without effect; searchedUser was
        // non-null when the type 11 dialog was opened from bt_add.
        if (messageType == 11) {
            if (this.messageDialog != null) {
                this.messageDialog.dismiss();
            }
            // The id is turned into a string by concatenation with "" before being sent with the
            // message.
            this.getPresenter().applyFriend(this.searchedUser.id + "", message);
        }
    }

    /**
     * Sets this activity as the callback on creation, so confirming reaches ok and dismissing
     * reaches cancel with the same messageType.
     */
    public final void showMessageDialog(int messageType, String title, String inputText) {
        if (messageDialog == null) {
            this.messageDialog = new InputDialog(this);
            this.messageDialog.setCallback(this);
        }
        this.messageDialog.show(messageType, title, inputText, "", "", null);
    }

    /**
     * Returns the screen to the search panel and nulls searchedUser, so bt_add is refused until a
     * new search succeeds.
     */
    public final void clearSearchResult() {
        tvName.setText("");
        tvUserId.setText("");
        ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_header));
        rlAdd.setVisibility(View.GONE);
        rlSearch.setVisibility(View.VISIBLE);
        this.searchedUser = null;
    }

    //初始提示弹出框
    public final void initTipDialog() {
        if (tipDialog == null) {
            tipDialog = new TipDialog(this);
            tipDialog.setCancelable(false);
            tipDialog.setCallback(new TipDialogListener(this));
        }
    }
}
