/*
 * Presenter of the place-search screen. Search history is stored as a JSON array of strings in
 * shared preferences under KEY_HISTORY. onCreate shows the saved history; saveHistory moves a
 * keyword to the front, trims the list and writes it back, then shows it again. search filters the
 * built points returned by DBTools in memory, ignoring the page number.
 */
package app.core.main.activity.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.core.main.activity.view.IFindView;
import app.core.main.tool.MapUtils;

import com.amap.api.maps.model.LatLng;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the search history (newest first, at most 10 keywords) and finds the user's own built
 * points (type 3) that match a search.
 */
public class FindPresenter extends ProgressPresenter<IFindView> {
    public static final String KEY_HISTORY = "find_history";
    /**
     * Cap on stored keywords; saveHistory drops the oldest entries from the end beyond this.
     */
    public static final int MAX_HISTORY = 10;

    public FindPresenter(AppCompatActivity context, IFindView view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getView().showSearchHistory(loadHistory());
    }

    @Override
    public void onStart() {
    }

    /**
     * Built points whose name contains the key, for "all" (-1) and "built points" (3) only. With a
     * position each gets its distance in metres, and a positive limit drops the ones beyond it.
     */
    public List<TB_point> search(int categoryIndex, int pageNum, int distance, String key, LatLng latLng) {
        List<TB_point> result = new ArrayList<>();
        // Any other category, such as the ones set by the food or hotel buttons, returns an empty
        // list.
        if (categoryIndex != -1 && categoryIndex != 3) return result;
        for (TB_point point : DBTools.getBuildPoint()) {
            // Points without a name are skipped. contains is case-sensitive, and an empty key
            // matches every named point.
            if (point.name == null || !point.name.contains(key)) continue;
            if (latLng != null) {
                // Longitude is passed before latitude, as MapUtils.distance expects; the distance
                // in metres is truncated to int.
                point.distance = (int) MapUtils.distance(latLng.longitude, latLng.latitude, point.longitude, point.latitude);
                // A limit of 0 or less means no limit. For example, with limit 5000 a point 5200 m
                // away is dropped. Without a position, no point is filtered by distance.
                if (distance > 0 && point.distance > distance) continue;
            }
            result.add(point);
        }
        return result;
    }

    public void saveHistory(String key) {
        List<String> history = loadHistory();
        // Removing first keeps keywords unique: saving "a" onto [b, a] gives [a, b].
        history.remove(key);
        history.add(0, key);
        while (history.size() > MAX_HISTORY) history.remove(history.size() - 1);
        // The whole trimmed list replaces the stored value.
        SharedPreferenceUtil.saveString(KEY_HISTORY, new JSONArray(history).toString());
        getView().showSearchHistory(history);
    }

    public List<String> loadHistory() {
        List<String> history = new ArrayList<>();
        String saved = SharedPreferenceUtil.getString(KEY_HISTORY);
        // With nothing saved yet, an empty list is returned.
        if (saved == null || saved.isEmpty()) return history;
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) history.add(array.getString(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return history;
    }
}
