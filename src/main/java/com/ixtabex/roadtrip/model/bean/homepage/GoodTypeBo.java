/*
 * Holds two arrays for a multi-select of goods types: the texts shown in the picker and their type
 * codes. The setters keep the caller's array reference and do not copy it, so later edits to that
 * array show up here.
 */
package com.ixtabex.roadtrip.model.bean.homepage;

/**
 * 多选货物类型
 */
public class GoodTypeBo {
    private String[] goodsPickArray;//多选框的文本数据
    private String[] goodsKindCode;//货物类型编码

    public String[] getGoodsPickArray() {
        return goodsPickArray;
    }

    public void setGoodsPickArray(String[] goodsPickArray) {
        this.goodsPickArray = goodsPickArray;
    }

    public String[] getGoodsKindCode() {
        return goodsKindCode;
    }

    public void setGoodsKindCode(String[] goodsKindCode) {
        this.goodsKindCode = goodsKindCode;
    }
}
