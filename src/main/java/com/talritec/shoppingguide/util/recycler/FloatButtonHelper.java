/*
 * Ties a list's floating button to its scrolling. bind installs a click handler and a scroll
 * listener, and both scroll callbacks call update, which reads the visible range and the adapter
 * count to choose what the button shows. A click scrolls to the first row and hides the button at
 * once, without waiting for the next update.
 */
package com.talritec.shoppingguide.util.recycler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The floating button of a goods list: while the list scrolls it shows the position (current /
 * total); once the list rests away from its top it offers "to top", which scrolls back up. It is
 * hidden while the list shows its first rows.
 */
public class FloatButtonHelper {

    public static void bind(final RecyclerView list, final RelativeLayout floatBtn, final LinearLayout numLayout,
                            final TextView current, final TextView total, final LinearLayout toTop) {
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                update(list, floatBtn, numLayout, current, total, toTop);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                update(list, floatBtn, numLayout, current, total, toTop);
            }
        });
    }

    static void update(RecyclerView list, RelativeLayout floatBtn, LinearLayout numLayout,
                       TextView current, TextView total, LinearLayout toTop) {
        // The visible positions need a linear layout manager and the total needs an adapter;
        // without them the button is left as it is.
        if (!(list.getLayoutManager() instanceof LinearLayoutManager) || list.getAdapter() == null) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        // A first visible position of 0, or -1 when no row is laid out, counts as the top, so the
        // button hides.
        if (manager.findFirstVisibleItemPosition() <= 0) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        // While the list is dragged or settling, the count shows; at rest only the to-top part
        // shows.
        boolean scrolling = list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
        floatBtn.setVisibility(View.VISIBLE);
        numLayout.setVisibility(scrolling ? View.VISIBLE : View.GONE);
        toTop.setVisibility(scrolling ? View.GONE : View.VISIBLE);
        // Shows the one-based last visible row: with rows 12 to 14 visible out of 40, the labels
        // read 15 and 40.
        current.setText(String.valueOf(last + 1));
        total.setText(String.valueOf(list.getAdapter().getItemCount()));
    }
}
