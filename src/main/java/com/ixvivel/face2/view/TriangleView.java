/*
 * Draws a filled triangle that spans the whole view, with its colour and tip direction read from
 * XML attributes in the constructor. onDraw rebuilds one reused Path each frame from the current
 * width and height, so the shape follows any size the view gets.
 */
package com.ixvivel.face2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixvivel.face2.R;

/**
 * A filled triangle in trv_color filling the view's bounds, its tip pointing to the side given by
 * trv_direction (top, bottom, left, right; top when unset).
 */
public class TriangleView extends View {
    /**
     * These values are compared against the integer read from trv_direction. Any other value falls
     * through to the default branch and points up.
     */
    private static final int TOP = 0;
    private static final int BOTTOM = 1;
    private static final int LEFT = 2;
    private static final int RIGHT = 3;

    /**
     * Paint and Path are fields so that onDraw allocates nothing per frame.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int direction = TOP;

    public TriangleView(Context context) {
        this(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        paint.setColor(a.getColor(R.styleable.TriangleView_trv_color, Color.WHITE));
        direction = a.getInt(R.styleable.TriangleView_trv_direction, TOP);
        // The TypedArray must be recycled after reading. The colour defaults to white when
        // trv_color is unset.
        a.recycle();
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // Reset first, or each draw would append another triangle to the path.
        path.reset();
        switch (direction) {
            // Example for BOTTOM with a 40 by 20 view: the corners are (0,0), (40,0) and (20,20),
            // so the tip sits at the bottom middle.
            case BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w / 2, h);
                break;
            case LEFT:
                path.moveTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h / 2);
                break;
            case RIGHT:
                path.moveTo(0, 0);
                path.lineTo(0, h);
                path.lineTo(w, h / 2);
                break;
            default:
                path.moveTo(0, h);
                path.lineTo(w, h);
                path.lineTo(w / 2, 0);
                break;
        }
        // close adds the third edge back to the start point before filling.
        path.close();
        canvas.drawPath(path, paint);
    }
}
