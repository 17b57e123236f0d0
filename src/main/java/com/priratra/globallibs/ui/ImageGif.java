/*
 * Each call shows the current frame, moves index forward modulo the frame count, and posts itself
 * again on the main looper after that frame's duration.
 */
package com.priratra.globallibs.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * 用几张图片轮流显示，做成简单的动图：第 i 张显示 durations[i] 毫秒，循环播放，页面移除后停止。
 */
public class ImageGif {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index = 0;

    public void start(Fragment fragment, ImageView imageView, List<Integer> durations, List<Integer> drawables) {
        imageView.setImageResource(drawables.get(index));
        int delay = durations.get(index);
        index = (index + 1) % drawables.size();
        handler.postDelayed(() -> {
            // Ends the loop once the fragment is no longer added; the callback that is already
            // posted still runs once to find this out.
            if (fragment.isAdded()) {
                start(fragment, imageView, durations, drawables);
            }
        }, delay);
    }
}
