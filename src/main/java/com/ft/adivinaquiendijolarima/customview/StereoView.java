package com.ft.adivinaquiendijolarima.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A cube of pictures: each child is one screen and only the current one is visible. A swipe up
 * turns to the next screen, a swipe down to the previous one, round the stack.
 */
public class StereoView extends FrameLayout {

    public interface IStereoListener {
        void onNextScreen(int angle);

        void onPreviousScreen(int angle);
    }

    private int currentScreen;
    private float downY;
    private final int touchSlop;
    private IStereoListener iStereoListener;

    public StereoView(Context context) {
        this(context, null);
    }

    public StereoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setiStereoListener(IStereoListener iStereoListener) {
        this.iStereoListener = iStereoListener;
    }

    public int getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreenDefault() {
        currentScreen = 0;
        showCurrentScreen();
    }

    /**
     * Turns to the given screen and tells the listener, which checks the answer later.
     */
    public void moveToScreen(int screen) {
        turn(screen >= currentScreen, screen);
    }

    private void turn(boolean next, int screen) {
        currentScreen = screen;
        showCurrentScreen();
        if (iStereoListener != null) {
            if (next) {
                iStereoListener.onNextScreen(90);
            } else {
                iStereoListener.onPreviousScreen(90);
            }
        }
    }

    private void showCurrentScreen() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentScreen ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setVisibility(indexOfChild(child) == currentScreen ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            int count = getChildCount();
            if (dy < -touchSlop) {
                turn(true, (currentScreen + 1) % count);
            } else if (dy > touchSlop) {
                turn(false, (currentScreen + count - 1) % count);
            }
        }
        return true;
    }
}
