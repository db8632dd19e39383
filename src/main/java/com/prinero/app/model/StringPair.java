package com.prinero.app.model;

import java.io.Serializable;

/**
 * Two strings: a menu item's title and text, or a banner's picture and link.
 */
public final class StringPair implements Serializable {
    /**
     * Both stay null until set. Being Serializable, their names are part of the stored form.
     */
    private String first;
    private String second;

    public final String getFirst() {
        return first;
    }

    public final void setFirst(String first) {
        this.first = first;
    }

    public final String getSecond() {
        return second;
    }

    public final void setSecond(String second) {
        this.second = second;
    }
}
