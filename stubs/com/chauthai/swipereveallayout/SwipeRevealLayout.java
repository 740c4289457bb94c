/*
 * Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (swipe-reveal-layout, not served by
 * any registry here): a row with two children, the actions (first child, laid against the right
 * edge, behind) and the main row (second child, in front). Dragging the main row to the left
 * uncovers the actions; on release it settles open or closed, whichever is nearer.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {

    private final int touchSlop;
    private boolean lockDrag;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** With true the row can no longer be dragged open. */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public void close(boolean animation) {
        moveMainTo(0, animation);
    }

    private void moveMainTo(float translation, boolean animation) {
        View main = getChildAt(1);
        main.animate().cancel();
        if (animation) {
            main.animate().translationX(translation).setUpdateListener(a -> invalidate());
        } else {
            main.setTranslationX(translation);
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View actions = getChildAt(0);
        int actionsRight = right - left - getPaddingRight();
        actions.layout(actionsRight - actions.getMeasuredWidth(), actions.getTop(), actionsRight, actions.getBottom());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != getChildAt(0)) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // The actions are drawn only where the main row has moved away from them.
        View main = getChildAt(1);
        canvas.save();
        canvas.clipRect(main.getRight() + main.getTranslationX(), 0, getWidth(), getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startDrag(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onTouchEvent(event);
        }
        View main = getChildAt(1);
        float range = getChildAt(0).getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (dragging) {
                    main.setTranslationX(Math.max(-range, Math.min(0, startTranslation + event.getX() - downX)));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    moveMainTo(main.getTranslationX() < -range / 2 ? -range : 0, true);
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        startTranslation = getChildAt(1).getTranslationX();
        dragging = false;
    }

    /** A drag starts once the finger has moved further sideways than the touch slop and than up or down. */
    private void checkDragStart(MotionEvent event) {
        float dx = Math.abs(event.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
            getChildAt(1).animate().cancel();
        }
    }
}
