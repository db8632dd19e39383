package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends Order with display fields. It therefore inherits Order's equals, which compares only
 * orderId.
 */
public class Commodity extends Order implements Serializable {
    private String subtitle;
    private String tagline;
    /**
     * New items default to Matcher until setViewType is called.
     */
    private ViewType viewType = ViewType.Matcher;
    private String thumbnail;
    private String banner;
    /**
     * Write-only here: there is a setter but no getter.
     */
    private String promotion;
    private String extraInfo;
    private String coverImage;
    private int grade;
    private ArrayList variants;
    private ArrayList options;
    /**
     * Write-only here, like promotion.
     */
    private int sortIndex;

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setBanner(String banner) {
        this.banner = banner;
    }

    public final void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public final void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public final void setTagline(String tagline) {
        this.tagline = tagline;
    }

    public final void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getThumbnail() {
        return thumbnail;
    }

    public final String getBanner() {
        return banner;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getCoverImage() {
        return coverImage;
    }

    public final ArrayList getVariants() {
        return variants;
    }

    public final int getGrade() {
        return grade;
    }

    public final ViewType getViewType() {
        return viewType;
    }

    public final ArrayList getOptions() {
        return options;
    }

    public final String getTagline() {
        return tagline;
    }

    public final void setVariants(ArrayList variants) {
        this.variants = variants;
    }

    public final void setOptions(ArrayList options) {
        this.options = options;
    }

    public final void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }
}
