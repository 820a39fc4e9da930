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
 * Plays an animated GIF drawable with android.graphics.Movie, stretched over the view. Movie needs
 * a software layer, and the view invalidates itself on every frame while a movie is set. Where the
 * platform has no Movie decoder, the GIF's first frame is shown still.
 */
public class PlayGifView extends View {

    private Movie mMovie;
    private long mMovieStart;
    private Bitmap mFrame;

    public PlayGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageResource(int drawableResId) {
        mMovie = Movie.decodeStream(getResources().openRawResource(drawableResId));
        if (mMovie == null) {
            mFrame = BitmapFactory.decodeResource(getResources(), drawableResId);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie != null) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            mMovie.setTime((int) ((now - mMovieStart) % mMovie.duration()));
            canvas.scale((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
            mMovie.draw(canvas, 0, 0);
            invalidate();
        } else if (mFrame != null) {
            canvas.drawBitmap(mFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
