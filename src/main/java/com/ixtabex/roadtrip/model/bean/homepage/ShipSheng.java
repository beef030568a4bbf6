/*
 * Serializable province option with a numeric code, a name and a select flag that starts false.
 */
package com.ixtabex.roadtrip.model.bean.homepage;

import java.io.Serializable;

public class ShipSheng implements Serializable {
    public ShipSheng(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int code;
    public String name;
    public boolean select;//是否选中
}
