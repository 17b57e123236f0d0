package com.ixvivel.face2.util;

import com.priratra.globallibs.AppInfo;

/**
 * App-variant checks shared by the face2 and face3 builds.
 */
public class Utils {
    private static Utils _instance = null;

    public static Utils getInstance() {
        if (_instance == null) {
            _instance = new Utils();
        }
        return _instance;
    }

    /**
     * True only in the "com.ixvivel.face3" package, the same check EditPageActivity uses to pick
     * its icon set. Needs AppInfo.init to have run.
     */
    public boolean isface3() {
        return AppInfo.appContext.getPackageName().equals("com.ixvivel.face3");
    }
}
