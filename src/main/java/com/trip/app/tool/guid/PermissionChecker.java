package com.trip.app.tool.guid;

import android.app.Activity;

import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;
import com.ixtabex.roadtrip.model.bean.guid.GuidImgBean;
import com.ixtabex.roadtrip.tool.DBTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the operation guides (1 home, 2 route making, 3 navigation, 4 offline map download,
 * 5 route management) and their start.
 */
public class PermissionChecker {
    public static final String[] NAMES = {"", "home", "way", "nav", "map", "route"};

    public static List<GuidImgBean> getHomeImgs() {
        return pages(R.drawable.guid_home, "首页", 2);
    }

    public static List<GuidImgBean> getWayImgs() {
        return pages(R.drawable.guid_way, "路线制作", 3);
    }

    public static List<GuidImgBean> getNavImgs() {
        return pages(R.drawable.guid_nav, "导航", 3);
    }

    public static List<GuidImgBean> getMapImgs() {
        return pages(R.drawable.guid_map, "离线地图下载", 2);
    }

    public static List<GuidImgBean> getRouteImgs() {
        return pages(R.drawable.guid_route, "路线管理", 2);
    }

    private static List<GuidImgBean> pages(int imgId, String title, int count) {
        List<GuidImgBean> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) list.add(new GuidImgBean(imgId, title + " " + i + "/" + count));
        return list;
    }

    /**
     * The guide's name, "" for an unknown type.
     */
    public static String getRawIdString(int guidType) {
        return guidType > 0 && guidType < NAMES.length ? "guid_" + NAMES[guidType] : "";
    }

    /**
     * Opens the guide; with onlyFirstTime it opens only while the user has seen no guide yet.
     */
    public static void startGuide(Activity activity, int guidType, boolean onlyFirstTime) {
        if (onlyFirstTime && DBTools.existsGuidCourse(0)) return;
        GuidCourseActivity.start(activity, guidType);
    }
}
