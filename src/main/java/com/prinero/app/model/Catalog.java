/*
 * Serializable holder for a name and two raw, untyped lists, tags and items. The setters keep the
 * caller's list objects themselves, so later changes to those lists show through the getters.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Catalog implements Serializable {
    private String name;
    private ArrayList tags;
    private ArrayList items;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setItems(ArrayList items) {
        this.items = items;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public final ArrayList getTags() {
        return tags;
    }
}
