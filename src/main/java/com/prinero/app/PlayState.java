package com.prinero.app;

/**
 * State of a card animation on the home screen.
 */
public enum PlayState {
    Moving, Finished
}
