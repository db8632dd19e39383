/*
 * ImageView that can play a GIF asset with the platform Movie class. The asset constructor decodes
 * it and sets playing; onDraw then draws the frame for the current time and invalidates, so
 * drawing repeats. Views built from XML attributes never load a movie and draw as ordinary
 * ImageViews.
 */
package com.prinero.app.view.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class GifImageView extends ImageView {

    private Movie movie;

    private long startTime;

    private boolean playing = false;

    private Context context;

    /**
     * Leaves playing false and context unset, so only ImageView drawing is used.
     */
    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.movie = null;
        this.startTime = 0;
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.movie = null;
        this.startTime = 0;
    }

    public GifImageView(Context context, String assetName) {
        super(context);
        this.context = context;
        this.movie = Movie.decodeStream(openAsset(assetName));
        this.startTime = 0;
        this.playing = true;
    }

    private InputStream openAsset(String name) {
        InputStream is = null;
        try {
            is = context.getAssets().open(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return is;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Log.e("GifImageView", "start:" + playing);
        if (playing) {
            long uptime = SystemClock.uptimeMillis();
            // Playback time is measured from the first draw.
            if (startTime == 0) {
                startTime = uptime;
            }
            if (movie != null) {
                int duration = movie.duration();
                // A zero duration is replaced by 1000 ms so the modulo below never divides by
                // zero.
                if (duration == 0) {
                    duration = 1000;
                }
                Log.e("GifImageView", "duration:" + duration);
                // Example: started at 10000 ms, now 12500 ms, duration 1000 gives frame time 500.
                int relTime = (int) ((uptime - startTime) % duration);
                movie.setTime(relTime);
                movie.draw(canvas, 0, 0);
                // Requests another draw, so the view redraws continuously while playing.
                invalidate();
            }
        } else {
            super.onDraw(canvas);
        }
    }

}
