package com.talritec.shoppingguide.ui.widget.pic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The view of a picture that the server names; it shows placeholder art.
 */
public class UImageView extends ImageView {

    public UImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
