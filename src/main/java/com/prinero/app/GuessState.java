package com.prinero.app;

/**
 * Result of a guess on the guess screen.
 */
public enum GuessState {
    None, Right, Wrong
}
