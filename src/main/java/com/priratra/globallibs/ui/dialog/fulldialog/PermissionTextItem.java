package com.priratra.globallibs.ui.dialog.fulldialog;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.R;

/**
 * Permissions explained on the consent screen and in the tip shown before a system prompt. Each
 * text reads "name: what it is used for"; the name is the title and the rest the tip.
 */
public enum PermissionTextItem {
    phone(R.string.dialog_permission_text1),
    sdcard(R.string.dialog_permission_text2),
    camera(R.string.dialog_permission_text3),
    recordaudio(R.string.dialog_permission_text4);

    private final int textRes;

    PermissionTextItem(int textRes) {
        this.textRes = textRes;
    }

    /**
     * Splits at the first ASCII or full-width colon. Without a colon, title and tip are both the
     * whole text.
     */
    private String[] parts() {
        return AppInfo.appContext.getString(textRes).split("[:：]", 2);
    }

    public String getTitle() {
        return parts()[0].trim();
    }

    /**
     * Never null and never empty: PermissionTool reads element 0.
     */
    public String[] getTip() {
        String[] parts = parts();
        return new String[]{parts[parts.length - 1].trim()};
    }
}
