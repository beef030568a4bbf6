/*
 * Holds one self-check result and the warm-up time it reports.
 */
package com.ixtabex.roadtrip.tool.DbBean;

public class FKIBean {

    /**
     * 本次自检是否通过
     */
    public boolean success;
    /**
     * 系统预热所需时长
     */
    public int waitTime;




}
