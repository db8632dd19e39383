/*
 * Serializable holder for four strings and a raw images list, with no logic. Each accessor pair
 * shares one field named unlike its methods: getContent/setContent use name, getTitle/setTitle use
 * url, getValue/setValue use remark, and getUrl/setUrl use type.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class Attachment implements Serializable {
    private String url;
    private String name;
    private String type;
    private String remark;
    private ArrayList images;

    public final String getContent() {
        return name;
    }

    public final void setKeywords(ArrayList images) {
        this.images = images;
    }

    public final void setContent(String name) {
        this.name = name;
    }

    public final String getTitle() {
        return url;
    }

    public final void setTitle(String url) {
        this.url = url;
    }

    public final String getValue() {
        return remark;
    }

    public final void setValue(String remark) {
        this.remark = remark;
    }

    public final String getUrl() {
        return type;
    }

    public final void setUrl(String type) {
        this.type = type;
    }
}
