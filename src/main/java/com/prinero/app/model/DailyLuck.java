/*
 * Stores sixteen strings and one raw list. Each value has one getter/setter pair that only reads
 * or writes it, with no validation or conversion; the comments below give which field backs each
 * value.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The daily luck and charm summary, stored as strings exactly as received. Field names are
 * generic; the accessors name what each one holds.
 */
public final class DailyLuck implements Serializable {
    private String uid;
    private String nickname;
    private String gender;
    private String birthday;
    private String height;
    private String weight;
    private String city;
    private String company;
    private String school;
    private String avatarUrl;
    private String signature;
    private String province;
    private String district;
    private String country;
    private String job;
    private String education;
    /**
     * A raw, untyped list whose element type is set by the caller. It stays null until setIntroKeywords
     * is called.
     */
    private ArrayList hobbies;

    /**
     * The intro title is kept in nickname.
     */
    public final String getIntroTitle() {
        return nickname;
    }

    public final void setIntroTitle(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it show through getIntroKeywords.
     */
    public final void setIntroKeywords(ArrayList hobbies) {
        this.hobbies = hobbies;
    }

    /**
     * The charm value is kept in avatarUrl, while the charm name (getCharmName) is kept in school.
     */
    public final String getCharmValue() {
        return avatarUrl;
    }

    public final void setCharmValue(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * The level-up title and content are kept in weight and city; the separate level title
     * (getLevelTitle) is kept in company.
     */
    public final String getLevelUpTitle() {
        return weight;
    }

    public final void setLevelUpTitle(String weight) {
        this.weight = weight;
    }

    public final String getLevelUpContent() {
        return city;
    }

    public final void setLevelUpContent(String city) {
        this.city = city;
    }

    /**
     * The loved-count value is kept in province, while its name (getLovedCountName) is kept in
     * signature.
     */
    public final String getLovedCountValue() {
        return province;
    }

    public final void setLovedCountValue(String province) {
        this.province = province;
    }

    /**
     * The view-count name and value are kept in district and country.
     */
    public final String getViewCountName() {
        return district;
    }

    public final void setViewCountName(String district) {
        this.district = district;
    }

    public final String getViewCountValue() {
        return country;
    }

    public final void setViewCountValue(String country) {
        this.country = country;
    }

    /**
     * The gift-count name and value are kept in job and education.
     */
    public final String getGiftCountName() {
        return job;
    }

    public final void setGiftCountName(String job) {
        this.job = job;
    }

    public final String getGiftCountValue() {
        return education;
    }

    public final void setGiftCountValue(String education) {
        this.education = education;
    }

    public final ArrayList getIntroKeywords() {
        return hobbies;
    }

    /**
     * setDailyLucks and getDailyLucks carry a single string in uid, not a collection.
     */
    public final void setDailyLucks(String uid) {
        this.uid = uid;
    }

    public final String getDailyLucks() {
        return uid;
    }

    /**
     * The intro content is kept in gender, the comment title in birthday and the comment content
     * in height.
     */
    public final void setIntroContent(String gender) {
        this.gender = gender;
    }

    public final String getIntroContent() {
        return gender;
    }

    public final void setCommentTitle(String birthday) {
        this.birthday = birthday;
    }

    public final String getCommentTitle() {
        return birthday;
    }

    public final void setCommentContent(String height) {
        this.height = height;
    }

    public final String getCommentContent() {
        return height;
    }

    public final void setLevelTitle(String company) {
        this.company = company;
    }

    public final String getLevelTitle() {
        return company;
    }

    public final void setCharmName(String school) {
        this.school = school;
    }

    public final String getCharmName() {
        return school;
    }

    public final void setLovedCountName(String signature) {
        this.signature = signature;
    }

    public final String getLovedCountName() {
        return signature;
    }
}
