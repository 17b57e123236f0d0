/*
 * Upload callback for several files that maps each source uri to a result string, with a progress
 * hook that is optional.
 */
package com.priratra.globallibs.listener;

import android.net.Uri;

import java.util.HashMap;

public interface IMultipleUploadListener {

    void onSuccess(HashMap<Uri, String> urls);

    default void onProgress(float progress) {

    }

    void onFailure(Object msg);
}
