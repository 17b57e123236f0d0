/*
 * Stand-in for the Pangle (ByteDance CSJ) ads SDK, which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, with callbacks that let the app run.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
