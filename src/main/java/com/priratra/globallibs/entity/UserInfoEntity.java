/*
 * Parses a user profile JSON and derives display and membership answers from it. An optional
 * memberinfo object yields memberInfo and its nested skuInfo. VIP checks combine an auditor phone
 * match, a purchase order id set at runtime, and the presence of memberInfo. Expiry text compares
 * vipExpiretime, in epoch seconds, with the current time. storeVIP and getLastVIP persist the
 * order id in AppStorage under "member_info".
 */
package com.priratra.globallibs.entity;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppStorage;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseEntity;
import com.priratra.globallibs.misc.HelperFunc;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.langlibs.StringFunc;

import java.util.Date;

import org.json.JSONObject;

public final class UserInfoEntity extends BaseEntity {
    public int uid, vipExpiretime, registerTime;
    public String headurl, nickname;
    public MemberInfoEntity memberInfo;
    public SkuInfoEntity skuInfo;
    /**
     * Not read from JSON; only setGoogleVIP sets it, and a non-null value makes isVIP true.
     */
    String googleVip;
    public String phone = "";
    public String wxunionid = "";
    public int visitor = 0;
    public int oldUser = 0;

    public int rateus_pop = 0;
    public int visitorBindTip = 0;

    public String editorURL;

    /**
     * optString fills missing strings with "", so phone and wxunionid stay non-null and the
     * hasBind checks work. If an exception stops parsing, the remaining fields keep their
     * defaults. visitor_bind_tip and editor are only assigned when present, so editorURL otherwise
     * stays null.
     */
    public UserInfoEntity(JSONObject obj) {
        try {
            uid = obj.optInt("id");
            nickname = obj.optString("nickname");
            headurl = obj.optString("headurl");
            phone = obj.optString("phone");
            wxunionid = obj.optString("wxunionid");
            visitor = obj.optInt("visitor");
            oldUser = obj.optInt("olduser");
            rateus_pop = obj.optInt("rateus");
            vipExpiretime = obj.optInt("vipexpiretime");
            registerTime = obj.optInt("createtime");
            JSONObject memberinfo = obj.optJSONObject("memberinfo");
            if (memberinfo != null) {
                memberInfo = new MemberInfoEntity(memberinfo);
                if (memberinfo.optJSONObject("skuinfo") != null) {
                    skuInfo = new SkuInfoEntity(memberinfo.optJSONObject("skuinfo"));
                }
            }

            if (obj.has("visitor_bind_tip")) visitorBindTip = obj.optInt("visitor_bind_tip");
            if (obj.has("editor")) editorURL = obj.optString("editor");
        } catch (Exception e) {
            AppUtil.e(e);
        }
    }

    /**
     * Falls back from nickname to phone to a generated name; for uid 123 with neither set, the
     * result is the default_username string followed by "-60123".
     */
    public String getDisplayName() {
        if (nickname != null && !nickname.isEmpty()) {
            return nickname;
        } else if(phone != null && !phone.isEmpty()) {
            return phone;
        } else {
            return AppInfo.appContext.getResources().getString(R.string.default_username) + "-60" + this.uid;
        }
    }

    public boolean hasBindWx() { return !wxunionid.isEmpty(); }
    public boolean hasBindPhone() { return !phone.isEmpty(); }

    /**
     * True only when the phone contains the fixed number literal; such users pass isVIP regardless
     * of membership data.
     */
    public boolean isAuditor() {
        if (StringUtil.isEmpty(phone)) return false;
        if (phone.contains("15500000000")) return true;
        return false;
    }

    /**
     * Checks auditor status, then the runtime order id, then whether memberinfo was present in the
     * JSON.
     */
    public boolean isVIP() {
        if(isAuditor()) return true;

        if (googleVip != null) return true;
        return memberInfo != null;
    }

    /**
     * Both checks need isVIP and a skuInfo whose title contains the given literal; isMonthVIP
     * matches "季会员".
     */
    public boolean isYearVIP() {
        if (!isVIP()) return false;
        return skuInfo != null && skuInfo.title.contains("年会员");
    }

    public boolean isMonthVIP() {
        if (!isVIP()) return false;
        return skuInfo != null && skuInfo.title.contains("季会员");
    }

    /**
     * Persists the order id before setting it in memory, so getLastVIP reports it in later
     * sessions.
     */
    public void setGoogleVIP(String orderid) {
        storeVIP(orderid);
        googleVip = orderid;
    }

    /**
     * The threshold is 5 × 365 × 86400 = 157680000 seconds. An expiry six years ahead returns
     * "永久会员"; anything nearer returns the local date followed by "到期". vipExpiretime * 1000L is
     * computed as long, so the millisecond value cannot overflow an int.
     */
    public String getExpireDesc() {
        long curTime = new Date().getTime() / 1000;

        // 剩余超过5年即视为长期会员
        if (this.vipExpiretime - curTime > 157680000L) {
            return "永久会员";
        } else {
            String localDateStr = HelperFunc.getLocalDateStr(this.vipExpiretime * 1000L);
            return localDateStr + "到期";
        }
    }

    public String getExpireDesc2() {
        long curTime = new Date().getTime() / 1000;

        // 剩余超过5年即视为长期会员
        if (this.vipExpiretime - curTime > 157680000L) {
            return "长期";
        } else {
            String localDateStr = HelperFunc.getLocalDateStr(this.vipExpiretime * 1000L);
            return localDateStr + "到期";
        }
    }

    /**
     * Without skuInfo this returns getExpireDesc(); with it the result is the sku title, the
     * localized "valid until" label, ": ", and either the localized long-term text or the date.
     */
    public String getExpireDesc3() {
        if (skuInfo == null) {
            return getExpireDesc();
        } else {
            long curTime = new Date().getTime() / 1000;

            String expireTimeStr = "";
            // 剩余超过5年即视为长期会员
            if (this.vipExpiretime - curTime > 157680000L) {
                expireTimeStr = StringFunc.getString(com.priratra.langlibs.R.string.lb_long_term);
            } else {

                expireTimeStr = HelperFunc.getLocalDateStr(this.vipExpiretime * 1000L);
            }
            String str = this.skuInfo.title + " " + StringFunc.getString(com.priratra.langlibs.R.string.lb_valid_until) + ": " + expireTimeStr;
            return str;
        }
    }

    /**
     * Depends on getExpireDesc returning exactly "永久会员", so changing that literal changes this
     * result.
     */
    public boolean isLongVip() {
        return getExpireDesc().equals("永久会员");
    }

    public boolean isVisitor() {
        return visitor != 0;
    }

    public boolean isOldUser() {
        return oldUser != 0;
    }

    public boolean popRateus() {
        return rateus_pop != 0;
    }

    /**
     * Writes the order id that getLastVIP later checks for.
     */
    public static void storeVIP(String orderid) {
        AppStorage.putString("member_info", orderid);
    }

    /**
     * True whenever AppStorage returns a non-null value for "member_info".
     */
    public static boolean getLastVIP() {
        return AppStorage.getString("member_info") != null;
    }
}
