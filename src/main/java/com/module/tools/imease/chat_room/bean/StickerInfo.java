/*
 * Holds a sticker as a catalog and a sticker name, both set once in the constructor, with no
 * getters.
 */
package com.module.tools.imease.chat_room.bean;

/**
 * 贴图：目录和贴图名
 */
public class StickerInfo {
    private String catalog;
    private String chartlet;

    public StickerInfo(String catalog, String chartlet) {
        this.catalog = catalog;
        this.chartlet = chartlet;
    }
}
