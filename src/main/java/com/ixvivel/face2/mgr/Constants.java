/*
 * Holds shared constants for purchase products, ad placements and the images for the VIP options.
 */
package com.ixvivel.face2.mgr;

public class Constants {
    public static final int PAY_TYPE = 1;



    public static final String MONTH_VIP = "monthly_vip";
    public static final String YEAR_VIP = "yearly_vip";
    public static final String FREE_USES = "free_uses";
    public static final String FREE_USES_AD = "free_uses_ad";
    //广告相关
    // 当前aap id

    public static final String ad_app_id = "YOUR_AD_APP_ID";

    // 当前app名字
    public static final String ad_app_name = "Face时光相机";

    //开屏广告位
    public static final String ad_splash = "888369483";
    //激励广告位
    public static final String ad_reward = "952841240";

    public static final String ad_main_pop_reward = "952841270";


    public static final String[] SKUS = null;
    /**
     * Subscription product ids, with the yearly one first.
     */
    public static final String[] SUBS = {
            YEAR_VIP,
            MONTH_VIP,
    };
    /**
     * Numeric product ids. Each one appears, in the same order, as the third entry of a VIP_RES
     * row.
     */
    public static final int[] SKUS_CN ={
            4,
            5,
            6
    };

    /**
     * Each row holds an _on image URL, an _off image URL and a product id as a string. The ids
     * match SKUS_CN by position: 4, 5 and 6.
     */
    public static String[][] VIP_RES = new String[][]{
            {"https://3.res-host.example/ui_res/face2/yj_on.png", "https://3.res-host.example/ui_res/face2/yj_off.png",
                    "4"},
            {"https://3.res-host.example/ui_res/face2/year_on.png", "https://3.res-host.example/ui_res/face2/year_off.png",
                    "5"},
            {"https://3.res-host.example/ui_res/face2/month_on.png", "https://3.res-host.example/ui_res/face2/month_off.png",
                    "6"},

    };
}
