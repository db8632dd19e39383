/*
 * Holds the app-wide default GifType, Movie, in a mutable static field.
 */
package com.prinero.app.view.gif;

public final class GifDefaults {

    public static GifType defaultType = GifType.Movie;

}
