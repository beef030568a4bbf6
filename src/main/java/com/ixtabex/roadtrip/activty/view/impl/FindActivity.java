/*
 * Runs a place-search screen that merges the presenter's local results with asynchronous POI
 * search results into one paged list. A search starts from the button or from listener classes.
 * resetToInputMode swaps the history panel (llMain) for the result panel (llBody) and copies the
 * typed text into tvSearchText. validateAndSearch then checks that a distance filter has a
 * location fix and calls doPoiSearch. onPoiSearched combines presenter results with POI items
 * filtered by radius, saves history if anything was found, and shows the list. The listener
 * classes change categoryIndex, distance and searches through the static accessors at the end, and
 * selectPoint hands the chosen point back over the EventBus.
 */
package com.ixtabex.roadtrip.activty.view.impl;

import android.app.ProgressDialog;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import app.core.main.activity.presenter.FindPresenter;
import app.core.main.activity.view.IFindView;
import app.core.main.activity.view.listener.CategoryCheckListener;
import app.core.main.activity.view.listener.CategorySpinnerListener;
import app.core.main.activity.view.listener.HistoryItemClickListener;
import app.core.main.activity.view.listener.SearchEditorActionListener;
import app.core.main.activity.view.listener.ResultLoadingListener;
import app.core.main.activity.view.listener.TipDialogListener;
import com.ixtabex.roadtrip.dialog.TipDialog;
import app.core.main.tool.MapUtils;
import com.ixtabex.roadtrip.tool.GpsLocationCache;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.module.mvpframe.view.IViewBase;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.adapter.FindResultAdapter;
import com.ixtabex.roadtrip.base.BaseComActivity;
import com.ixtabex.roadtrip.custom_ui.RadioGroup;
import com.ixtabex.roadtrip.custom_ui.SQLFlowLayout;
import com.ixtabex.roadtrip.customviews.BackButton;
import com.ixtabex.roadtrip.model.bean.event.MoveMarkerToCenter;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.angmarch.views.NiceSpinner;

/**
 * Implements the view contract for FindPresenter and receives the asynchronous POI results itself,
 * because doPoiSearch registers this activity as the search listener.
 */
