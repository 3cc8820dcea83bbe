/* Replacement for the SwipeToLoadLayout library (not served by any registry): pull-down-to-refresh
 * around one scrolling child, with the members its callers use. */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds its target (its first child). Pulling the target down while it is scrolled to its top drags
 * it; letting go past the refresh distance starts a refresh, which calls the OnRefreshListener and
 * lasts until setRefreshing(false).
 */
public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final int refreshDistance;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The trigger distance is a fixed 64 dp here, whereas the library defaults its refresh
        // trigger offset to the measured height of its refresh header.
        refreshDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh (calling the listener) or ends the one running. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        View target = getTarget();
        if (refreshing) {
            if (target != null) {
                target.setTranslationY(refreshDistance);
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else if (target != null) {
            target.animate().translationY(0).start();
        }
    }

    /**
     * The target is simply the first child here, whereas the library finds its target, refresh
     * header and load-more footer by the ids swipe_target, swipe_refresh_header and
     * swipe_load_more_footer. This stub has no header and no load-more.
     */
    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull() {
        View target = getTarget();
        return refreshEnabled && !refreshing && target != null && !target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (canPull() && event.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View target = getTarget();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (canPull() && target != null) {
                    target.setTranslationY(Math.max(0, (event.getY() - downY) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (target != null && !refreshing) {
                    if (target.getTranslationY() >= refreshDistance) {
                        setRefreshing(true);
                    } else {
                        target.setTranslationY(0);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
