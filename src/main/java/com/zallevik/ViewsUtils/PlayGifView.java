package com.zallevik.ViewsUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF drawable with android.graphics.Movie. Movie needs a software layer, and
 * the view invalidates itself on every frame while a movie is set. Where the platform has no
 * Movie decoder, the GIF's first frame is shown still.
 */
public class PlayGifView extends View {

    private static final int DEFAULT_MOVIE_DURATION = 1000;

    private Movie mMovie;
    private long mMovieStart;
    private Bitmap mFrame;

    public PlayGifView(Context context) {
        this(context, null);
    }

    public PlayGifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageResource(int drawableResId) {
        mMovie = Movie.decodeStream(getResources().openRawResource(drawableResId));
        mMovieStart = 0;
        if (mMovie == null) {
            mFrame = BitmapFactory.decodeResource(getResources(), drawableResId);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie != null) {
            setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec),
                    resolveSize(mMovie.height(), heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null && mFrame != null) {
            canvas.drawBitmap(mFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        } else if (mMovie != null) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int duration = mMovie.duration();
            if (duration == 0) {
                duration = DEFAULT_MOVIE_DURATION;
            }
            mMovie.setTime((int) ((now - mMovieStart) % duration));

            // Scaled to fit the view and centred.
            float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
            canvas.save();
            canvas.translate((getWidth() - mMovie.width() * scale) / 2f, (getHeight() - mMovie.height() * scale) / 2f);
            canvas.scale(scale, scale);
            mMovie.draw(canvas, 0, 0);
            canvas.restore();
            invalidate();
        }
    }
}
