/*
 * An ArrayList of untyped elements that also carries one label string, written by setLabel and
 * read by getLabel.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemList extends ArrayList implements Serializable {
    private String label;

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }
}
