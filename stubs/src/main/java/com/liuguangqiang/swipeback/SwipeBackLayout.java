// Stand-in for SwipeBackLayout (com.liuguangqiang.swipeback; not served here): a FrameLayout whose content follows a
// drag that starts within 32 dp of the set edge; released past a third of the layout's size (width for LEFT/RIGHT,
// height for TOP/BOTTOM) it finishes its Activity, otherwise the content springs back.
package com.liuguangqiang.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final int edgeSize;
    private final int touchSlop;
    private DragEdge dragEdge = DragEdge.LEFT;
    private float downX;
    private float downY;
    private boolean fromEdge;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeSize = (int) (32 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && fromEdge && distance(ev) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                start(ev);
                return fromEdge;
            case MotionEvent.ACTION_MOVE:
                if (fromEdge && distance(ev) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveContent(distance(ev));
                }
                return fromEdge;
            case MotionEvent.ACTION_UP:
                // Only the drag distance decides here, with no fling check, while the library's
                // layout can also finish on a fast fling.
                boolean finish = dragging && distance(ev) > dragRange() / 3f;
                reset();
                if (finish) {
                    finishActivity();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
            default:
                return fromEdge;
        }
    }

    private void start(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        switch (dragEdge) {
            case LEFT:
                fromEdge = downX <= edgeSize;
                break;
            case RIGHT:
                fromEdge = downX >= getWidth() - edgeSize;
                break;
            case TOP:
                fromEdge = downY <= edgeSize;
                break;
            default:
                fromEdge = downY >= getHeight() - edgeSize;
                break;
        }
    }

    /** How far the pointer has moved away from the drag edge, 0 when it moved towards it. */
    private float distance(MotionEvent ev) {
        switch (dragEdge) {
            case LEFT:
                return Math.max(0, ev.getX() - downX);
            case RIGHT:
                return Math.max(0, downX - ev.getX());
            case TOP:
                return Math.max(0, ev.getY() - downY);
            default:
                return Math.max(0, downY - ev.getY());
        }
    }

    private int dragRange() {
        return dragEdge == DragEdge.LEFT || dragEdge == DragEdge.RIGHT ? getWidth() : getHeight();
    }

    private void moveContent(float distance) {
        for (int i = 0; i < getChildCount(); i++) {
            switch (dragEdge) {
                case LEFT:
                    getChildAt(i).setTranslationX(distance);
                    break;
                case RIGHT:
                    getChildAt(i).setTranslationX(-distance);
                    break;
                case TOP:
                    getChildAt(i).setTranslationY(distance);
                    break;
                default:
                    getChildAt(i).setTranslationY(-distance);
                    break;
            }
        }
    }

    private void reset() {
        // The content jumps back at once with no animation, while the library's
        // ViewDragHelper-based layout settles it smoothly.
        moveContent(0);
        fromEdge = false;
        dragging = false;
    }

    private void finishActivity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
