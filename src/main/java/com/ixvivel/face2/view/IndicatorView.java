/*
 * A horizontal container whose child views act as page dots. It paints an extra 10 px circle at
 * each child's centre, red for currentIndex and gray for the rest. The setters store the value and
 * call invalidate, so the next draw uses it.
 */
package com.ixvivel.face2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorView extends LinearLayout {

    private final Paint paint;
    private int currentIndex = 0;
    private float fraction = 0f;

    public IndicatorView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View indicator = getChildAt(i);
            // An index outside the child range matches no child, so every circle is drawn gray.
            if (i == currentIndex) {
                paint.setColor(Color.RED); // 当前页指示器颜色
            } else {
                paint.setColor(Color.GRAY); // 其他指示器颜色
            }
            // The centre comes from the child's laid-out position, so the circles follow any
            // margins BannerSlider sets on the dots.
            float startX = indicator.getX()+indicator.getWidth()/2;
            float startY = indicator.getY()+indicator.getHeight()/2;
            canvas.drawCircle(startX, startY, 10, paint);
        }
    }
}
