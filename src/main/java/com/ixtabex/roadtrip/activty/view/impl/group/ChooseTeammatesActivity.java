/*
 * Lets the user pick friends for a team group, and the intent's action decides the mode: create a
 * group, add members or remove members. initView reads the extras, builds the search box, the done
 * button and the list, and toggles selections on each item click. initPresenter then fills the
 * list, either from the presenter's contact search or from the team members passed in. Contact
 * results come back through onContactsLoaded. onCompleted checks the selection and calls ImManager
 * to create the group, add members or kick members. sendInviteMessage posts a group text naming
 * the affected users, using the userIds string that onCompleted builds.
 */
package com.ixtabex.roadtrip.activty.view.impl.group;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.PXUtil;
import com.module.tools.util.StatusBarUtil;
import com.module.tools.network.NetWorkUtil;
import app.main.core.mvp.presenter.GroupPresenter;
import app.main.core.mvp.view.impl.group.ChooseTeammatesImListener;
import app.main.core.mvp.view.ContactListView;
import com.ixtabex.roadtrip.dialog.LoadingDialog;
import com.ixtabex.roadtrip.dialog.TipDialog;
import com.ixtabex.roadtrip.tool.im.Contact;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.ixtabex.roadtrip.tool.im.FriendRepository;
import com.ixtabex.roadtrip.tool.im.MessageFactory;

import com.module.mvpframe.view.IViewBase;
import com.xiaomi.mimc.common.MIMCConstant;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.RecyleViewItemDivider.TLeaveItemDivider;
import com.ixtabex.roadtrip.activty.adapter.ChooseTeammatesAdapter;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.im.BizTypeEnum;
import com.ixtabex.roadtrip.model.bean.im.ChooseTeammates;
import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.tool.im.PayLoadBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * description：选择队员
 */
