/*
 * Loads the rescuer's tasks page by page with an HTTP POST and hands each page to the view.
 * loadRecords asks for the page after page. The reply is parsed on the UI thread, where page and
 * recordCount advance only when a page with records arrives. refresh resets both counters and
 * clears the list before loading page 1.
 */
package code.app.core.ui.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import code.app.core.ui.view.RescueListView;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.model.bean.rescue.RescueBean;
import com.ixtabex.roadtrip.model.bean.rescue.ResponseRescueList;

/**
 * Loads the rescuer's rescue tasks from the server, one page at a time.
 */
public class RescueListPresenter extends ProgressPresenter<RescueListView> {
    public static final String LIST = "https://api.service.example/bdt-rescue/rescue/listByRescuer";
    public static final int PAGE_SIZE = 10;
    /** The last page loaded, 0 before the first. */
    public int page;
    /** How many records the list holds. */
    public int recordCount;

    public RescueListPresenter(AppCompatActivity context, RescueListView view) {
        super(context, view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * Loads the page after the last one.
     */
    public void loadRecords() {
        JsonObject body = new JsonObject();
        // Pages count from 1: with page at 0 the first request asks for page 1, then page 2, each
        // of PAGE_SIZE records.
        body.addProperty("current", page + 1);
        body.addProperty("size", PAGE_SIZE);
        HttpUtil.doPost(LIST, body.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // The callback's thread is left at once; parsing, the counter updates and the view
                // call all run through runOnUiThread.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResponseRescueList response = JsonUtil.getBean(result, ResponseRescueList.class);
                        // An empty or unparsable reply changes nothing, so the next loadRecords
                        // asks for the same page again.
                        if (response == null || response.data == null || response.data.isEmpty()) {
                            return;
                        }
                        RescueBean bean = response.data.get(0);
                        if (bean == null || bean.records == null) {
                            return;
                        }
                        // The page number comes from the server's answer, not page + 1; a reply
                        // with current 3 and 10 records sets page to 3 and adds 10 to recordCount.
                        page = bean.current;
                        recordCount += bean.records.size();
                        getView().showRescueRecords(bean.records);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Starts again from the first page.
     */
    public void refresh() {
        page = 0;
        recordCount = 0;
        getView().clearList();
        loadRecords();
    }

    public void openActivity(Intent intent) {
        getContext().startActivity(intent);
    }
}
