/*
 * Each constant pairs a numeric result code with the string resource that describes it. OK uses
 * this library's resource, and the others come from the langlibs module.
 */
package com.priratra.globallibs.service;

import com.priratra.globallibs.R;

/**
 * 服务端与客户端的结果码，以及各自的提示文字。
 */
public enum ServiceCode {
    OK(200, R.string.sys_succeeded),
    AUTH_ERR(403, com.priratra.langlibs.R.string.errcode_403),
    NOT_FOUND(404, com.priratra.langlibs.R.string.errcode_404),
    CONFLICT(409, com.priratra.langlibs.R.string.errcode_409),
    SERVICE_UNAVAILABLE(503, com.priratra.langlibs.R.string.errcode_503),
    ERR_505(505, com.priratra.langlibs.R.string.errcode_505),
    ERR_506(506, com.priratra.langlibs.R.string.errcode_506),
    CODE_ERR(602, com.priratra.langlibs.R.string.errcode_602),
    NETWORK_ERR(10008, com.priratra.langlibs.R.string.errcode_10008),
    JSON_ERR(10009, com.priratra.langlibs.R.string.errcode_10009),
    IO_ERR(10010, com.priratra.langlibs.R.string.errcode_10010),
    ERR(50001, com.priratra.langlibs.R.string.errcode_50001);

    private final int code;
    /**
     * Holds a string resource id rather than text, so callers pass it to getString on a Context to
     * get the message.
     */
    private final int msg;

    ServiceCode(int code, int msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public int getMsg() {
        return msg;
    }
}
