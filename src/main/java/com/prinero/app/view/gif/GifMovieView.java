/*
 * Custom View that plays a GIF from the app's assets with the platform Movie class. The asset path
 * comes from an XML attribute, a constructor argument or loadFace, and the whole asset is read
 * into a byte array before decoding. onMeasure sizes the view to the movie, 100 by 100 before one
 * loads. onDraw draws the frame for the elapsed time and invalidates to keep redrawing.
 */
package com.prinero.app.view.gif;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.prinero.app.R;
import com.prinero.app.model.Face;
import com.prinero.app.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifMovieView extends View {

    private Movie movie;

    private long startTime;

    private float movieWidth = 100.0f;
    private float movieHeight = 100.0f;

    private Context context;

    private String path;

    public GifMovieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // readAttributes must run before loadMovie, which uses the path it sets.
        readAttributes(attrs);
        loadMovie();
    }

    public GifMovieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        loadMovie();
    }

    public GifMovieView(Context context, String assetName) {
        super(context);
        this.context = context;
        this.path = assetName;
        loadMovie();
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

    private void loadMovie() {
        AppUtils.logDebug("GifMovieView", String.format("gif is %s", path));
        // An empty or null path loads nothing and leaves movie unchanged.
        if (!TextUtils.isEmpty(path)) {
            InputStream is = openAsset(path);
            // If the asset cannot be opened, movie keeps its old value, but layout and redraw are
            // still requested.
            if (is != null) {
                byte[] array = readStream(is);
                movie = Movie.decodeByteArray(array, 0, array.length);
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            // Requested so onMeasure picks up the new movie size.
            requestLayout();
            invalidate();
        }
    }

    private void readAttributes(AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.GifMovieView, 0, 0);
        // the asset attribute names the GIF that loadMovie opens
        path = arr.getString(R.styleable.GifMovieView_gif);
        arr.recycle();
    }

    /**
     * Reads the stream to its end in 1024-byte chunks; an IOException ends reading and returns the
     * bytes gathered so far.
     */
    private static byte[] readStream(InputStream is) {
        int BUFFER_SIZE = 1024;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(BUFFER_SIZE);
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (true) {
                int length = is.read(buffer);
                if (length < 0) break;
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
        }
        return outputStream.toByteArray();
    }

    /**
     * load gif by face data
     *
     * @param face Face
     * @return boolean, true if load face's gif success, false if load failed
     */
    public final boolean loadFace(Face face) {
        // True only when the asset opened and closed without error; path is then set from
        // face.getPath(), not from the gif path loaded here.
        boolean result = false;
        if (face != null && !TextUtils.isEmpty(face.getGifPath())) {
            InputStream is = openAsset(face.getGifPath());
            if (is != null) {
                byte[] array = readStream(is);
                movie = Movie.decodeByteArray(array, 0, array.length);
                try {
                    is.close();
                    result = true;
                } catch (IOException e) {
                    return result;
                }
                path = face.getPath();
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears to transparent before the frame is drawn.
        canvas.drawColor(Color.TRANSPARENT);
        super.onDraw(canvas);
        long uptime = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = uptime;
        }
        if (movie != null) {
            long duration = movie.duration();
            // A zero duration becomes 1000 ms so the modulo is defined.
            if (duration == 0) {
                duration = 1000;
            }
            int relTime = (int) ((uptime - startTime) % duration);
            movie.setTime(relTime);
            // Aligns the movie to the bottom-right corner; e.g. a 300-pixel-wide view and a
            // 200-pixel-wide movie draw at x = 100.
            movie.draw(canvas, getWidth() - movie.width(), getHeight() - movie.height());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (movie != null) {
            movieWidth = movie.width();
            movieHeight = movie.height();
        }
        // Ignores the parent's measure specs. The size stays at the last loaded movie's size, or
        // 100 by 100 if none has loaded.
        setMeasuredDimension((int) movieWidth, (int) movieHeight);
    }

}
