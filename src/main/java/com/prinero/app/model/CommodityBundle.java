/*
 * Serializable pair of one chosen Commodity and a raw list of others. setBestMatcher fills
 * getBestMatch, and setMatchers stores the caller's list object, which getItems returns.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class CommodityBundle implements Serializable {
    private Commodity info;
    private ArrayList items;

    public final Commodity getBestMatch() {
        return info;
    }

    public final void setBestMatcher(Commodity info) {
        this.info = info;
    }

    public final void setMatchers(ArrayList items) {
        this.items = items;
    }

    public final ArrayList getItems() {
        return items;
    }
}
