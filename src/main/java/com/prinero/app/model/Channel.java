/*
 * Serializable holder for six strings and two ints, with no logic beyond field access. Several
 * setters write a field named unlike themselves: setContent fills getName, setTime fills getDesc,
 * setTargetId fills getSummary, setUrl fills getIcon, setTitle fills getLink, and setCenterVisible
 * fills getPageSize.
 */
package com.prinero.app.model;

import java.io.Serializable;

public final class Channel implements Serializable {
    private String name;
    private String link;
    private int pageSize;
    private String desc;
    private String id;
    private int total;
    private String icon;
    private String summary;

    public final String getName() {
        return name;
    }

    /**
     * total and pageSize are ints with no initializer, so both read 0 until their setters run.
     */
    public final void setTotal(int total) {
        this.total = total;
    }

    public final void setContent(String name) {
        this.name = name;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setCenterVisible(int pageSize) {
        this.pageSize = pageSize;
    }

    public final void setTime(String desc) {
        this.desc = desc;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setTargetId(String summary) {
        this.summary = summary;
    }

    public final int getTotal() {
        return total;
    }

    public final void setUrl(String icon) {
        this.icon = icon;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setTitle(String link) {
        this.link = link;
    }

    public final String getLink() {
        return link;
    }

    public final int getPageSize() {
        return pageSize;
    }
}
