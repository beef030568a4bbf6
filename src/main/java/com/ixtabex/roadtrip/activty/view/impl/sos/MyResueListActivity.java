/*
 * Lists the user's rescue tasks in a refreshable recycler view and opens the chosen one.
 * Base-class hooks bind the layout, style the status bar and build the adapter with its refresh,
 * load-more and retry listeners. They also create a RescueListPresenter that requests records at
 * once and reports back through showRescueRecords and clearList. A tap reaches onRescueClick
 * through the adapter and leads either to ShowRescueActivity or back to MainActivity, depending on
 * the record's status.
 */
package com.ixtabex.roadtrip.activty.view.impl.sos;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.module.tools.util.StatusBarUtil;
import code.app.core.ui.presenter.RescueListPresenter;
import code.app.core.ui.view.RescueListView;
import code.app.core.ui.view.listener.sos.RescueLoadMoreListener;
import code.app.core.ui.view.listener.sos.RescueRefreshListener;
import code.app.core.ui.view.listener.sos.RescueRetryListener;
import com.ixtabex.roadtrip.tool.config.AppConfig;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.ResueListAdapter;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.model.bean.push.TB_PushRescue;
import com.ixtabex.roadtrip.model.bean.rescue.RescueRecordBean;

import java.util.List;

public class MyResueListActivity extends BaseComActivity<RescueListPresenter> implements ResueListAdapter.ResueClickListener,RescueListView {
	

	@BindView(R.id.list)
	public EasyRecyclerView recyclerView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    

	public ResueListAdapter adapter;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_my_rescue_list);
		// Binding must happen here, before initViews, which reads title and recyclerView and would
		// otherwise find them null.
		ButterKnife.bind(this);
	}

	@Override
	public void initStatusBar() {
		StatusBarUtil.fitTitleBar(this, find_view(R.id.titleBar));
		StatusBarUtil.makeStatusBarTransparent(this);
		StatusBarUtil.setStatusBarColor(this, R.color.white);
		StatusBarUtil.setAndroidNativeLightStatusBar(this, true);
	}

	@Override
	public void initViews() {
		title.setText("救援任务");

		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		adapter = new ResueListAdapter(this);
		recyclerView.setAdapter(adapter);
		recyclerView.setRefreshListener(new RescueRefreshListener(this));
		adapter.a(R.layout.fresh_view_more, new RescueLoadMoreListener(this));
		adapter.c(R.layout.fresh_view_nomore);
		adapter.a(R.layout.fresh_view_error,new RescueRetryListener(this));
		adapter.setOnMyClickListener(this);
	}

	@Override
	public void initListeners() {
		registerSubView((IViewBase)find_view(R.id.back));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void initPresenter() {
		setPresenter(new RescueListPresenter(this, this));
		// Records are requested as soon as the presenter is set, so the adapter created in
		// initViews should already exist when results arrive.
		getPresenter().loadRecords();
	}

    
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onEventReceived(int what, Object obj) {
	}

	@Override
	public void onEventCompleted(int what, Object obj) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showRescueRecords(List<RescueRecordBean> records) {
		// The branch depends on the presenter's recordCount, not on records.size(), so when
		// recordCount is 0 the passed list is not handed to the adapter.
		if (getPresenter().recordCount == 0) {
			recyclerView.c();
		} else {
			adapter.a(records);
		}
	}

	@Override
	public void clearList() {
		// adapter is created in initViews; a call before that does nothing.
		if (adapter != null) {
			adapter.h();
		}
	}

	@Override
	public void onRescueClick(int position) {
		RescueRecordBean rescueRecordBean = adapter.getItem(position);
		// The record id becomes a String by concatenation; status, name and target coordinates are
		// copied across unchanged.
		TB_PushRescue rescue = new TB_PushRescue(rescueRecordBean.getId()+"", "8", rescueRecordBean.getStatus(), rescueRecordBean.getTargetRealName(), rescueRecordBean.getTargetLatitude(), rescueRecordBean.getTargetLongitude());
		// A status above 2 (for example 3) opens ShowRescueActivity on top of this list, and that
		// activity reads the "rescue" extra in its onCreate; a status of 2 or lower makes this
		// rescue current and returns to MainActivity.
		if(rescueRecordBean.getStatus()>2){
			Intent intent = new Intent(this,ShowRescueActivity.class);
			intent.putExtra("rescue", rescue);
			intent.putExtra("index", 2);
			getPresenter().openActivity(intent);
		}else{
			AppConfig.currentRescue = rescue;
			Intent intent = new Intent(this,MainActivity.class);
			// CLEAR_TOP finishes any activities above an existing MainActivity, and finish() also
			// removes this list, so pressing back does not return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("rescue", rescue);
			intent.putExtra("index", 2);
			startActivity(intent);
			finish();
		}
	}
	
}