public class FindActivity  extends BaseComActivity<FindPresenter> implements IFindView
        , PoiSearch.OnPoiSearchListener{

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
    @BindView(R.id.edit_find)
    public EditText editFind;
    @BindView(R.id.btn_find_search)
    public TextView btnFindSearch;
    @BindView(R.id.ll_find_title)
    public LinearLayout llFindTitle;
    @BindView(R.id.rb_all)
    public RadioButton rbAll;
    @BindView(R.id.rb_food)
    public RadioButton rbFood;
    @BindView(R.id.rb_hotel)
    public RadioButton rbHotel;
    @BindView(R.id.rb_life)
    public RadioButton rbLife;
    @BindView(R.id.rb_oil)
    public RadioButton rbOil;
    @BindView(R.id.rb_bulid)
    public RadioButton rbBulid;
    @BindView(R.id.rg_ck)
    public RadioGroup rgCk;
    @BindView(R.id.tv_find_result_title)
    public TextView tvFindResultTitle;
    @BindView(R.id.rl_find_menu)
    public RelativeLayout rlFindMenu;
    @BindView(R.id.id_flowlayout)
    public SQLFlowLayout idFlowlayout;
    @BindView(R.id.tv_find_no_data)
    public TextView tvFindNoData;
    @BindView(R.id.tv_search_type)
    public EditText tvSearchText;
    @BindView(R.id.tv_close)
    public TextView tvClose;
    @BindView(R.id.sp_dis)
    public NiceSpinner spDis;
    @BindView(R.id.xr_find_result)
    public XRecyclerView xrFindResult;
    @BindView(R.id.ll_body)
    public LinearLayout llBody;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;



    /**
     * The resets set this to 1 and doPoiSearch sets it to 0 just before querying; showResults
     * shows its empty-result toast only when it is 1.
     */
    public int pageNum = 0;
    /**
     * Set by the category listener through setCategoryIndex; doPoiSearch treats -1 and 3 as no
     * type code.
     */
    public int categoryIndex=-1;
    /**
     * Radius in metres; only a positive value needs a location fix in validateAndSearch and makes
     * onPoiSearched drop farther items, so -1 and 0 both mean no radius.
     */
    public int distance=-1;
    public FindResultAdapter resultAdapter;
    public Handler handler = new Handler();

    public PoiSearch poiSearch = null;
    /**
     * Kept so onPoiSearched can ignore results that belong to an earlier query.
     */
    public PoiSearch.Query query;
    public ProgressDialog progressDialog = null;

    public HashMap<Integer,String> categoryNames = new HashMap<>();

    public List<String> searchHistory = new ArrayList<>();
    /**
     * Matches the spinner labels by position, so the label at index 2 maps to 1000 metres.
     */
    public List<Integer> distances = new ArrayList<>();


    public TipDialog tipDialog;
    @Override
    public void initViews() {
        title.setText("搜 索");

        // Created before any listener is attached, because showTip does nothing while tipDialog is
        // null.
        initTipDialog();

        tvSearchText.setOnEditorActionListener(new SearchEditorActionListener(this));

        // buildDistanceOptions also refills distances, so the labels shown here stay aligned with
        // the metre values the spinner listener reads back.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(FindActivity.this, android.R.layout.simple_spinner_item
                , buildDistanceOptions());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        spDis.setAdapter(adapter);
        spDis.setOnItemSelectedListener(new CategorySpinnerListener(this));

        idFlowlayout.setDefaultDisplayMode(1);
        rgCk.setOnCheckedChangeListener(new CategoryCheckListener(this));

        xrFindResult.setLayoutManager(new LinearLayoutManager(this));
        xrFindResult.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts empty; resetToInputMode and showResults replace its data later.
        resultAdapter = new FindResultAdapter(this, new ArrayList<>(), this,false);
        xrFindResult.setAdapter(resultAdapter);
        xrFindResult.setLoadingListener(new ResultLoadingListener(this));
    }

    /**
     * Each call replaces distances with a new list. Entry 0 ("默认") maps to 0 metres, which leaves
     * radius filtering off.
     */
    public final List<String> buildDistanceOptions() {
        distances = new ArrayList<>();
        List<String> dataset = new ArrayList<>();
        distances.add(0);
        distances.add(500);
        distances.add(1000);
        distances.add(2000);
        distances.add(5000);
        dataset.add("默认");
        dataset.add("500米");
        dataset.add("1公里");
        dataset.add("2公里");
        dataset.add("5公里");
        return dataset;
    }

    @Override
    public void bindBackButton() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_find);
        // The bind has to follow setContentView, since it looks the bound views up in the layout
        // just inflated.
        ButterKnife.bind(this);
        categoryNames.put(0x5000, "餐饮");
        categoryNames.put(100000, "住宿");
        categoryNames.put(0x7000, "生活");
        categoryNames.put(0x1040, "加油站");
        categoryNames.put(0x1040, "加油站");
    }

    @Override
    public void initPresenter() {
        setPresenter(new FindPresenter(this,this));
    }

    @Override
    public void initStatusBar() {
        find_view(R.id.titleBar);
        // 状态栏使用深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @OnClick({R.id.bb_back, R.id.btn_find_search, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bb_back:
            case R.id.tv_close:
                resetSearch();
                break;
            case R.id.btn_find_search:
                if("".equals(editFind.getText().toString().trim())){
                    ToastUtil.show("请输入搜索内容");
                    return;
                }
                // This runs before validateAndSearch so that tvSearchText already holds the key
                // that onPoiSearched reads back.
                resetToInputMode();
                validateAndSearch();
                break;
        }
    }

    /**
     * Clears the results and the radius and shows the history panel again; tvSearchText is
     * emptied, so a later result callback would read an empty key.
     */
    public final void resetSearch(){
        distance=-1;
        tvSearchText.setText("");
        resultAdapter.clear();
        resultAdapter.notifyDataSetChanged();
        pageNum=1;
        llMain.setVisibility(View.VISIBLE);
        llBody.setVisibility(View.GONE);
    }


    /**
     * 填充搜索结果在列表中
     * @param dataset
     */
    public void showResults(List<TB_point> dataset){
        resultAdapter.setData(dataset);
        resultAdapter.notifyDataSetChanged();
        if (dataset==null||dataset.size()==0){
            xrFindResult.setNoMore(true);
            if (pageNum == 1)
                ToastUtil.show("~没有查询到~");
        }
    }

    public final void dismissProgress() {
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }

    public void doPoiSearch() {
        String searchKey = editFind.getText().toString().trim();

        //设置类型编码 必须
        String classification = categoryIndex ==-1||categoryIndex==3?"":categoryNames.get(categoryIndex);
        pageNum = 0;
        // A null city becomes an empty string, and otherwise every "市" character is removed from
        // the cached city name before it goes into the query.
        String cityName = GpsLocationCache.city;
        cityName = cityName != null ? cityName.replace("市","") : "";
        // A new query and a new PoiSearch are built on each call. Their result arrives later in
        // onPoiSearched on this activity.
        query = new PoiSearch.Query(searchKey, classification, cityName);
        query.setPageSize(10);
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Copies the untrimmed editFind text into tvSearchText and shows the result panel with an
     * empty list.
     */
    public final void resetToInputMode(){
        distance=-1;
        resultAdapter.setData(new ArrayList<TB_point>());
        resultAdapter.notifyDataSetChanged();
        pageNum = 1;
        llMain.setVisibility(View.GONE);
        llBody.setVisibility(View.VISIBLE);
        tvSearchText.setText(""+editFind.getText().toString());
    }

    public final void validateAndSearch() {
        if (distance>0){
            LatLng latLng = GpsLocationCache.latLng;
            // A latitude below 1 is treated the same as no fix, so a default 0,0 location cannot
            // be used for a radius search. Tip type 1 is shown and the search is skipped.
            if (latLng==null||latLng.latitude<1){
                showTip(1,"当前未定位，无法按照距离搜索");
                return;
            }
        }

        // The blank check is repeated here because startSearch can reach this method without going
        // through onViewClicked.
        if("".equals(editFind.getText().toString().trim())){
            ToastUtil.show("请输入搜索内容");
        }else {
            // The progress dialog is not cancelable, so it stays up until onPoiSearched calls
            // dismissProgress.
            showProgress();
            doPoiSearch();
        }

    }

    @Override
    public void onDestroy() {
        if (handler!=null){
            // A null token removes every pending callback and message, so nothing posted to this
            // handler runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /*这里加载完毕*/
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        String searchKey = tvSearchText.getText().toString().trim();
        // The presenter's results are fetched before rcode is checked, so they are still shown
        // when the POI search fails or returns nothing.
        List<TB_point> dataSet = getPresenter().search(categoryIndex,pageNum,distance,searchKey,GpsLocationCache.latLng);
        dismissProgress();
        if (dataSet==null) dataSet = new ArrayList<>();
        List<PoiItem> poiItems = null;
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results whose query is not the current one are dropped, for example when a newer
                // search has already replaced query.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = result
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {

                        List<TB_point> points = new ArrayList<>();
                        TB_point point = new TB_point();
                        LatLng latLng = GpsLocationCache.latLng;
                        // Without a cached location, distances are measured from 0,0.
                        double lat=0,lng=0;
                        if (latLng!=null){
                            lat = latLng.latitude;
                            lng = latLng.longitude;
                        }

                        for (int i = 0; i < poiItems.size(); i++) {
                            TB_point point1 = new TB_point();
                            PoiItem poiItem = poiItems.get(i);
                            // The id is the current time as HHmmss plus 1000 plus the index; at
                            // 14:05:09 the third item gets 140509 + 1000 + 2 = 141511.
                            point1.id = Integer.parseInt(TimeUtils.getCurDataTime("HHmmss")) + 1000 +i;
                            double latitude = poiItem.getLatLonPoint().getLatitude();
                            double longitude = poiItem.getLatLonPoint().getLongitude();
                            // Longitudes are passed before latitudes, and the result is compared
                            // against distance in metres.
                            double dis = MapUtils.distance(lng, lat, longitude, latitude);
                            // With a radius of 500, an item 620 away is skipped. With distance at
                            // 0 or -1, every item is kept.
                            if (this.distance>0&&dis>this.distance){
                                continue;
                            }
                            point1.distance = (int) dis;
                            point1.latitude = latitude;
                            point1.longitude = longitude;
                            point1.name = poiItem.getTitle();
                            String adName = poiItem.getAdName();
                            // createTime carries the POI's area name here, with an empty string
                            // when it is null.
                            point1.createTime = adName != null ?adName: "";
                            // Type 100 marks points that came from the POI search; selectPoint
                            // checks it to set flag 1 on the event.
                            point1.type =100;
                            String type = poiItems.get(i).getTitle();
                            points.add(point1);
                        }
                        dataSet.addAll(points);

                    }
                }
            }
        }
        // History is saved only when the merged list, local plus POI, is non-empty.
        if (dataSet.size()>0){
            getPresenter().saveHistory(searchKey);
        }

        showResults(dataSet);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    public final void initTipDialog(){
        // The dialog is created once and reused by showTip.
        if(null==tipDialog){
            tipDialog = new TipDialog(this);
            tipDialog.setCallback(new TipDialogListener(this));
        }
    }

    public final void showProgress(){
        // The dialog is created on first use, and its settings are reapplied on every show.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在搜索...");
        progressDialog.show();
    }

    public final void showTip(int type,String msg) {
        if (null != tipDialog) {
            // A dialog that is already showing is dismissed first, so only the newest message is
            // displayed.
            if (tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog.show(type,msg,"");
        }
    }

    @Override
    public void showSearchHistory(List<String> result) {
        // Rebuilds every history chip. searchHistory is replaced so each HistoryItemClickListener
        // index i maps back to result.get(i) through getSearchHistory.
        idFlowlayout.removeAllViews();
        searchHistory = result;
        LayoutInflater mInflater = LayoutInflater.from(this);
        for(int i=0;i<result.size();i++){
            TextView tv = (TextView) mInflater.inflate(R.layout.flow_one_text,
                    idFlowlayout, false);
            tv.setText(result.get(i));
            tv.setOnClickListener(new HistoryItemClickListener(this,i));
            idFlowlayout.addView(tv);
        }
    }

    public void selectPoint(TB_point tbPoint){
        MoveMarkerToCenter event = new MoveMarkerToCenter();
        event.point = tbPoint;
        // Flag 1 is set only for points built from POI results (type 100). The event is posted
        // before finish() closes the screen.
        if (tbPoint.type==100){
            event.flag=1;
        }
        // The event is posted on the EventBus, and then the screen closes.
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * These static accessors let the listener classes read and write the activity's state; the
     * setters return the value they assigned.
     */
    public static int setCategoryIndex(FindActivity adapter,int position) {
        return adapter.categoryIndex=position;
    }

    public static List<Integer> getDistances(FindActivity adapter) {
        return adapter.distances;
    }

    public static List<String> getSearchHistory(FindActivity adapter) {
        return adapter.searchHistory;
    }

    public static int setDistance(FindActivity adpater,int dis) {
        return adpater.distance=dis;
    }

    public static void resetToInputMode(FindActivity adpater) {
        adpater.resetToInputMode();
    }

    public static FindResultAdapter getResultAdapter(FindActivity activity) {
        return activity.resultAdapter;
    }

    public static TipDialog getTipDialog(FindActivity activity) {
        return activity.tipDialog;
    }



    /**
     * Entry point for listener classes; runs the same location and blank checks as the search
     * button.
     */
    public static void startSearch(FindActivity activity) {
        activity.validateAndSearch();
    }
}
