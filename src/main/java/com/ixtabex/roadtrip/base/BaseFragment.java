/*
 * Base fragment that inflates its layout through subclass hooks, can pad a title bar down by the
 * status bar height, and forwards its lifecycle to registered IViewBase sub-views. onCreateView
 * first calls doInflateContentView and optionally adjusts the title bar. It then calls doInitViews
 * and doRegisterSubViews, gives every registered sub-view the activity and an onCreate call, and
 * finally calls onViewCreated(root). The start, resume, pause, stop, destroy, activity-result and
 * save-state callbacks reach each sub-view after the fragment's own super call. add, show and hide
 * go through the child fragment manager, while remove and lookup by tag use the activity's
 * manager.
 */
package com.ixtabex.roadtrip.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.StatusBarUtil;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseFragment extends Fragment{
    /**
     * Set on each onCreateView from doInflateContentView; find_view(int) reads from it.
     */
    public ViewGroup root;
    /**
     * A HashSet, so sub-views receive callbacks in no fixed order, and registering an equal view
     * twice keeps one entry.
     */
    private Set<IViewBase> mSubViews = new HashSet<>();
    /**
     * Call this from doRegisterSubViews so the view is part of the onCreate pass that follows; a
     * view registered later misses onCreate but still gets the remaining lifecycle calls.
     */
    public void registerSubView(IViewBase view) {
        mSubViews.add(view);
    }
    /**
     * Only takes effect if fitTranslucentTop() is called before onCreateView runs.
     */
    boolean fitTranslucentTop = false;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The result is cast to ViewGroup, so doInflateContentView must return a ViewGroup or this
        // throws ClassCastException.
        root = (ViewGroup) doInflateContentView(inflater, container, savedInstanceState);
        //适配透明状态栏
        if (fitTranslucentTop && Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            // The title bar is the view with id getTitleBarId() or, when that is 0, the first
            // child of root.
            ViewGroup titleBar = null;
            if(getTitleBarId() != 0){
                titleBar = (ViewGroup) root.findViewById(getTitleBarId());
            }else{
                // Null when root has no children, which skips the padding; a first child that is
                // not a ViewGroup throws ClassCastException.
                titleBar = (ViewGroup) root.getChildAt(0);
            }
            if(titleBar != null){
                // The title bar's own padding is replaced by root's padding with the status bar
                // height added to the top; for example, a root top padding of 0 and a 72 px status
                // bar give a top padding of 72.
                titleBar.setPadding(root.getPaddingLeft(), root.getPaddingTop() + status_bar_height(), root.getPaddingRight(), root.getPaddingBottom());
            }
        }

        doInitViews();
        doRegisterSubViews();
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                // getActivity() is cast to AppCompatActivity, and each sub-view also receives the
                // activity's intent.
                item.setActivity((AppCompatActivity) getActivity());
                item.onCreate(savedInstanceState ,getActivity().getIntent());
            }
        }
        // This is the one-argument abstract hook, called before root is returned, so it runs
        // before the framework's onViewCreated(View, Bundle).
        onViewCreated(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Here and in the other forwarding methods, sub-views are called after the fragment's own
        // super call.
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onResume();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onPause();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onStop();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onDestroy();
            }
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(!mSubViews.isEmpty()){
            for (IViewBase item : mSubViews) {
                item.onSaveInstanceState(outState);
            }
        }
    }

    public <T extends View> T find_view(View root , int resId) {
        return (T) root.findViewById(resId);
    }

    public void fitTranslucentTop(){
        fitTranslucentTop = true;
    }
    public int getTitleBarId(){
        // 0 means no id, which selects root's first child as the title bar; override to point at a
        // specific view.
        return 0;
    }
    public <T extends View> T find_view(int resId) {
        // Searches the stored root, so a call before onCreateView throws NullPointerException.
        return (T) root.findViewById(resId);
    }

    public int status_bar_height() {
        return StatusBarUtil.getStatusBarHeight();
    }

    protected void restartLoader(int loaderId, @Nullable Bundle args, @NonNull LoaderManager.LoaderCallbacks callbacks) {
        if (getActivity() != null) {
            // Destroying first discards the old loader and its data, so restartLoader builds a new
            // one through callbacks; nothing happens while the fragment has no activity.
            getActivity().getSupportLoaderManager().destroyLoader(loaderId);
            getActivity().getSupportLoaderManager().restartLoader(loaderId, args, callbacks);
        }
    }


    public void add_fragment(int layout_id, Fragment targetFragment, String tag){
        add_fragment(layout_id, targetFragment, tag, false);
    }
    public void add_fragment(int layout_id, Fragment targetFragment, String tag, boolean isAddToBackStack){
        // Uses the child manager, so layout_id must be a container inside this fragment's view;
        // plain commit throws if called after the state is saved.
        FragmentManager supportFragmentManager = this.getChildFragmentManager();
        FragmentTransaction add = supportFragmentManager.beginTransaction().add(layout_id, targetFragment, tag);
        if(isAddToBackStack){
            add.addToBackStack("fragment");
        }
        add.commit();
    }

    public void show_fragment(Fragment targetFragment){
        this.getChildFragmentManager().beginTransaction().show(targetFragment).commit();
    }

    public void hide_fragment(Fragment targetFragment){
        this.getChildFragmentManager().beginTransaction().hide(targetFragment).commit();
    }

    public void remove_fragment(Fragment targetFragment){
        // Removes through the activity's manager, not the child manager that add_fragment uses.
        this.getActivity().getSupportFragmentManager().beginTransaction().remove(targetFragment).commit();
    }

    public <T extends Fragment> T get_fragment(String tag){
        // Searches the activity's manager rather than the child manager and returns null when the
        // tag is absent.
        return (T) this.getActivity().getSupportFragmentManager().findFragmentByTag(tag);

    }


    public void onBackPressed(boolean hasChanged) {

    }

    /**
     * Must return a ViewGroup, which becomes root.
     */
    public abstract View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);
    public abstract void onViewCreated(View root);
    public abstract void doInitViews();
    /**
     * Register each sub-view that should receive lifecycle callbacks here with registerSubView.
     */
    public abstract void doRegisterSubViews();

}
