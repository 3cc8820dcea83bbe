/* Replacement for the GifView library (not served by any registry): plays a GIF resource. */
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {

    private Movie movie;
    private long start;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decodes the GIF resource and plays it in a loop. */
    public void setGifResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        start = SystemClock.uptimeMillis();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.duration() <= 0) {
            return;
        }
        movie.setTime((int) ((SystemClock.uptimeMillis() - start) % movie.duration()));
        // Each frame is drawn unscaled at the view's top-left corner, whereas the library's
        // GifView scales the movie to its measured size and centres it.
        movie.draw(canvas, 0, 0);
        postInvalidateOnAnimation();
    }
}
