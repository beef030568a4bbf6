/*
 * Shows a web page in a WebView: newInstance stores a url argument, and doInitViews, only when
 * that argument exists, configures the WebView and registers the "android" JavaScript bridge.
 * BrowsePresenter then calls load, which on the first call sets an Authorization cookie for the
 * URL's host and tags the user agent before loading. Page progress drives the progress bar, and
 * once progress passes 90 the bar hides and App.rightFn runs in the page 3 seconds later. Links
 * with app schemes are handed to other apps as intents. File chooser requests open the gallery,
 * and the picked image comes back through onActivityResult under request code 99.
 */
package com.ixtabex.roadtrip.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.uiframe.view.fragment.impl.ProgressFragment;
import com.ixtabex.roadtrip.R;
import com.ixtabex.roadtrip.fragment.presenter.BrowsePresenter;
import com.ixtabex.roadtrip.fragment.view.IViewBrowseFragment;

import java.net.MalformedURLException;
import java.net.URL;

public class BrowseFragment extends ProgressFragment<BrowsePresenter> implements IViewBrowseFragment {

    /**
     * Stores the url in the arguments bundle under "url", which doInitViews reads back; arguments
     * survive fragment re-creation, unlike a constructor field.
     */
    public static BrowseFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        BrowseFragment fragment = new BrowseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebView browser;
    public BGAProgressBar progressBar;
    private String url;
    /**
     * Set by the first load call so cookie and user-agent setup run once; without it every load
     * would append the user-agent suffix again.
     */
    public boolean inited;
    /**
     * Bound to the Looper of the thread that constructs the fragment, so the delayed rightFn calls
     * run on that thread.
     */
    Handler handler = new Handler();
    public boolean dialogState = false;

    @Nullable
    @Override
    public View doInflateContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.browser_fragment, container, false);
    }

    @Override
    public void doInitViews() {
        browser = find_view(R.id.browser);
        progressBar = find_view(R.id.progressBar);
        // Without a url argument the method stops here, leaving the WebView with default settings
        // and no "android" bridge.
        if (!getArguments().containsKey("url")) {
            return;
        }
        setUrl(getArguments().getString("url"));
        initBrowser();
        addCallback();
    }

    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {
        Bundle bundle = getArguments();
        int page = bundle.getInt("page");
        // The presenter gets this fragment as its view, and its onCreate starts the first load
        // with getUrl().
        setPresenter(new BrowsePresenter(getActivity_(), this));
    }

    @SuppressLint({"SetJavaScriptEnabled", "CheckResult"})
    public void initBrowser() {
        // 对WebView进行配置
        WebSettings webSetting = browser.getSettings();
        webSetting.setSupportZoom(false);
        // Wide viewport plus overview mode lays the page out at its declared width and zooms out
        // to fit the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                try {
                    // The WebView cannot open these schemes itself, so they are sent to the system
                    // as an Intent, and returning true stops the WebView from loading them.
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("intent://")
                            || url.startsWith("mqqapi://")) { //QQ
                        Intent intent;
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        } else {
                            intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                        }
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing any explicit component makes the system pick the target from
                        // action, data and the BROWSABLE category.
                        intent.setComponent(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // A parse failure or no app to handle the intent (ActivityNotFoundException)
                    // returns false, so the WebView handles the URL.
                    return false;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }
        });
        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // 网页加载完毕
                if (progress > 90) {
                    progressBar.setVisibility(View.GONE);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rightFn();
                        }
                    }, 3000);
                } else {
                    progressBar.setProgress(progress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 99 is matched in onActivityResult. Returning true commits to
                // answering filePathCallback.
                startActivityForResult(i, 99);
                // A newer chooser request replaces an unanswered one.
                filePathCallback1 = filePathCallback;
                return true;
            }
        });
    }

    public void addCallback() {
        JavaScriptCallback javaScriptCallback = new JavaScriptCallback();
        // Page scripts reach this object as window.android; on API 17 and later only methods
        // annotated @JavascriptInterface can be called.
        browser.addJavascriptInterface(javaScriptCallback, "android");
    }

    /**
     * Page scripts call these as android.shareToWechat(...), android.shareToQQ(...) and
     * android.close(); the WebView invokes them on a background thread, not the UI thread.
     */
    public class JavaScriptCallback {
        @JavascriptInterface
        public void shareToWechat(boolean timeline, String title, String desc, String url) {
        }

        @JavascriptInterface
        public void shareToQQ(String title, String desc, String url, String imageUrl) {
        }

        @JavascriptInterface
        public void close() {
        }
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Pending chooser callback, set in onShowFileChooser and cleared once it has been answered.
     */
    private ValueCallback<Uri[]> filePathCallback1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && filePathCallback1 != null) {
            // parseResult gives null for a cancelled pick, telling the page that no file was
            // chosen; clearing the field lets the next chooser start fresh.
            filePathCallback1.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback1 = null;
        }
    }

    @Override
    public void load(String path) {
        // 从path中解析domain
        String domain = null;
        try {
            URL u = new URL(path);
            domain = u.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Initialize cookies
        if (!inited) {
            initCookies(domain);
            initSettings();
            inited = true;
        }
        browser.loadUrl(path);
    }

    public void initSettings() {
        WebSettings websetting = browser.getSettings();
        // User-Agent设置自定义标识
        StringBuilder UA = new StringBuilder(websetting.getUserAgentString());
        // Appends a marker, so an agent ending "Mobile Safari/537.36" becomes "Mobile
        // Safari/537.36; android_app/1.0.0".
        UA.append("; android_app/1.0.0");
        websetting.setUserAgentString(UA.toString());
    }

    public void initCookies(String domain) {
        // 设置webview的cookie
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Reads a stored string from SharedPreferenceUtil under a fixed key and sends it to this
        // host as Authorization=<value>.
        cookieManager.setCookie(domain, "Authorization=" + SharedPreferenceUtil.getString(
                "http://api.bd-crs.com"));

        // Before API 21, cookie writes reach storage only through CookieSyncManager, so a sync is
        // forced; later versions persist them automatically.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(getActivity_());
            cookieSyncManager.sync();
        }
    }

    /**
     * 打开左侧边栏
     */
    public void jsExpandSidebarFn(boolean state) {
        // state becomes the JavaScript literal true or false, as in
        // javascript:App.expandSidebarFn(true).
        browser.loadUrl("javascript:App.expandSidebarFn(" + state + ")");
        Logger.d("javascript:App.expandSidebarFn" + state);
        this.dialogState = state;
    }

    /**
     * 刷新右边
     */
    public void rightFn() {
        browser.loadUrl("javascript:App.rightFn(55)");
        Logger.d("javascript:App.rightFn" + 55);
    }

    /**
     * 搜索
     */
    public void searchFn(String param) {
        // param is inserted as JavaScript source, so text needs quotes: passing 'abc' with its
        // quotes gives App.searchFn('abc'), while unquoted abc would be read as a variable name.
        browser.loadUrl("javascript:App.searchFn(" + param + ")");
        Logger.d("javascript:App.searchFn" + param);
    }
}
