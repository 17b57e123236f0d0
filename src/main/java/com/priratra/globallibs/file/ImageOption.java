package com.priratra.globallibs.file;

/**
 * 图片压缩参数。maxWidth/maxHeight 为 0 表示不限制，quality 为 100 表示不重新压缩。
 */
public class ImageOption {
    public int maxWidth = 0;
    public int maxHeight = 0;
    public int quality = 100;
}
