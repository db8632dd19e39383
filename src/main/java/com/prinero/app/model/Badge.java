/*
 * Serializable holder for a title, a subtitle and an int count. setTitle fills what getTipTitle
 * returns, and setContent fills what getTipMessage returns. setStatus and getStatus carry count,
 * which reads 0 until it is set.
 */
package com.prinero.app.model;

import java.io.Serializable;

public final class Badge implements Serializable {
    private String title;
    private String subtitle;
    private int count;

    public final int getStatus() {
        return count;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setStatus(int count) {
        this.count = count;
    }

    public final String getTipTitle() {
        return title;
    }

    public final void setContent(String subtitle) {
        this.subtitle = subtitle;
    }

    public final String getTipMessage() {
        return subtitle;
    }
}