public class ChooseTeammatesActivity extends BaseComActivity<GroupPresenter>
    implements ContactListView {

  /**
   * Created lazily by showLoading on first use and reused after that.
   */
  public LoadingDialog loadingDialog;

  @BindView(R.id.back)
  public BackButton back;
  @BindView(R.id.title)
  public TextView title;
  @BindView(R.id.tv_right)
  public TextView tvRight;
  @BindView(R.id.et_search_edit)
  public EditText etSearchEdit;
  @BindView(R.id.tv_selected)
  public TextView tvSelected;
  @BindView(R.id.list)
  public RecyclerView rvList;
  public ChooseTeammatesAdapter adapter;
  /**
   * Created once by initProgressDialog from setContentLayout, so it exists before onCompleted can
   * show it.
   */
  public TipDialog progressDialog;
  /**
   * Last trimmed text submitted from the search box. It stays empty until the first search.
   */
  public String searchKeyword = "";
  //列表中显示的队友
  public List<ChooseTeammates> teammates = new ArrayList<>();
  //选择的用户的userId
  public List<String> selectedUserIds = new ArrayList<>();
  //已经加入群聊的用户的userId
  public List<String> joinedUserIds = new ArrayList<>();
  /**
   * Filled only in kick_group mode, from the intent, and used as the row source in initPresenter.
   */
  public List<TeamMember> teamMembers = new ArrayList<>();
  /**
   * Mode string taken from the intent. It sets the title, the done-button threshold, where rows
   * come from and the message wording. If the extra is missing it stays empty and no switch case
   * matches.
   */
  public String action = "";
  public String groupId = "";
  public String groupName = "";
  /**
   * Selected ids joined with a trailing comma. onCompleted writes it and sendInviteMessage reads
   * it.
   */
  public String userIds = "";
  public View emptyView;

  @SuppressLint("SetTextI18n")
  @Override
  public void initView() {

    // Each mode reads only its own extras. Any extra that is absent leaves its field at the
    // default empty string or empty list.
    if (getIntent() != null && getIntent().hasExtra("action")) {
      action = getIntent().getStringExtra("action");

      switch (action) {
        case "create_group":
          title.setText("选择队友");
          if (getIntent().hasExtra("name")) {
            groupName = getIntent().getStringExtra("name");
          }
          break;
        case "join_group":
          title.setText("选择队友");
          if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
          }

          if (getIntent().hasExtra("joined")) {
            // Ids already in the group. onContactsLoaded uses them to leave those contacts out of
            // the list.
            joinedUserIds = getIntent().getStringArrayListExtra("joined");
          }

          break;
        case "kick_group":
          title.setText("删除队友");
          if (getIntent().hasExtra("groupId")) {
            groupId = getIntent().getStringExtra("groupId");
          }

          if (getIntent().hasExtra("teamMember")) {
            teamMembers = getIntent().getParcelableArrayListExtra("teamMember");
          }
          break;
      }
    }

    etSearchEdit.setHint(R.string.hit_friends);
    etSearchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    // On the keyboard's search action, the list is emptied and paging is reset before the new
    // query, so results from an older query are not mixed in.
    etSearchEdit.setOnEditorActionListener((v, actionId, event) -> {

      if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        searchKeyword = etSearchEdit.getText().toString().trim();
        teammates.clear();
        adapter.notifyDataSetChanged();
        getPresenter().lastId = 0;
        getPresenter().pageNo = 1;
        getPresenter().search(searchKeyword);
      }
      // Returning false lets the editor carry on with its default handling of the action.
      return false;
    });

    tvRight.setVisibility(View.VISIBLE);
    tvRight.setText("完成");
    // The done button starts in the gray style and turns blue only once enough users are selected.
    tvRight.setTextColor(Color.parseColor("#9C9C9C"));
    Drawable defaultDrawable = ContextCompat.getDrawable(this, R.drawable.bg_rectangle_gray_r15);
    Drawable trueDrawable = ContextCompat.getDrawable(this, R.drawable.bg_rectangle_blue_r15);
    tvRight.setBackground(defaultDrawable);
    // The cast requires the button's parent to be a LinearLayout. The 56×30 dp size is applied
    // again after each background change.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvRight.getLayoutParams();
    layoutParams.width = PXUtil.dip2px(56);
    layoutParams.height = PXUtil.dip2px(30);
    tvRight.setLayoutParams(layoutParams);

    emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty_data, null);

    adapter = new ChooseTeammatesAdapter(R.layout.item_choose_teammates, teammates, action);
    adapter.b(emptyView);
    rvList.setAdapter(adapter);
    rvList.setLayoutManager(new LinearLayoutManager(this));
    rvList.setItemAnimator(new DefaultItemAnimator());

    TLeaveItemDivider divider = new TLeaveItemDivider(10);
    rvList.addItemDecoration(divider);

    // Clicking an item child flips the row's selected flag and its checkbox, then adds or removes
    // the friend id as a string in selectedUserIds.
    adapter.setOnItemChildClickListener((adapter, view, position) -> {

      CheckBox box = view.findViewById(R.id.cb_teammate);

      if (teammates.get(position).isSelected()) {
        box.setChecked(false);
        teammates.get(position).setSelected(false);
        // remove(Object) drops the first matching id string, which matches the entry that was
        // added when the row was selected.
        selectedUserIds.remove(String.valueOf(teammates.get(position).getFriendId()));
      } else {
        box.setChecked(true);
        teammates.get(position).setSelected(true);
        selectedUserIds.add(String.valueOf(teammates.get(position).getFriendId()));
      }

      // The count is drawn with HTML so the number shows in yellow. For example, with 2 selected
      // it reads "已选 2 人".
      if (selectedUserIds.size() > 0) {

        // On API 24 and above the overload with a mode flag is used. Older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          tvSelected.setText(Html.fromHtml("已选 <font color=\"#F7B602\">" +
              selectedUserIds.size() + "</font> 人"
              , Html.FROM_HTML_MODE_COMPACT));
        } else {
          tvSelected.setText(Html.fromHtml("已选 <font color=\"#F7B602\">" +
              selectedUserIds.size() + "</font> 人"));
        }
      } else {
        tvSelected.setText("已选 0 人");
      }

      // Creating a group needs at least 3 selected users, while adding or removing needs 1. With 2
      // selected in create_group the button stays gray.
      switch (action) {
        case "create_group":
          if (selectedUserIds.size() >= 3) {
            tvRight.setTextColor(Color.WHITE);
            tvRight.setBackground(trueDrawable);
            tvRight.setLayoutParams(layoutParams);
          } else {
            tvRight.setTextColor(Color.parseColor("#9C9C9C"));
            tvRight.setBackground(defaultDrawable);
            tvRight.setLayoutParams(layoutParams);
          }
          break;
        case "join_group":
        case "kick_group":
          if (selectedUserIds.size() > 0) {
            tvRight.setTextColor(Color.WHITE);
            tvRight.setBackground(trueDrawable);
            tvRight.setLayoutParams(layoutParams);
          } else {
            tvRight.setTextColor(Color.parseColor("#9C9C9C"));
            tvRight.setBackground(defaultDrawable);
            tvRight.setLayoutParams(layoutParams);
          }
          break;
      }
    });

    // Registers an IM listener that holds this activity, keyed by this class name.
    ImManager.getInstance().addListener(new ChooseTeammatesImListener(this),
        ChooseTeammatesActivity.class.getName());

  }

  @Override
  public void initToolbar() {
    registerSubView((IViewBase) find_view(R.id.back));
  }

  @Override
  public void setContentLayout() {
    setContentView(R.layout.activity_choose_teammates);
    ButterKnife.bind(this);
    initProgressDialog();
  }

  @Override
  public void initPresenter() {
    setPresenter(new GroupPresenter(this, this));

    // Depends on action already being set by initView. With an empty action nothing is loaded.
    switch (action) {
      case "create_group":
      case "join_group":
        // Page 1 is loaded, then a search with a null keyword runs. Both happen inside a runnable
        // on the UI thread.
        getActivity_().runOnUiThread(() -> {
          getPresenter().pageNo = 1;
          getPresenter().loadFirstPage();
          getPresenter().search(null);
        });
        break;
      case "kick_group":
        // Rows are built from the passed team members instead of from contacts, marked as neither
        // selected nor joined.
        for (TeamMember teamMember : teamMembers) {
          ChooseTeammates chooseTeammates = new ChooseTeammates(teamMember.id, teamMember.id,
              teamMember.account, null, null, teamMember.account, null, null, false, false);
          teammates.add(chooseTeammates);
        }
        adapter.notifyDataSetChanged();
        break;
    }

  }

  @Override
  public void initStatusBar() {
    StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
    StatusBarUtil.makeStatusBarTransparent(this);
    StatusBarUtil.setStatusBarColor(this, R.color.white);
    StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
  }

  public final void initProgressDialog() {
    if (progressDialog == null) {
      progressDialog = new TipDialog(this);
      progressDialog.setCancelable(false);
      progressDialog.setOnCancelListener(dialog -> {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
      });
    }
  }

  /**
   * 发送邀请或移除队员的群消息
   */
  public final void sendInviteMessage() {

    try {
      // Sends nothing unless the IM manager exists and reports a non-null login state.
      if (ImManager.getInstance() != null && ImManager.isLoggedIn() != null) {

        // Looks up contacts for the comma-joined ids held in userIds.
        List<Contact> contacts = FriendRepository.loadContacts(UserCache.id, userIds);

        StringBuilder userName = new StringBuilder();

        if (contacts != null && contacts.size() > 0) {

          for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).friendNickname != null) {

              userName.append(contacts.get(i).friendNickname).append("、");
            }
          }

          // Drops the trailing "、". For example, "A、B、" becomes "A、B". Contacts with no nickname
          // are skipped.
          if (userName.length() > 0) {
            userName = new StringBuilder(userName.substring(0, userName.length() - 1));
          }
        }

        String nickName = "";

        if (UserCache.userInfo != null) {
          nickName = UserCache.userInfo.nickName;
        }

        // Builds the text as the sender's nickname plus an invite or removal phrase. An unknown
        // action sends the bare nickname.
        switch (action) {
          case "create_group":
          case "join_group":
            nickName += "邀请了" + userName + "加入团队";
            break;
          case "kick_group":
            nickName += "把" + userName + "剔除团队";
            break;
        }

        PayLoadBean bean = MessageFactory.createPayLoad("10", nickName, null,
            null);
        bean.setSubType("100");
        try {
          // A group id that cannot be parsed as a long throws, which is caught here, so the
          // message is simply not sent.
          long gid = Long.parseLong(groupId);
          ImManager.getInstance().sendGroupMessage(gid, bean, BizTypeEnum.TEXT.getType(), false);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @OnClick(R.id.tv_right)
  public void onCompleted() {

    switch (action) {
      case "create_group":

        // The checks run in order: selection count, network, IM online status, then a non-empty
        // group name. The first one that fails shows a toast and stops.
        if (selectedUserIds.size() >= 3) {

          if (!NetWorkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
            return;
          }

          if (ImManager.getInstance().getOnlineStatus()
              != MIMCConstant.OnlineStatus.ONLINE) {

            Toast.makeText(this, getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
            return;
          }

          if (groupName.isEmpty()) {

            Toast.makeText(this, getString(R.string.input_name_of_group), Toast.LENGTH_SHORT).show();
            return;
          }

          // Rebuilt from scratch on each tap. For example, ids "12" and "34" give "12,34,".
          userIds = "";
          for (String s : selectedUserIds) {
            userIds = userIds + s + ",";
          }
          Log.i("ChooseTeammatesActivity", userIds);

          showLoading();
          ImManager.getInstance().createGroup(groupName, userIds);

        } else {

          // Fewer than 3 selected shows a tip dialog instead of creating the group.
          progressDialog.show(0, "团队人数不得少于三人", "重新添加", null);
        }
        break;
      case "join_group":

        // With nothing selected, the add and kick branches do nothing.
        if (selectedUserIds.size() > 0) {
          userIds = "";
          for (String s : selectedUserIds) {
            userIds = userIds + s + ",";
          }
          Log.i("ChooseTeammatesActivity", userIds);
          ImManager.getInstance().addMembers(groupId, userIds);
        }
        break;
      case "kick_group":
        if (selectedUserIds.size() > 0) {
          userIds = "";
          for (String s : selectedUserIds) {
            userIds = userIds + s + ",";
          }
          Log.i("ChooseTeammatesActivity", "kick_group: groupId " + groupId + " userIds "
              + userIds);
          ImManager.getInstance().kickMembers(groupId, userIds);
        }
        break;
    }
  }

  public final void showLoading() {

    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    // Reuses the same dialog on every call.
    loadingDialog.show(this);
  }

  public final void dismissLoading() {

    // Safe to call when the dialog was never created or is already hidden.
    if (loadingDialog != null && loadingDialog.isShowing()) {

      loadingDialog.dismiss();
    }
  }

  @Override
  public void onError() {
  }

  @Override
  public void onContactsLoaded(List<Contact> contacts) {
    // Each load replaces the whole list. Rows whose friend id is in selectedUserIds come back
    // checked, so selections survive a new search.
    teammates.clear();

    switch (action) {
      case "create_group":
        for (Contact contact : contacts) {
          boolean selected = false;
          for (String selectedUserId : selectedUserIds) {
            // The friend id is compared as a string, because selectedUserIds stores strings.
            if (selectedUserId.equals(String.valueOf(contact.friendId))) {
              selected = true;
            }
          }

          ChooseTeammates teammate = new ChooseTeammates(contact.id, contact.userId,
              String.valueOf(contact.friendId), contact.friendNickname, contact.friendPhone,
              contact.friendName, contact.friendIcon, contact.remarkName, selected,
              false);

          teammates.add(teammate);
        }
        break;
      case "join_group":
        for (Contact contact : contacts) {

          boolean selected = false;
          for (String selectedUserId : selectedUserIds) {
            if (selectedUserId.equals(String.valueOf(contact.friendId))) {
              selected = true;
            }
          }

          boolean joined = false;
          for (String joinedUserId : joinedUserIds) {
            if (String.valueOf(contact.friendId).equals(joinedUserId)) {
              joined = true;
            }
          }

          // Contacts already in the group are left out entirely. Other actions, such as
          // kick_group, add no rows here.
          if (!joined) {
            ChooseTeammates teammate = new ChooseTeammates(contact.id, contact.userId,
                String.valueOf(contact.friendId), contact.friendNickname, contact.friendPhone,
                contact.friendName, contact.friendIcon, contact.remarkName, selected,
                joined);

            teammates.add(teammate);
          }
        }
        break;
    }

    adapter.notifyDataSetChanged();
  }
}
