/*
 * Serializable user profile holding text details, level, height, paging numbers and a raw photo
 * list. Most accessors only store or return one field. setBirthday also derives age text, zodiac
 * sign and icon from the date through DateUtils and GlobalApplication.constellationIcons. Those
 * three values change only when a non-empty birthday is set, so they stay null or 0 until then.
 */
package com.prinero.app.model;

import android.text.TextUtils;

import com.prinero.app.GlobalApplication;
import com.prinero.app.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class UserProfile3 implements Serializable {

    private String title;
    private int level;
    private String avatarUrl;
    private String nickname;
    private String region;
    private String location;
    private String birthday; // 生日

    private String hobby; // 兴趣爱好
    private String hometown; // 家乡
    private String education; // 学历
    private String job; // 职业
    private String introduction; // 个人介绍
    private String constellation;
    private String age;
    private int constellationIcon;

    private String website;
    private int height;
    private String signature;

    private int pageNum;
    /**
     * Defaults to 10 per page, while pageNum and pageCount start at 0.
     */
    private int pageSize = 10;
    private int pageCount;

    /**
     * Stays null until setPhotos stores the caller's list reference.
     */
    private ArrayList photos = null;

    public final String getAge() {
        return age;
    }

    public final void setPageNum(int pageNum1) {
        pageNum = pageNum1;
    }

    public final void setAvatarUrl(String url) {
        avatarUrl = url;
    }

    public final void setPhotos(ArrayList lst) {
        photos = lst;
    }

    public final String getConstellation() {
        return constellation;
    }

    public final void setPageCount(int pageCount1) {
        pageCount = pageCount1;
    }

    public final void setTitle(String title1) {
        title = title1;
    }

    public final int getConstellationIcon() {
        return constellationIcon;
    }

    public final void setLevel(int level1) {
        level = level1;
    }

    public final void setRegion(String region1) {
        region = region1;
    }

    public final int getPageNum() {
        return pageNum;
    }

    public final void setPageSize(int pageSize1) {
        pageSize = pageSize1;
    }

    public final void setHometown(String hometown1) {
        hometown = hometown1;
    }

    public final int getPageCount() {
        return pageCount;
    }

    /**
     * Stores into height, which getHeight returns.
     */
    public final void setLevelNum(int h) {
        height = h;
    }

    /**
     * Stores into education.
     */
    public final void setLevelName(String edu) {
        education = edu;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Stores into hobby.
     */
    public final void setLevelIcon(String hobby1) {
        hobby = hobby1;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Stores into job, which getJob returns.
     */
    public final void setLevelRatio(String job1) {
        job = job1;
    }

    public final String getTitle() {
        return title;
    }

    public final void setNickname(String nickname1) {
        nickname = nickname1;
    }

    public final String getRegion() {
        return region;
    }

    /**
     * Stores into location, which getLocation returns.
     */
    public final void setGender(String location1) {
        location = location1;
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void setBirthday(String birthday1) {
        // The raw value is kept even when null or empty; in that case age, constellation and
        // constellationIcon keep whatever an earlier call left there.
        birthday = birthday1;

        if (!TextUtils.isEmpty(birthday)) {
            int age1 = 0;
            try {
                // If parsing or the age calculation throws, the trace is printed and age1 stays 0,
                // so age becomes "0岁" while the sign and icon are still worked out from the same
                // string.
                age1 = DateUtils.getAge(DateUtils.parseDate(birthday));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sign and index come from the raw string, not from the parsed date used for the age.
            int constellationInt = DateUtils.getZodiacIndex(birthday);
            // The index from getZodiacIndex is used directly into constellationIcons with
            // no range check, so it must stay within that array.
            int constellationIcon1 = GlobalApplication.constellationIcons[constellationInt];
            String constellationStr = DateUtils.getZodiacSign(birthday);

            // Appends 岁 to the number, so an age of 25 gives "25岁".
            this.age = age1 + "岁";
            this.constellation = constellationStr;
            this.constellationIcon = constellationIcon1;
        }
    }

    public final int getHeight() {
        return height;
    }

    public final void setSignature(String signature1) {
        signature = signature1;
    }

    public final String getJob() {
        return job;
    }

    public final void setIntroduction(String intro) {
        introduction = intro;
    }

    public final String getNickname() {
        return nickname;
    }

    /**
     * Stores into website, which getWebsite returns.
     */
    public final void setBlessing(String website1) {
        website = website1;
    }

    public final String getLocation() {
        return location;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final String getSignature() {
        return signature;
    }

    public final ArrayList getPhotos() {
        return photos;
    }

    public final String getIntroduction() {
        return introduction;
    }

    public final String getWebsite() {
        return website;
    }

    private String levelTips;
    private String charm;

    public final void setLevelTips(String levelTips1) {
        levelTips = levelTips1;
    }

    public final void setCharm(String charm1) {
        charm = charm1;
    }

}
