/*
 * Builds a PopupWindow from a layout and shows it centred below an anchor view, with a pointer
 * view aimed at the anchor. The setters collect the layout, animation, screen-edge margin and
 * per-item click handlers. build inflates the layout, wires each handler to dismiss the popup
 * after it runs, and keeps the inflated view for show. Call show with the window from the latest
 * build, since it positions that stored view. Positioning waits for a layout pass so the popup's
 * real size is known.
 */
package com.ixvivel.face2.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvivel.face2.R;

import java.util.HashMap;
import java.util.Map;

public class PopupMenuBuilder {
    private final Context mContext;
    private int mLayoutResId;
    private View menuView;
    private int mAnimationStyleResId;
    private final Map<Integer, View.OnClickListener> mMenuItemClickListeners = new HashMap<>();
    private final View mAnchorView;
    /**
     * Screen-edge gap in raw pixels; setMargin replaces it with a dimension resource converted to
     * pixels.
     */
    private int margin = 20;
    public PopupMenuBuilder(Context context, View anchorView) {
        mContext = context;
        mAnchorView = anchorView;
    }

    public PopupMenuBuilder setLayout(int layoutResId) {
        mLayoutResId = layoutResId;
        return this;
    }
    public PopupMenuBuilder setMargin(int dimen) {
        margin =  mContext.getResources().getDimensionPixelSize(dimen);
        return this;
    }

    public PopupMenuBuilder setAnimationStyle(int animationStyleResId) {
        mAnimationStyleResId = animationStyleResId;
        return this;
    }

    public PopupMenuBuilder addMenuItem(int itemId, View.OnClickListener onClickListener) {
        // A repeated id replaces the earlier handler, and every id must exist in the layout or
        // build fails on a null view.
        mMenuItemClickListeners.put(itemId, onClickListener);
        return this;
    }

    public PopupWindow build() {
        // setLayout must be called first, and each build replaces the stored menuView.
        menuView = LayoutInflater.from(mContext).inflate(mLayoutResId, null, false);
        PopupWindow popupWindow = new PopupWindow(menuView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (Map.Entry<Integer, View.OnClickListener> entry : mMenuItemClickListeners.entrySet()) {
            View menuItemView = menuView.findViewById(entry.getKey());
            menuItemView.setOnClickListener(view -> {
                entry.getValue().onClick(view);
                popupWindow.dismiss();
            });
        }
        // 设置动画样式
        popupWindow.setAnimationStyle(mAnimationStyleResId);

        popupWindow.setOutsideTouchable(true); // 允许点击外部关闭

        popupWindow.setFocusable(true); // 设置PopupWindow可获取焦点

        return popupWindow;
    }
    public void show(PopupWindow popupWindow) {

        // 先以不可见状态显示，待测量尺寸后再定位
        popupWindow.showAtLocation(mAnchorView, Gravity.NO_GRAVITY, 0, 0);
        // Kept hidden until it is moved, so it is not seen at the screen's top-left corner first.
        menuView.setVisibility(View.INVISIBLE);
        // 布局完成后计算位置
        popupWindow.getContentView().post(() -> {
            int[] bottomViewLocation = new int[2];
            mAnchorView.getLocationOnScreen(bottomViewLocation);
            int bottomViewX = bottomViewLocation[0];
            int bottomViewY = bottomViewLocation[1];

            // 获取PopupWindow的宽度和高度
            int popupWidth = popupWindow.getContentView().getWidth();
            int popupHeight = popupWindow.getContentView().getHeight();

            // 计算PopupWindow的位置以使其在底部视图的中央
            int popupX = bottomViewX + mAnchorView.getWidth() / 2 - popupWidth / 2;
            int popupY = bottomViewY + mAnchorView.getHeight();

            // 检查PopupWindow是否会超出屏幕边缘

            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);

            // 视图左右边距
            int padding = margin;

            // Example: an anchor at x 100 and 200 wide with a popup 300 wide centres the popup at
            // x 50, which passes with the default 20 px margin. An anchor at x 0 gives -50, which
            // is clamped to 20.
            if (popupX < padding) {
                popupX = padding;
            } else if (popupX + popupWidth + padding > metrics.widthPixels) {
                popupX = metrics.widthPixels - popupWidth - padding;
            }

            // If the popup would run off the bottom, it moves above the anchor, with its bottom
            // edge one margin clear of the anchor.
            if (popupY + popupHeight + padding > metrics.heightPixels) {
                popupY = bottomViewY - popupHeight - padding;
            }
            // 更新PopupWindow的位置
            popupWindow.update(popupX, popupY, -1, -1);


            // 获取三角形视图，并计算其应在的位置
            View triangle = menuView.findViewById(R.id.triangle);

            // This is the offset of the anchor's centre from the popup's centre. It is 0 when no
            // clamp applied; in the clamped case above it is 0 + 100 - 20 - 150 = -70. The layout
            // must hold a triangle view whose parent is a LinearLayout, or the cast below fails.
            int triangleX = bottomViewX + mAnchorView.getWidth()/2 - popupX - popupWidth / 2;

            // 设置三角形的位置
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) triangle.getLayoutParams();
            layoutParams.leftMargin = triangleX;
            triangle.setLayoutParams(layoutParams);
            menuView.setVisibility(View.VISIBLE);
        });
    }
}
