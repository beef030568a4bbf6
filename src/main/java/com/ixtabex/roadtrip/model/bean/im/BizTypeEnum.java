package com.ixtabex.roadtrip.model.bean.im;

/**
 * Message types as PayLoadBean.messageType carries them ("10" is a team notice, sent as TEXT).
 */
public enum BizTypeEnum {
    TEXT("0"), PIC_FILE("1"), TypeAudio("2"), TypeCustom("100");

    private final String type;

    BizTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
