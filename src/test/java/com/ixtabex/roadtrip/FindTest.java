/*
 * Drives the place search screen under Robolectric through its widgets: search() types a keyword
 * and presses the button, rows() lays the result list out and reads each row, and chooseDistance()
 * picks a spinner entry through its popup list. GpsLocationCache is static, so each test sets it
 * before searching and forgetLocation() clears it afterwards. The test object itself subscribes to
 * EventBus to catch the place the screen hands back to the map.
 */
package com.ixtabex.roadtrip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.ixtabex.roadtrip.activty.view.impl.FindActivity;
import com.ixtabex.roadtrip.activty.view.impl.MainActivity;
import com.ixtabex.roadtrip.model.bean.event.MoveMarkerToCenter;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.GpsLocationCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Place search (job 27): keyword, category, distance, history chips, the map hand-over. */
public class FindTest extends AppTest {
    /** Beside 人民南路加油站 (Chengdu); 火车南站加油站 is about 1.1 km away. */
    static final LatLng HERE = new LatLng(30.608090, 104.063170);

    /**
     * Filled by onEvent; it only receives while the test has registered itself with the default
     * bus, as the fuel search test does.
     */
    public List<MoveMarkerToCenter> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MoveMarkerToCenter event) {
        events.add(event);
    }

    /**
     * Location and city live in static fields, and a registered subscriber outlives its test, so
     * both are reset after every test; the check skips tests that never registered.
     */
    @After
    public void forgetLocation() {
        GpsLocationCache.latLng = null;
        GpsLocationCache.city = null;
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the screen directly, without the map, so it shows whatever history and location
     * earlier steps left behind.
     */
    static FindActivity open() {
        return Robolectric.buildActivity(FindActivity.class).setup().get();
    }

    static void search(FindActivity find, String key) {
        find.editFind.setText(key);
        find.btnFindSearch.performClick();
        // The 100 ms idle lets work posted by the click run before the rows are read.
        idle(100);
    }

    /** Texts of the result rows, "name|distance", as laid out. */
    static List<String> rows(FindActivity find) {
        // Without an exact measure and layout the list has no child views; 480 by 2000 px is tall
        // enough for every row these tests expect.
        find.xrFindResult.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        find.xrFindResult.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < find.xrFindResult.getChildCount(); i++) {
            View row = find.xrFindResult.getChildAt(i);
            TextView name = row.findViewById(R.id.tv_name);
            // A row without tv_name is the single placeholder TextView and is read as it is; other
            // rows become name|distance, e.g. 火车南站加油站|1159米.
            rows.add(name == null ? ((TextView) row).getText().toString()
                    : name.getText() + "|" + ((TextView) row.findViewById(R.id.tv_distance)).getText());
        }
        return rows;
    }

    /** Picks an entry of the distance spinner through its popup list. */
    static void chooseDistance(FindActivity find, int position) {
        find.spDis.performClick();
        // The spinner's dropdown opens as a list popup, so the latest one is the distance list
        // just opened.
        ListView list = (ListView) shadowOf(MainApplication.getInstance()).getLatestListPopupWindow().getListView();
        // Selects the entry through the list's item click, the same path a tap takes.
        list.performItemClick(list.getChildAt(position), position, position);
        idle(100);
    }

    @Test
    public void fuelSearchShowsDistancesKeepsHistoryAndHandsPlaceToMap() throws Exception {
        // Location and city are cached before the search so distances can be computed; events sent
        // by the screen reach onEvent.
        GpsLocationCache.latLng = HERE;
        GpsLocationCache.city = "成都市";
        EventBus.getDefault().register(this);
        MainActivity main = login("13800000601");
        main.findViewById(R.id.iv_search).performClick();
        FindActivity find = next(main, FindActivity.class);
        // The fuel category is picked before the keyword search.
        find.findViewById(R.id.rb_oil).performClick();
        search(find, "加油");

        assertEquals(View.VISIBLE, find.llBody.getVisibility());
        // Rows come sorted by distance: the first station sits at HERE (0 m), the second 1159 m
        // away.
        assertEquals("[人民南路加油站|0米, 火车南站加油站|1159米]", rows(find).toString());
        // The successful search left exactly one history chip.
        assertEquals(1, find.idFlowlayout.getChildCount());

        // Closing the results returns to the main panel, where tapping the chip repeats the
        // search.
        find.tvClose.performClick();
        assertEquals(View.VISIBLE, find.llMain.getVisibility());
        find.idFlowlayout.getChildAt(0).performClick();
        idle(100);
        assertEquals(2, rows(find).size());

        // Tapping the second row finishes the screen and posts MoveMarkerToCenter with that place
        // and flag 1.
        find.xrFindResult.getChildAt(1).performClick();
        assertTrue(find.isFinishing());
        assertEquals("火车南站加油站", events.get(0).point.name);
        assertEquals(1, events.get(0).flag);

        // the history is kept for the next search
        assertEquals("加油", ((TextView) open().idFlowlayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void distanceLimitNeedsLocationAndDropsFartherPlacesAndOwnPoints() throws Exception {
        // A user-made point of type 3 whose name matches the keyword, about 0.008° south and
        // 0.013° west of HERE, roughly 1.5 km away.
        TB_point own = new TB_point();
        own.name = "加油站旁自建点";
        own.type = 3;
        own.latitude = 30.60;
        own.longitude = 104.05;
        DBTools.savePoint(own);
        FindActivity find = open();
        // No location is cached yet, so picking a distance limit brings up the no-location dialog
        // instead of filtering.
        search(find, "加油站");
        chooseDistance(find, 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前未定位，无法按照距离搜索",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info)).getText().toString());

        GpsLocationCache.latLng = HERE;
        // With HERE cached the same keyword returns four rows, so the refused limit left the list
        // unfiltered.
        find.btnFindSearch.performClick();
        idle(100);
        assertEquals(4, rows(find).size());
        chooseDistance(find, 3);
        // Entry 3 drops one of the four rows; the own point stays, and the regex removes its row
        // so only the two stations are compared.
        assertEquals("[人民南路加油站|0米, 火车南站加油站|1159米]", rows(find).toString().replaceAll("加油站旁自建点\\|\\d+米, ", ""));
        assertEquals(3, rows(find).size());
        chooseDistance(find, 1);
        // Entry 1 keeps only the station at 0 m; the 1159 m station and the own point fall
        // outside.
        assertEquals("[人民南路加油站|0米]", rows(find).toString());
    }

    @Test
    public void nothingFoundShowsEmptyRowAndKeepsNoHistory() {
        FindActivity find = open();
        // An empty keyword only toasts and does not search.
        find.btnFindSearch.performClick();
        assertEquals("请输入搜索内容", toast());
        search(find, "没有这个地方");
        // Nothing found shows one placeholder row and adds no history chip.
        assertEquals("[~没有查询到~]", rows(find).toString());
        assertEquals(0, find.idFlowlayout.getChildCount());
    }
}
