package com.prinero.app.model;

/**
 * A notice shown on the main screen; mode 1 asks for confirmation.
 */
public final class NoticeInfo {
    /**
     * Starts at 0 until set.
     */
    public int mode;
}
