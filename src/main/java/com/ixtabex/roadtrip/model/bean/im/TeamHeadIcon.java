/*
 * Holds an icon string and an int type; the constructor sets only icon.
 */
package com.ixtabex.roadtrip.model.bean.im;

public class TeamHeadIcon {

    public int type;
    public String icon;

    public TeamHeadIcon(String iconUrl) {
        this.icon = iconUrl;
    }
}
