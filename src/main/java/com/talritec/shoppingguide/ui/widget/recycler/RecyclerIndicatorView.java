/*
 * A horizontal RecyclerView of two-line tabs bound to a ViewPager. setTabs stores the pager,
 * copies the titles and subtitles, and listens for page changes. The inner adapter reads these
 * fields when it binds. A tap sets the pager's current item. The pager's page-change callback then
 * rebinds all tabs, so the highlight moves, and scrolls to the new tab.
 */
package com.talritec.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talritec.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of two-line tabs (a title over a subtitle) bound to a ViewPager, one tab per page:
 * tapping a tab shows its page, and the shown page's tab is selected and scrolled into view.
 */
public class RecyclerIndicatorView extends RecyclerView {

    /**
     * Parallel lists. getItemCount counts titles, but binding reads subtitles at the same
     * position, so subtitles needs at least as many entries as titles.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> subtitles = new ArrayList<>();
    /**
     * Null until setTabs. Before then titles is empty, so no bind reads it.
     */
    private ViewPager viewPager;

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new TabAdapter());
    }

    public void setTabs(ViewPager pager, List<String> titles, List<String> subtitles) {
        viewPager = pager;
        this.titles.clear();
        this.titles.addAll(titles);
        this.subtitles.clear();
        this.subtitles.addAll(subtitles);
        // When a page is selected, rebinding every tab moves the highlight, and the new tab is
        // scrolled into view.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getAdapter().notifyDataSetChanged();
                scrollToPosition(position);
            }
        });
        getAdapter().notifyDataSetChanged();
    }

    private class TabAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout tab = new LinearLayout(parent.getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            // Each tab is 64dp wide. At density 2, dp2px gives 64 × 2 + 0.5 = 128.5, which
            // truncates to 128 px.
            tab.setLayoutParams(new LayoutParams(DensityUtil.dp2px(64), ViewGroup.LayoutParams.MATCH_PARENT));
            // Child 0 is the 16sp title and child 1 the 11sp subtitle. onBindViewHolder depends on
            // this order.
            for (int i = 0; i < 2; i++) {
                TextView text = new TextView(parent.getContext());
                text.setTextColor(0xFFFFFFFF);
                text.setTextSize(i == 0 ? 16 : 11);
                tab.addView(text);
            }
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            LinearLayout tab = (LinearLayout) holder.itemView;
            ((TextView) tab.getChildAt(0)).setText(titles.get(position));
            ((TextView) tab.getChildAt(1)).setText(subtitles.get(position));
            // The tab matching the pager's current item gets a translucent dark background. All
            // other tabs get 0, which is transparent.
            boolean selected = position == viewPager.getCurrentItem();
            tab.setSelected(selected);
            tab.setBackgroundColor(selected ? 0x40000000 : 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the tap happens, not the one captured at bind
                    // time, so it names the row the holder shows now.
                    viewPager.setCurrentItem(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
