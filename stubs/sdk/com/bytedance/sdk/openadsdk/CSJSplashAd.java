/*
 * Stand-in for the Pangle (ByteDance CSJ) ads SDK, which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, with callbacks that let the app run.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * showSplashView puts a plain coloured panel with the word "AD" into the container, reports it
 * shown, and closes it by itself after SHOW_MS as if the countdown ran out (close type 2).
 */
public class CSJSplashAd {
    static final long SHOW_MS = 500;
    /**
     * Close type of a splash whose countdown ran out.
     */
    static final int CLOSE_COUNTDOWN_OVER = 2;

    private SplashAdListener listener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd() {
    }

    public void showSplashView(ViewGroup container) {
        FrameLayout view = new FrameLayout(container.getContext());
        view.setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
        TextView word = new TextView(container.getContext());
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(48);
        view.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The listener is read when each step runs, because callers set it after this call.
        TTAdSdk.post(() -> {
            if (listener != null) listener.onSplashAdShow(this);
        }, TTAdNative.LOAD_DELAY_MS);
        TTAdSdk.post(() -> {
            if (listener != null) listener.onSplashAdClose(this, CLOSE_COUNTDOWN_OVER);
        }, SHOW_MS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never 4 (a download ad): the stand-in splash links nowhere.
     */
    public int getInteractionType() {
        return 2;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
