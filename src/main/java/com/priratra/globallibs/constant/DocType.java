/*
 * Integer document-kind codes. The values jump from 2 to 5 and then to 100, so they are not array
 * indexes.
 */
package com.priratra.globallibs.constant;

public class DocType {
    public static final int DOC = 0;

    public static final int XLS = 1;

    public static final int PPT = 2;

    public static final int PPT_ASSETS = 5;

    public static final int AI_PAINTER_PIC = 100;
    public static final int AI_PAINTER_KEYWORD = 101;
}
