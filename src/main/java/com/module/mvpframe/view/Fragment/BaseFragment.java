/*
 * A base fragment that acts as a view in the presenter scheme. It builds its content through a
 * chain of overridable hooks and lets subclasses attach a presenter and register sub views. It
 * then forwards lifecycle, activity results, saved state and back presses to the presenter first
 * and to each sub view after. The activity comes from onAttach, and the presenter and sub views
 * get the activity's intent in onCreate. The presenter and sub views must be set inside the hooks
 * that onCreateView calls, since that is where they are wired up.
 */
package com.module.mvpframe.view.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.mvpframe.presenter.IPresenterBase;
import com.module.mvpframe.view.IViewBase;

import java.util.HashSet;
import java.util.Set;

abstract public class BaseFragment<P extends IPresenterBase> extends Fragment implements IViewBase<P> {
	/**
	 * Set in onAttach, which runs before onCreateView reads the intent from it.
	 */
	AppCompatActivity activity;
	public View root;
	private P mPresenter;
	/**
	 * Because this is a HashSet, a sub view registered twice is kept once, and the order of their
	 * callbacks is not fixed.
	 */
	private Set<IViewBase> mSubViews = new HashSet<>();

	@Override
	public void setPresenter(P presenter) {
		mPresenter = presenter;
	}

	@Override
	public P getPresenter() {
		return mPresenter;
	}

	@Override
	public void setActivity(AppCompatActivity activity) {
		this.activity = activity;
	}

	@Override
	public AppCompatActivity getActivity_() {
		return activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the host is not an AppCompatActivity.
		setActivity((AppCompatActivity) context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// If all three hooks return null, the fragment ends up with no view.
		root = doInflateContentView(inflater, container, savedInstanceState);
		if (root == null) root = onCreateContentView(inflater, container, savedInstanceState);
		if (root == null) root = createContentView(inflater, container, savedInstanceState);
		doInitViews();
		initViews();
		doRegisterSubViews();
		// These run after the views exist, so one of them must set mPresenter for the presenter to
		// get onCreate below.
		doSetPresenter();
		initPresenter();
		createPresenter();
		if (mPresenter != null) mPresenter.onCreate(savedInstanceState, getActivity_().getIntent());
		// Only sub views registered by this point get setActivity and onCreate; a sub view added
		// later gets the later callbacks but never onCreate.
		if (!mSubViews.isEmpty())
			for (IViewBase view : mSubViews) {
				view.setActivity(getActivity_());
				view.onCreate(savedInstanceState, getActivity_().getIntent());
			}
		// The presenter and sub views have already run onCreate here, so data setup can call into
		// them.
		initData();
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The presenter runs before the sub views, and each forwarding method below keeps that
		// order.
		if (mPresenter != null) mPresenter.onStart();
		if (!mSubViews.isEmpty()) for (IViewBase view : mSubViews) view.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mPresenter != null) mPresenter.onResume();
		if (!mSubViews.isEmpty()) for (IViewBase view : mSubViews) view.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPresenter != null) mPresenter.onPause();
		if (!mSubViews.isEmpty()) for (IViewBase view : mSubViews) view.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (mPresenter != null) mPresenter.onStop();
		if (!mSubViews.isEmpty()) for (IViewBase view : mSubViews) view.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mPresenter != null) mPresenter.onDestroy();
		if (!mSubViews.isEmpty()) for (IViewBase view : mSubViews) view.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mPresenter != null) mPresenter.onActivityResult(requestCode, resultCode, data);
		if (!mSubViews.isEmpty())
			for (IViewBase view : mSubViews) view.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mPresenter != null) mPresenter.onSaveInstanceState(outState);
		if (!mSubViews.isEmpty()) for (IViewBase view : mSubViews) view.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// This is not a Fragment callback, so it has no super call and only forwards the bundle
		// its caller passes.
		if (mPresenter != null) mPresenter.onRestoreInstanceState(savedInstanceState);
		if (!mSubViews.isEmpty())
			for (IViewBase view : mSubViews) view.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public boolean onBackButtonPressed() {
		// The presenter gets the first chance, then the sub views in set order, and the first true
		// stops the walk. For example, if the presenter returns false and the first sub view
		// returns true, this returns true without asking the rest.
		boolean isConsumeEvent = mPresenter != null && mPresenter.onBackButtonPressed();
		if (isConsumeEvent) return true;
		if (!mSubViews.isEmpty())
			for (IViewBase view : mSubViews) {
				isConsumeEvent = view.onBackButtonPressed();
				if (isConsumeEvent) return true;
			}
		return false;
	}

	/**
	 * 在onCreateView里调用：子类实现，为当前fragment手动添加子View，以便基类自动在onCreateView里为其设置activity并调用onCreate
	 * @param subView 被添加的子View
	 */
	public void registerSubView(IViewBase subView) {
		// Call this from doRegisterSubViews so the view is in the set before the onCreate loop.
		mSubViews.add(subView);
	}

	/**
	 * 是否消化掉back键，是则重载这个方法
	 * @param enabled true消化掉，false不消化
	 */
	public void onBackPressed(boolean enabled) {

	}

	/**
	 * 找到view
	 * @return view的子类
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T find_view(View root, int viewId) {
		// Unchecked cast: asking for a TextView where the id holds an ImageView throws
		// ClassCastException where the result is assigned.
		return (T) root.findViewById(viewId);
	}

	/**
	 * 在onCreateView里调用：子类实现，主要是进行xml布局绑定操作
	 * @param inflater xml解析服务
	 * @param container 父View
	 * @param savedInstanceState 保存的数据
	 * @return 子View
	 */
	public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Returning null passes the choice of content view to the next hook.
		return null;
	}

	/**
	 * 在onCreateView里调用：子类实现，初始化view
	 */
	public void doInitViews() {
	}

	/**
	 * 在onCreateView里调用：子类实现，方便注册各个子view，以便自动绑定前台吧presenter
	 */
	public void doRegisterSubViews() {
	}

	/**
	 * 在onCreateView里调用：子类实现，方便手动调用setPresenter绑定前台和后台
	 */
	public void doSetPresenter() {
	}

	/*
	 * The same steps under the names other fragments override. Each is empty by default and runs at
	 * its step in onCreateView: content (the first hook that returns a view), views, presenter,
	 * and data last.
	 */
	public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return null;
	}

	public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return null;
	}

	public void initViews() {
	}

	public void initPresenter() {
	}

	public void createPresenter() {
	}

	public void initData() {
	}

}
