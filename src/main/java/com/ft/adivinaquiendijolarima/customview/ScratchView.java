package com.ft.adivinaquiendijolarima.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A cover over the picture beneath it. A finger erases it until the erased share, counted on a
 * GRID x GRID grid of cells, reaches maxPercent; after that strokes erase nothing.
 */
public class ScratchView extends View {

    /**
     * Erase status listener; it declares no callbacks.
     */
    public interface Listener {
    }

    private static final int GRID = 20;

    public boolean completed;
    private int maxPercent;
    private int erasedCells;
    private boolean[] cells = new boolean[GRID * GRID];
    private Bitmap mask;
    private Canvas maskCanvas;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 16 * getResources().getDisplayMetrics().density;
    private float lastX, lastY;
    private Listener listener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public int getMaxPercent() {
        return maxPercent;
    }

    public void setMaxPercent(int maxPercent) {
        this.maxPercent = maxPercent;
    }

    public void resetPercent() {
        erasedCells = 0;
    }

    public void setEraseStatusListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Lays a new whole cover of the given size.
     */
    public void initMask(int width, int height) {
        cells = new boolean[GRID * GRID];
        if (width > 0 && height > 0) {
            mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mask.eraseColor(Color.LTGRAY);
            maskCanvas = new Canvas(mask);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initMask(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mask != null) {
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            // Keeps a scrolling parent from taking the stroke.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Steps along the path from the last point in steps of half the brush radius.
        int steps = (int) (Math.hypot(x - lastX, y - lastY) / (radius / 2)) + 1;
        for (int i = 1; i <= steps; i++) {
            erase(lastX + (x - lastX) * i / steps, lastY + (y - lastY) * i / steps);
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /**
     * Erases the brush circle at (x, y) and counts the cells it touches, while under the limit.
     */
    private void erase(float x, float y) {
        if (!full()) {
            if (maskCanvas != null) {
                maskCanvas.drawCircle(x, y, radius, clearPaint);
            }
            float cw = getWidth() / (float) GRID, ch = getHeight() / (float) GRID;
            for (int i = 0; i < GRID * GRID && !full(); i++) {
                float dx = x - Math.max(i % GRID * cw, Math.min(x, (i % GRID + 1) * cw));
                float dy = y - Math.max(i / GRID * ch, Math.min(y, (i / GRID + 1) * ch));
                if (!cells[i] && dx * dx + dy * dy <= radius * radius) {
                    cells[i] = true;
                    erasedCells++;
                }
            }
        }
        if (full()) {
            completed = true;
        }
    }

    private boolean full() {
        return erasedCells * 100 >= maxPercent * GRID * GRID;
    }
}
