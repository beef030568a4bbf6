/*
 * Serializable status option with an id, a name and a select flag that starts false.
 */
package com.ixtabex.roadtrip.model.bean.homepage;

import java.io.Serializable;

public class ShipStatus implements Serializable {
    public ShipStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int id;
    public String name;
    public boolean select;//是否选中
}
