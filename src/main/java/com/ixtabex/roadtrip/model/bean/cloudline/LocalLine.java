/*
 * Pairs one TB_route with its list of TB_point points as an in-memory bundle; neither field is
 * mapped to a table here, and both start as null.
 */
package com.ixtabex.roadtrip.model.bean.cloudline;

import com.ixtabex.roadtrip.tool.DbBean.TB_point;
import com.ixtabex.roadtrip.tool.DbBean.TB_route;

import java.util.List;

public class LocalLine {

    public TB_route route;
    public List<TB_point> points;

    public List<TB_point> getPoints() {
        return points;
    }

    public TB_route getRoute() {
        return route;
    }

    public void setPoints(List<TB_point> points) {
        this.points = points;
    }

    public void setRoute(TB_route route) {
        this.route = route;
    }
}
