package com.priratra.utils;

/**
 * Holds whether the splash ad may shrink into a small floating view ("click eye") when it closes,
 * instead of disappearing.
 */
public class SplashClickEyeManager {
    private static SplashClickEyeManager _instance = null;
    private boolean supportSplashClickEye = false;

    public static SplashClickEyeManager getInstance() {
        if (_instance == null) {
            _instance = new SplashClickEyeManager();
        }
        return _instance;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }
}
