/*
 * Serializable holder for a category's name, code, url and a raw list of entries, each with its
 * own getter and setter; setAccountId writes the title field.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Category implements Serializable {
    private String name;
    private String code;
    private String url;
    private String title;
    private ArrayList entries;

    public final String getName() {
        return name;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list object itself, so changes made to it later show through getEntries.
     */
    public final void setEntries(ArrayList entries) {
        this.entries = entries;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getCode() {
        return code;
    }

    public final void setAccountId(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final ArrayList getEntries() {
        return entries;
    }
}
