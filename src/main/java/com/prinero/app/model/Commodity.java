/*
 * Display record that extends Order with extra strings, two raw lists, a grade, an int read by
 * getRelation and a ViewType, with no logic beyond field access. Accessor names often differ from
 * the field: setBriefTitle feeds getMatchTitle, setBriefIntro feeds getMatchIntro, setMsgTitle
 * feeds getTipTitle, setMsgContent feeds getTipMessage, setButtonText feeds getCoverImage, and
 * setBriefItems feeds getMagicItems.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Commodity extends Order implements Serializable {
    private String subtitle;
    private String tagline;
    /**
     * Defaults to Matcher, so a Commodity whose setViewType is never called reports Matcher.
     */
    private ViewType viewType = ViewType.Matcher;
    private String thumbnail;
    private String banner;
    private String promotion;
    private String extraInfo;
    private String coverImage;
    private int grade;
    private ArrayList variants;
    private ArrayList options;
    private int sortIndex;

    public final void setBriefTitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setMsgTitle(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * setTargetId and setFortuneId both write banner, so whichever runs last decides what
     * getBanner returns.
     */
    public final void setTargetId(String banner) {
        this.banner = banner;
    }

    public final void setMsgContent(String promotion) {
        this.promotion = promotion;
    }

    public final void setDetailIntro(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setButtonText(String coverImage) {
        this.coverImage = coverImage;
    }

    public final void setBriefIntro(String tagline) {
        this.tagline = tagline;
    }

    public final void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public final String getMatchTitle() {
        return subtitle;
    }

    public final String getTipTitle() {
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

    public final ArrayList getMagicItems() {
        return variants;
    }

    public final int getGrade() {
        return grade;
    }

    public final ViewType getViewType() {
        return viewType;
    }

    /**
     * The raw options list is returned as ArrayList<KeyValue> without any check, so its elements
     * must be KeyValue objects; reading any other element as a KeyValue throws ClassCastException.
     */
    public final ArrayList<KeyValue> getConstelItems() {
        return options;
    }

    public final String getMatchIntro() {
        return tagline;
    }

    public final void setBriefItems(ArrayList variants) {
        this.variants = variants;
    }

    public final void setDetailItems(ArrayList options) {
        this.options = options;
    }

    /**
     * Writes sortIndex, the value that getRelation returns.
     */
    public final void setButtonShow(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public final void setGrade(int grade) {
        this.grade = grade;
    }

    public final String getTipMessage() {
        return promotion;
    }

    /** The button to show: 0 like, 1 read the message, 2 chat. */
    public final int getRelation() {
        return sortIndex;
    }

    /** The matcher's fortune id: the id ConstelMsgActivity loads and answers (getBanner). */
    public final void setFortuneId(String fortuneId) {
        this.banner = fortuneId;
    }
}
