/*
 * Checks the guide screens and the in-app web page with Robolectric. The first test walks all four
 * guide rows of GuidManageActivity, builds each started GuidCourseActivity from its intent and
 * pages through its banner to the done button. The second opens BrowserActivity on a page from the
 * test server and inspects its WebView through the shadow.
 */
package com.ixtabex.roadtrip;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.ixtabex.roadtrip.activty.view.impl.BrowserActivity;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidCourseActivity;
import com.ixtabex.roadtrip.activty.view.impl.guid.GuidManageActivity;
import com.ixtabex.roadtrip.fragment.BrowseFragment;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.commDb.TB_guid_course;
import com.module.tools.util.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Operation guides (job 66) and the in-app web page (job 67). */
public class GuideTest extends AppTest {

    @Test
    public void eachGuideShowsItsPagesEndsWithItsButtonsAndIsRecordedOnce() throws Exception {
        GuidManageActivity manage = Robolectric.buildActivity(GuidManageActivity.class).setup().get();
        // The four arrays run in parallel: entry i is a row, its page count, the button shown in
        // its guide and the guide's done button.
        int[] rows = {R.id.rl_way_make, R.id.rl_nav_guid, R.id.rl_map_down_guid, R.id.rl_route_manage};
        int[] pages = {3, 3, 2, 2};
        int[] buttons = {R.id.bt_way, R.id.bt_nav, R.id.bt_map, R.id.bt_route};
        int[] dones = {R.id.bt_way_ok, R.id.bt_nav_ok, R.id.bt_map_ok, R.id.bt_route_ok};
        for (int i = 0; i < 4; i++) {
            manage.findViewById(rows[i]).performClick();
            idle(100);
            // The row only starts the guide, so its intent is taken from the shadow and the
            // activity built from it.
            Intent started = shadowOf(manage).getNextStartedActivity();
            GuidCourseActivity guide = Robolectric.buildActivity(GuidCourseActivity.class, started).setup().get();
            // The banner's first child is its ViewPager.
            ViewPager pager = (ViewPager) guide.banner.getChildAt(0);
            assertEquals(pages[i], pager.getAdapter().getCount());
            assertEquals(View.VISIBLE, guide.findViewById(buttons[i]).getVisibility());
            View done = guide.findViewById(dones[i]);
            // The done button stays hidden until the last page, e.g. index 2 of 3 pages.
            assertEquals(View.GONE, done.getVisibility());
            pager.setCurrentItem(pages[i] - 1);
            assertEquals(View.VISIBLE, done.getVisibility());
            done.performClick();
            idle(100);
            assertTrue(guide.isFinishing());
        }
        // Finishing all four guides leaves only one row in TB_guid_course.
        assertEquals(1, DBTools.db.selector(TB_guid_course.class).count());
    }

    @Test
    public void browsePageLoadsWithCookieBridgeAndCallsPageScript() {
        // The token saved under the API host key is what the page's cookie carries as
        // Authorization.
        SharedPreferenceUtil.saveString("http://api.bd-crs.com", "token-1");
        String url = server.url() + "/index.html";
        // showTitle false hides the title bar.
        Intent intent = new Intent(MainApplication.getInstance(), BrowserActivity.class)
                .putExtra("url", url).putExtra("showTitle", false);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        idle(0);
        assertEquals(View.GONE, browser.findViewById(R.id.titleBar).getVisibility());
        BrowseFragment fragment = browser.get_fragment("browse");
        WebView web = fragment.browser;

        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page script reaches the app through the interface named android.
        assertTrue(shadowOf(web).getJavascriptInterface("android") instanceof BrowseFragment.JavaScriptCallback);
        assertTrue(CookieManager.getInstance().getCookie(url).contains("Authorization=token-1"));
        assertTrue(web.getSettings().getUserAgentString().endsWith("; android_app/1.0.0"));

        // Full progress hides the progress bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        // After 3 s the fragment calls the page function through a javascript: URL, passing 55.
        idle(3000);
        assertEquals("javascript:App.rightFn(55)", shadowOf(web).getLastLoadedUrl());
    }
}
