/*
 * Manages batch deletion of route points. The intent supplies a route id, the route's saved points
 * and the shown markers, with every select flag cleared. attempDel validates the selection and
 * asks for confirmation. delPoint then removes a single marker or a contiguous run of points,
 * trims leading points that are not type 2, and copies the first row's fence settings onto the new
 * first point.
 */
package com.ixtabex.roadtrip.activty.presenter;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ixtabex.roadtrip.activty.view.IViewDelPoint;
import com.ixtabex.roadtrip.tool.DBTools;
import com.ixtabex.roadtrip.tool.DbBean.TB_point;

import java.util.ArrayList;
import java.util.List;

public class DelPointPresenter extends ProgressPresenter<IViewDelPoint> {

    /**
     * These are the markers shown when no route id is given. delPoint removes deleted points from
     * this list and redraws the view with it.
     */
    public ArrayList<TB_point> markerList;


    public DelPointPresenter(AppCompatActivity context, IViewDelPoint iView) {
        super(context, iView);
    }

    /**
     * -1 means no route id was passed, so onStart lists markerList instead of querying the
     * database.
     */
    int routeId = -1;
    String markers;
    String list;
    public ArrayList<TB_point> tb_pointList;//之前保存起来的list

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        routeId = intent.getIntExtra("routeId", -1);
        tb_pointList = intent.getParcelableArrayListExtra("list");
        // Clears any earlier selection so nothing starts checked. The intent must carry both
        // lists, because size is called on each extra directly.
        for (int i = 0; i < tb_pointList.size(); i++) {
            tb_pointList.get(i).select = false;
        }
        markerList = intent.getParcelableArrayListExtra("markers");
        for (int i = 0; i < markerList.size(); i++) {
            markerList.get(i).select = false;
        }
    }

    @Override
    public void onStart() {//管理批量删除
        List<TB_point> pointList;
        if (routeId != -1) {//生成list的item
            pointList = DBTools.getPointByRouteId(routeId);
            if (pointList == null)
                pointList = new ArrayList<>();
            getView().refreshList(pointList);
        } else {//生成list的item
            getView().refreshList(markerList);
        }

    }


    /**
     * A single selection only needs a confirmation that names the point. For more, the selected
     * rows must form one unbroken run in allPointList, otherwise the tip dialog appears. For
     * example, selecting rows 2, 3 and 4 passes. Selecting rows 2 and 4 fails, because row 3 is
     * not the second selected point.
     */
    public void attempDel(List<TB_point> allPointList) {
        List<TB_point> selectedList = getView().getSelectedList();
        if (selectedList.size() == 1) {
            getView().showConformDilaog("确定删除" + selectedList.get(0).name + "自定义点吗?");
            return;
        }
        List<TB_point> delList = new ArrayList<>();//保存所有选择的item
        for (int i = 0; i < allPointList.size(); i++) {
            if (allPointList.get(i).select) {
                delList.add(allPointList.get(i));
            }
        }
        if (delList.size() > 1) {
            for (int i = 0; i < allPointList.size(); i++) {
                if (allPointList.get(i).equals(delList.get(0))) {//找到之间的所有item
                    for (int j = 0; j < delList.size(); j++) {
                        if (!allPointList.get(i + j).equals(delList.get(j))) {
                            getView().showTipDialog();
                            return;
                        }
                    }
                }
            }
        }

        if (delList.size() > 1) {
            getView().showConformDilaog("确定删除" + delList.get(0).name + "、" + delList.get(delList.size() - 1).name + "导航点吗？如删除将会删除该点之间的所有航迹线数据？");
        }
    }

    public void delPoint(List<TB_point> allPointList) {
        // With one selection, the point's type is set to 1 and saved, so it stays in the database
        // but leaves markerList. The tb_pointList entry with the same _id gets type 1 as well.
        if (getView().getSelectedList().size() == 1) {
            TB_point tb_point_select = getView().getSelectedList().get(0);
            tb_point_select.type = 1;
            DBTools.saveOrUpdatePoint(tb_point_select);
            markerList.remove(tb_point_select);//移除marker

            for (int i = 0; i < tb_pointList.size(); i++) {
                if (tb_pointList.get(i)._id == tb_point_select._id) {
                    tb_pointList.get(i).type = 1;
                    break;
                }
            }
            // Every point before the first type 2 point is deleted. For example, types [1, 1, 2,
            // 1] drop the first two and keep [2, 1].
            List<TB_point> delList = new ArrayList<>();//保存需要删除自定义的item
            for (TB_point point : tb_pointList) {
                if (point.type == 2) {
                    break;
                }
                delList.add(point);
            }
            DBTools.delPoint(delList);
            tb_pointList.removeAll(delList);

            // If the first shown row was selected, its allFence and fenceDistance are copied onto
            // the new first point and saved.
            if (!tb_pointList.isEmpty() && allPointList.get(0).select) {
                TB_point tb_point_first = tb_pointList.get(0);
                tb_point_first.allFence = allPointList.get(0).allFence;
                tb_point_first.fenceDistance = allPointList.get(0).fenceDistance;
                DBTools.saveOrUpdatePoint(tb_point_first);
            }
            getView().refreshList(markerList);
            getView().delSuccess();
            return;
        }

        List<TB_point> delList = new ArrayList<>();//保存所有选择的item
        for (int i = 0; i < allPointList.size(); i++) {
            if (allPointList.get(i).select) {
                delList.add(allPointList.get(i));
            }
        }
        List<TB_point> recordNeedDel = new ArrayList<>();//保存需要删除的数据
        boolean isContinue = false;
        // Collects tb_pointList from the first to the last selected point, both ends included. For
        // example, with points A to E where A is selected first and C last, the result is [A, B,
        // C].
        for (int i = 0; i < tb_pointList.size(); i++) {//保存要删除的item
            TB_point point = tb_pointList.get(i);
            if (point.equals(delList.get(0))) {//保存要删除的marker
                recordNeedDel.add(tb_pointList.get(i));
                isContinue = true;
                continue;
            }
            if (point.equals(delList.get(delList.size() - 1))) {//保存要删除的marker
                recordNeedDel.add(tb_pointList.get(i));
                break;
            }
            if (isContinue) {
                recordNeedDel.add(tb_pointList.get(i));
            }
        }
        DBTools.delPoint(recordNeedDel);
        tb_pointList.removeAll(recordNeedDel);

        List<TB_point> delList2 = new ArrayList<>();//保存需要删除自定义的item
        for (TB_point point : tb_pointList) {
            if (point.type == 2) {
                break;
            }
            delList2.add(point);
        }
        DBTools.delPoint(delList2);
        tb_pointList.removeAll(delList2);

        // Applies the same fence carry-over as the single-point case.
        if (allPointList.get(0).select) {
            TB_point tb_point_first = tb_pointList.get(0);
            tb_point_first.allFence = allPointList.get(0).allFence;
            tb_point_first.fenceDistance = allPointList.get(0).fenceDistance;
            DBTools.saveOrUpdatePoint(tb_point_first);
        }
        markerList.removeAll(delList);
        getView().refreshList(markerList);
        getView().delSuccess();


    }
}
