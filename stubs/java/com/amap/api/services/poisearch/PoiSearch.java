/*
 * Stand-in for the AMap (Gaode) search SDK's POI search. Instead of the online service it searches
 * a small place list shipped beside this class (places.txt: name|type code|type|city|district|lat|lng,
 * GCJ-02). A place matches when its name or type contains the keyword, its type or type code contains
 * the query's type and its city contains the query's city (an empty part matches all). Results come
 * page by page (pages from 0) in list order, delivered on the main looper with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;
    private static List<String[]> places;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = search(query);
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) l.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private static PoiResult search(Query q) {
        ArrayList<PoiItem> matches = new ArrayList<>();
        List<SuggestionCity> otherCities = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String[] p : places()) {
            boolean keyword = p[0].contains(q.keyword) || p[2].contains(q.keyword);
            boolean type = p[2].contains(q.type) || p[1].startsWith(q.type);
            if (!keyword || !type) continue;
            if (p[3].contains(q.city)) {
                matches.add(new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[5]), Double.parseDouble(p[6])), p[4]));
            } else if (!seen.contains(p[3])) {
                seen.add(p[3]);
                otherCities.add(new SuggestionCity(p[3]));
            }
        }
        int from = Math.max(0, q.pageNum) * q.pageSize;
        ArrayList<PoiItem> page = new ArrayList<>(matches.subList(Math.min(from, matches.size()), Math.min(from + q.pageSize, matches.size())));
        if (!page.isEmpty()) otherCities.clear();
        return new PoiResult(q, page, otherCities);
    }

    private static synchronized List<String[]> places() {
        if (places != null) return places;
        places = new ArrayList<>();
        InputStream in = PoiSearch.class.getResourceAsStream("places.txt");
        if (in == null) return places;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\|");
                if (fields.length == 7) places.add(fields);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return places;
    }
}
