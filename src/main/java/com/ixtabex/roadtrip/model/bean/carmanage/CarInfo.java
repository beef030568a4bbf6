/*
 * Serializable car record plus two static label tables. CARCATEGORY holds vehicle categories and
 * CAROIL holds fuel types, and each keeps an empty label at index 0 for "none"; for example,
 * CAROIL[2] is the pure-electric label. The instance fields are plain public data with no
 * behaviour, so any mapping of codes to labels happens in the code that reads them.
 */
package com.ixtabex.roadtrip.model.bean.carmanage;

import java.io.Serializable;

/**
 * 车辆的信息
 */
public class CarInfo implements Serializable
{
    /**
     * 车辆类别
     */
    public final static String[] CARCATEGORY = {"", "卡车", "ATV", "小轿车", "SUV", "二轮摩托车", "UTV"};
    /**
     * 车辆油量类别
     * 0 无
     * 1 汽油
     * 2 纯电动
     * 3 油电混合
     * 4 柴油
     */
    public final static String[] CAROIL = {"", "汽油", "纯电动", "油电混合", "柴油"};

    public int id;
    public int erpId;
    public int optUserId;
    public int category;

    public int type;                // 车辆类型
    public String brand;            // 品牌ID
    public String model;            // 型号ID
    /**
     * Held as a string, so it must be parsed to an int in the range 0 to 4 before it can index
     * CAROIL; any other number is out of bounds.
     */
    public String oil;              // 油量ID
    public String cc;
    public String color;
    public String seats;
    public String productionYear;
    public String createTime;
    public String updateTime;
    public String del;
    public String oilLabel;
    public String virtualType;
    public String status;           // 状态
    public String ownerName;        // 车主
    public String terminalNo;       // 终端号
    public String engineNo;         // 发动机号
    public String chassisNo;        // 车架号
    public String carLicense;       // 行驶证
    public String intakeRestriction;// 限速
    public String cardNo;           // 车卡号
    public String insurance;        // 保险
    public String tyreBrand;        // 轮胎品牌
    public String carNo;            // 车牌号
    public String phone;
    /**
     * Readable names that pair with the brand and model ID strings above.
     */
    public String brandName;        // 品牌
    public String modelName;        // 型号

    public boolean isDefault;
}
