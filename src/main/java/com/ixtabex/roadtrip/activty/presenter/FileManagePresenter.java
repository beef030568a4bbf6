/*
 * Backs a route file screen. It lists routes from the local database or the server, uploads a
 * local route together with its points, and deletes a local route. onCreate shows the local list,
 * and delLine reloads that list after deleting. Server replies are handled on the UI thread, and a
 * failed remote list load empties the view and shows the message. sendCode posts a phone number to
 * a verification-code endpoint.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewFileManage;
import com.ixtabex.roadtrip.model.bean.backImage.response.HttpResponseRoute;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.ArrayList;
import java.util.List;

public class FileManagePresenter extends ProgressPresenter<IViewFileManage> {

    public FileManagePresenter(AppCompatActivity context, IViewFileManage iView) {
        super(context, iView);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle bundle, Intent intent) {
        super.onCreate(bundle, intent);
        // Type 1 selects the local database, so the list appears without waiting for the network.
        getRoute(1);
    }

    /**
     * A successful reply has no visible effect. Only a failure shows the server message.
     */
    public void sendCode(String phone) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        HttpUtil.doPost("https://api.service.example/bdt-user/user/validCode", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求成功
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
     * Type 1 reads routes from the database synchronously. Any other value requests the user's
     * routes from the server and updates the view when the reply arrives.
     */
    public void getRoute(int type) {
        if (type == 1) {//1是本地数据库的
            List<TB_route> route_list = DBTools.getRoute();
            if (route_list == null)
                route_list = new ArrayList<>();
            getView().refreshRoute(route_list);
        } else {//2是远程网络数据库的
            HttpUtil.doPost("https://api.service.example/bdt-route/ri/listByUser", new BaseCallback() {
                @Override
                public void onSuccess(final String message) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //请求成功
                            HttpResponseRoute responseBean = (HttpResponseRoute) JsonUtil.getBean(message, HttpResponseRoute.class);
                            getView().refreshRoute(responseBean.data);
                        }
                    });

                }

                @Override
                public void onFailure(final String message) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty list replaces whatever was shown, so old entries do not
                            // stay after a failed load.
                            getView().refreshRoute(new ArrayList<TB_route>());
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        }
    }

    public void uploadToCenter(TB_route tb_route) {
        // The route's points are attached before serialization so the uploaded JSON includes them.
        // The passed route object keeps this points list afterwards.
        tb_route.points = DBTools.getPointByRouteId(tb_route._id);//里面包含点数据
        HttpUtil.doPost("https://api.service.example/bdt-route/ri/save", JsonUtil.getJson(tb_route), new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求成功
                        getView().saveRouteSuccess();
                    }
                });

            }

            @Override
            public void onFailure(final String error) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //请求失败
                        getView().saveRouteFail(error);
                    }
                });
            }
        });
    }

    /**
     * Deletes every point stored under the route's _id, then the route itself. getRoute(1) then
     * redraws the list from the database, without the deleted route.
     */
    public void delLine(TB_route tb_route) {
        List<TB_point> list = DBTools.getPointByRouteId(tb_route._id);//找到该条线路中的所有点
        DBTools.delPoint(list);
        DBTools.delRouteByRouteId(tb_route._id);
        ToastUtil.show("删除成功");
        getRoute(1);
    }
}
