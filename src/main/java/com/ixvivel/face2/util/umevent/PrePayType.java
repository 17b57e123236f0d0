/*
 * Labels the screens from which a payment flow can start; UMEvent sends each constant's
 * description as the value of an analytics event.
 */
package com.ixvivel.face2.util.umevent;

public enum PrePayType {
    FUNCTION_PAGE_TOP_RIGHT("功能页右上角"),
    REMOVE_WATERMARK_POPUP("去水印弹窗"),
    MEMBER_CENTER("会员中心"),
    HOMEPAGE_TOP_RIGHT("主页右上角"),
    TRANSITION_PAGE("过度页面");

    private final String description;

    PrePayType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
