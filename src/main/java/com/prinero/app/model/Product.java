/*
 * Serializable holder for eleven strings with no logic. Order stores one through setBlessInfo and
 * returns it from getProduct. Each accessor pair reads and writes one field named unlike its
 * methods.
 */
package com.prinero.app.model;

import java.io.Serializable;

public final class Product implements Serializable {
    private String title;
    private String content;
    private String date;
    private String location;
    private String url;
    private String rating;
    private String price;
    private String status;
    private String id;
    private String coverUrl;
    private String remark;

    /**
     * The account id is kept in title.
     */
    public final String getAccountId() {
        return title;
    }

    public final void setAccountId(String title) {
        this.title = title;
    }

    /**
     * The left id and left avatar are kept in content and date.
     */
    public final String getLeftId() {
        return content;
    }

    public final void setLeftId(String content) {
        this.content = content;
    }

    public final String getLeftAvatar() {
        return date;
    }

    public final void setLeftAvatar(String date) {
        this.date = date;
    }

    /**
     * The right id and right avatar are kept in location and url.
     */
    public final String getRightId() {
        return location;
    }

    public final void setRightId(String location) {
        this.location = location;
    }

    public final String getRightAvatar() {
        return url;
    }

    public final void setRightAvatar(String url) {
        this.url = url;
    }

    /**
     * The label and tips are kept in rating and price.
     */
    public final String getLabel() {
        return rating;
    }

    public final void setLabel(String rating) {
        this.rating = rating;
    }

    public final String getTips() {
        return price;
    }

    public final void setTips(String price) {
        this.price = price;
    }

    /**
     * The total, bless and curse labels are kept in status, coverUrl and remark, separate from
     * getLabel's rating.
     */
    public final String getLabelTotal() {
        return status;
    }

    public final void setLabelTotal(String status) {
        this.status = status;
    }

    /**
     * The cid is kept in id.
     */
    public final String getCid() {
        return id;
    }

    public final void setCid(String id) {
        this.id = id;
    }

    public final String getLabelBless() {
        return coverUrl;
    }

    public final void setLabelBless(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public final String getLabelCurse() {
        return remark;
    }

    public final void setLabelCurse(String remark) {
        this.remark = remark;
    }
}
