/*
 * Integer codes for system events, grouped by range: the 100s for startup, login and user info,
 * the 10000s for membership, coupons and remaining uses, and the 20000s for purchase results.
 */
package com.priratra.globallibs.constant;

public final class Sys_Event {
    public static final int SYS_INITED = 100;
    public static final int SYS_LOGIN = 101;
    public static final int SYS_LOGOUT = 102;
    public static final int SYS_UINFO_UPDATE = 103;
    public static final int SYS_AUTH_FAIL = 105;
    public static final int SYS_PRIVACY_AGREED = 106;

    public static final int SYS_WX_BINDED = 10007;      // 微信绑定
    public static final int SYS_MEMBER_UPDATE = 10008;

    public static final int SYS_COUPONS_UPDATE = 10009;     // 优惠券更新
    public static final int SYS_CONSUME_REMAIN_UPDATE = 10010;


    /**
     * Codes are compared as plain ints, so a new value must not reuse any value above.
     */
    public static final int SYS_GOOGLE_BUY_SUCCESS = 20001;  // 购买成功
    public static final int SYS_GOOGLE_BUY_FAILED = 20002;
    public static final int SYS_GOOGLE_PAY_ERR = 20003;


}
