/*
 * Single-upload callback that returns the result url string, with an optional progress hook that
 * defaults to nothing.
 */
package com.priratra.globallibs.listener;

public interface IUploadListener {

    void onSuccess(String url);

    default void onProgress(float progress) {

    }

    void onFailure(Object msg);
}
