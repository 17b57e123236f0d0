/*
 * Drives an endlessly looping, auto-advancing banner on a ViewPager2 backed by LoopingAdapter, and
 * keeps a row of dot views in an IndicatorView in step with it. initLoop sets the adapter and the
 * page fade and scale effect, builds one dot per item, and starts from the middle of the huge
 * virtual page range. It then posts a main-thread task that advances one page every 3 seconds.
 * Scroll callbacks map the virtual page back to an item index and restyle the dots. onDestroy
 * stops the repeating task.
 */
package com.ixvivel.face2.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.ixvivel.face2.R;
import com.priratra.globallibs.AppUtil;

import java.util.List;

public class BannerSlider {

    private ViewPager2 viewPager;
    private Handler handler;
    private Runnable runnable;

    public BannerSlider(ViewPager2  viewPager) {
        this.viewPager = viewPager;

    }

    /**
     * Items must not be empty, because the modulo here and in the adapter divides by items.size().
     * Call this once per slider: a second call adds another callback and task, and onDestroy then
     * removes only the newest task.
     */
    public void initLoop( List<LoopingAdapter.Item> items, IndicatorView indicatorView) {
        viewPager.setAdapter(new LoopingAdapter(items));

        viewPager.setPageTransformer((page, position) -> {
            // Pages fade and shrink with distance from the centre: at position 0.5 alpha is 0.5
            // and scale is 0.75; at ±1 alpha is 0 and scale is 0.5.
            page.setAlpha(1 - Math.abs(position));
            page.setScaleX(1 - Math.abs(position) / 2);
            page.setScaleY(1 - Math.abs(position) / 2);
        });

        initIndicator(indicatorView, items.size());


        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Maps the virtual page to a dot index; for example, page 1073741823 with 3 items
                // gives dot 0.
                updateIndicator(indicatorView, position % items.size());
            }
        });

        // 初始设置当前项为中间位置，以便循环滑动
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2, false);

        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                // 循环向前播放
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);

                // Reposts itself, so it keeps running until onDestroy removes it; the first
                // advance comes from the immediate post below, not after a 3-second wait.
                handler.postDelayed(this, 3000); // 每3秒切换一次
            }
        };

        handler.post(runnable);
    }

    private void initIndicator(IndicatorView indicatorView, int itemCount) {
        indicatorView.removeAllViews();
        for (int i = 0; i < itemCount; i++) {
            View indicator = new View(indicatorView.getContext());
            indicator.setBackgroundResource(R.drawable.shape_indicator_unselected);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    getDimensParams(com.palmmob.facer.R.dimen.dp_7),
                    getDimensParams(com.palmmob.facer.R.dimen.dp_7)
            );
            // The first dot gets no margins here; the first updateIndicator call gives every dot
            // 4dp side margins.
            if (i != 0) {
                params.setMargins(getDimensParams(com.palmmob.facer.R.dimen.dp_4), 0, getDimensParams(com.palmmob.facer.R.dimen.dp_4), 0);
            }
            indicator.setLayoutParams(params);
            indicatorView.addView(indicator);
        }
        // 初始设置第一个指示器为选中状态
        if (itemCount > 0) {
            // Only the colour is set at start; the wide 26dp selected size is applied on the first
            // scroll callback.
            indicatorView.getChildAt(0)
                    .setBackgroundResource(R.drawable.shape_indicator_selected);
        }
    }
    private void setIndicatorSelected(View indicator) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDimensParams(com.palmmob.facer.R.dimen.dp_26), getDimensParams(com.palmmob.facer.R.dimen.dp_7));
        params.setMargins(getDimensParams(com.palmmob.facer.R.dimen.dp_4), 0, getDimensParams(com.palmmob.facer.R.dimen.dp_4), 0);
        indicator.setLayoutParams(params);
        indicator.setBackgroundResource(R.drawable.shape_indicator_selected);
    }

    private void setIndicatorUnselected(View indicator) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDimensParams(com.palmmob.facer.R.dimen.dp_7), getDimensParams(com.palmmob.facer.R.dimen.dp_7));
        params.setMargins(getDimensParams(com.palmmob.facer.R.dimen.dp_4), 0, getDimensParams(com.palmmob.facer.R.dimen.dp_4), 0);
        indicator.setLayoutParams(params);
        indicator.setBackgroundResource(R.drawable.shape_indicator_unselected);
    }


    private int getDimensParams(int dimenId) {
        return AppUtil.getDimensParams(dimenId);
    }

    private void updateIndicator(IndicatorView indicatorView, int selectedPosition) {
        int childCount = indicatorView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View indicator = indicatorView.getChildAt(i);
            if (i == selectedPosition) {
                setIndicatorSelected(indicator);
            } else {
                setIndicatorUnselected(indicator);
            }
        }
    }


    public void onDestroy() {

        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }


}
