/*
 * Counts the remaining free uses in AppStorage under the key Free, and sets the count to 3 when
 * the class first loads and no value is stored yet.
 */
package com.ixvivel.face2.mgr;

import com.priratra.globallibs.AppStorage;

public class FreeMgr {
    static final int FREE = 3;

    static {
        if(!AppStorage.contains("Free")){
            AppStorage.putInt("Free",FREE);
        }
    }


    /**
     * Reads the count and writes back one less, with no floor, so a call at 0 stores -1.
     */
    public static void use(){
        int num = AppStorage.getInt("Free");
        AppStorage.putInt("Free",num-1);
    }

    public static int getFreeNum(){
        return AppStorage.getInt("Free");
    }
}
