/*
 * Holds one VTG course-and-speed reading: true and magnetic course, speed in knots and km/h, and
 * fix mode.
 */
package com.ixtabex.roadtrip.tool.DbBean;

public class VTGBean {

    /**
     * 航向（真航向）
     */
    public String cogt;
    /**
     * 航向（磁航向）
     */
    public String cogm;
    /**
     * 航速(km/h)
     */
    public double kph;
    /**
     * A=正常,D=差分
     */
    public String mode;
    /**
     * 航速(节)
     */
    public double sog;



}
