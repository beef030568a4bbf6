/*
 * xUtils table row for a bound Bluetooth box; the database generates _id, and address, name and
 * uid are plain text columns.
 */
package com.ixtabex.roadtrip.model.bean.devices;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 绑定过的北斗盒子
 */
@Table(name = "tb_blue_device")
public class BlueDevice {

    @Column(isId = true, autoGen = true, name = "_id")
    public int _id;

    @Column(name = "address")
    public String address;

    @Column(name = "name")
    public String name;

    @Column(name = "uid")
    public String uid;
}
