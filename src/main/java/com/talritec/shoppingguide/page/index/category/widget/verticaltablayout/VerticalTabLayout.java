/*
 * A scrolling column of tabs built from a TabAdapter, with one tab selected at a time and
 * selection changes reported to listeners. The ScrollView holds one vertical LinearLayout, and its
 * children are the tabs, so a tab's position is its child index. setTabAdapter rebuilds those
 * children and wires each tab's click to selectTab with notification on. setTabSelected takes the
 * same path silently. selectTab keeps the selected index, swaps the checked state, centres the tab
 * by scrolling and tells listeners whether the tab was newly chosen or chosen again. setTabHeight
 * only affects tabs built after it is called.
 */
package com.talritec.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app747483.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs, one per item of its TabAdapter; one tab is selected at a time.
 */
public class VerticalTabLayout extends ScrollView {

    /** What the tabs show. */
    public interface TabAdapter {
        int getCount();

        String getTitle(int position);

        /** The tab's picture, or empty for a text-only tab. */
        String getImage(int position);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableFrameLayout tab, int position);

        void onTabReselected(CheckableFrameLayout tab, int position);
    }

    /**
     * This is the only child of the ScrollView; getTabAt and selectTab treat its child indexes as
     * tab positions.
     */
    private final LinearLayout container;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * This is read only while setTabAdapter builds tabs, so changing it later leaves existing tabs
     * at their old height.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    /**
     * The value is -1 while no tab is selected: before any adapter is set, or when the adapter has
     * no items.
     */
    private int selected = -1;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int height) {
        tabHeight = height;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Listeners are kept in the order they were added, and nothing here removes them; a
        // listener added twice is called twice.
        listeners.add(listener);
    }

    /** Builds one tab per item and selects the first. */
    public void setTabAdapter(TabAdapter adapter) {
        container.removeAllViews();
        // The index is reset along with the children so that selectTab never tries to uncheck a
        // child index from the old set of tabs.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each click handler captures its own copy of the loop index.
            final int position = i;
            // Only whether the image string is empty is used here: a non-empty image gives the tab
            // the fixed placeholder picture, not the adapter's image.
            TabView tab = new TabView(getContext(), adapter.getTitle(i), !TextUtils.isEmpty(adapter.getImage(i)));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(position, true);
                }
            });
            container.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With an empty adapter, selected stays -1. The first tab is selected without notifying
        // listeners, so its initial selection is never reported.
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    /** Selects a tab without telling the listeners, as when the pager moved. */
    public void setTabSelected(int position) {
        selectTab(position, false);
    }

    public int getSelectedTabPosition() {
        return selected;
    }

    public CheckableFrameLayout getTabAt(int position) {
        // The cast holds because setTabAdapter adds only TabView children; an index outside the
        // children gives null.
        return (CheckableFrameLayout) container.getChildAt(position);
    }

    private void selectTab(int position, boolean notify) {
        // Positions outside the built tabs are ignored, which covers every position when there are
        // no tabs.
        if (position < 0 || position >= container.getChildCount()) {
            return;
        }
        // This must be worked out before selected is overwritten; choosing the current tab again
        // unchecks it and checks it straight back, then reports a reselection.
        boolean reselected = position == selected;
        if (selected >= 0) {
            getTabAt(selected).setChecked(false);
        }
        selected = position;
        CheckableFrameLayout tab = getTabAt(position);
        tab.setChecked(true);
        // This scrolls so the tab sits in the middle of the visible area. Example: a tab with top
        // 500 and height 100 in a 400-high view gives 500 - 150 = 350, so the tab spans 150 to 250
        // of the visible 0 to 400. Negative targets for the first tabs are held at the top by
        // ScrollView.
        smoothScrollTo(0, tab.getTop() - (getHeight() - tab.getHeight()) / 2);
        if (notify) {
            for (OnTabSelectedListener listener : listeners) {
                if (reselected) {
                    listener.onTabReselected(tab, position);
                } else {
                    listener.onTabSelected(tab, position);
                }
            }
        }
    }

    /** One tab: its title, under a placeholder picture when it has one; red text when checked. */
    static class TabView extends CheckableFrameLayout {

        private final TextView title;
        /**
         * This flag mirrors the colours last applied by setChecked.
         */
        private boolean checked;

        TabView(Context context, String text, boolean withImage) {
            super(context);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            if (withImage) {
                ImageView image = new ImageView(context);
                image.setImageResource(R.drawable.icon_category_placeholder);
                column.addView(image);
            }
            title = new TextView(context);
            title.setText(text);
            title.setGravity(Gravity.CENTER);
            column.addView(title);
            addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // This applies the unchecked colours from the start, so a new tab already looks
            // unselected.
            setChecked(false);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setBackgroundColor(checked ? Color.WHITE : getResources().getColor(R.color.color_tab_unchecked));
            title.setTextColor(checked ? getResources().getColor(R.color.color_main) : Color.DKGRAY);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
