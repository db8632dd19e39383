package com.prinero.app;

/**
 * Attribute sets that custom views read from their layout attributes.
 */
public final class StyleableIds {
    public static final int[] GIF_MOVIE_VIEW = R.styleable.GifMovieView;
}
