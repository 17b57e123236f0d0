/*
 * String event names, each equal to its field name, so the name that is sent is the same
 * identifier seen in code.
 */
package com.priratra.globallibs.constant;

public final class UM_Event {

    public static final String preInit = "preInit";
    public static final String init = "init";

    public static final String get_clipboard = "get_clipboard";
    public static final String rateus_click2pop = "rateus_click2pop";
    public static final String rateus_feedback = "rateus_feedback";
    public static final String rateus_rate = "rateus_rate";
    public static final String rateus_remind = "rateus_remind";
}
