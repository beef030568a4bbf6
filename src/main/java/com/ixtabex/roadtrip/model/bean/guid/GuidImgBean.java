package com.ixtabex.roadtrip.model.bean.guid;

/**
 * One page of an operation guide: its picture and caption.
 */
public class GuidImgBean {
    public int imgId;
    public String text;

    public GuidImgBean(int imgId, String text) {
        this.imgId = imgId;
        this.text = text;
    }
}
