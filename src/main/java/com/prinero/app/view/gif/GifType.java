/*
 * Lists the four ways a GIF can be displayed; GifDefaults selects Movie.
 */
package com.prinero.app.view.gif;

public enum GifType {

    ImageView,

    Movie,

    WebView,

    Decoder

}
