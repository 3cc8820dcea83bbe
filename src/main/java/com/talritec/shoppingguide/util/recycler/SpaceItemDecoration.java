package com.talritec.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talritec.shoppingguide.util.common.DensityUtil;

/**
 * A gap below each row of a one-column list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /** listType is the caller's name for the kind of list (10018: a goods list); space in dp. */
    public SpaceItemDecoration(Context context, int listType, int space) {
        this.space = DensityUtil.dp2px(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
