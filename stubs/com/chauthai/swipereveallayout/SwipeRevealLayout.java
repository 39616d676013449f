// Stand-in for the swipe-reveal-layout library's SwipeRevealLayout (no registry serves it).
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Its first child lies behind at the right edge, its second child in front; swiping the front to
 * the left slides it aside to show the child behind, swiping it back to the right covers it again.
 */
public class SwipeRevealLayout extends FrameLayout {

    interface OnStateChangeListener {
        void onStateChanged(boolean opened);
    }

    OnStateChangeListener stateChangeListener;
    private boolean opened;
    private float downX;
    private final int touchSlop;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void open() {
        setOpened(true);
    }

    public void close() {
        setOpened(false);
    }

    public boolean isOpened() {
        return opened;
    }

    private void setOpened(boolean opened) {
        this.opened = opened;
        slideFront(opened ? -getChildAt(0).getWidth() : 0);
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(opened);
        }
    }

    private void slideFront(float x) {
        getChildAt(1).setTranslationX(Math.max(-getChildAt(0).getWidth(), Math.min(0, x)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View behind = getChildAt(0);
        behind.layout(getWidth() - behind.getMeasuredWidth(), 0, getWidth(), getHeight());
        slideFront(opened ? -behind.getWidth() : 0);
    }

    /**
     * A horizontal drag past the touch slop is taken from the children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        return Math.abs(event.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float start = opened ? -getChildAt(0).getWidth() : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                slideFront(start + event.getX() - downX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Left past half of the child behind, the front stays aside.
                setOpened(getChildAt(1).getTranslationX() < -getChildAt(0).getWidth() / 2f);
                break;
        }
        return true;
    }
}
