/*
 * Serializable record for a chat session, holding display strings, contact details, an Attachment
 * profile and two counters, all reached through plain getters and setters with no logic. Several
 * accessor names differ from the field they touch: getNick/setNick use address, getJid/setJid use
 * status, getPassword/setPassword use remark, getServer/setServer use type, and setAccountId
 * writes the name that getName returns.
 */
package com.prinero.app.model;

import java.io.Serializable;

public final class ChatSession implements Serializable {
    private String type;
    private String name;
    private String title;
    private String avatar;
    private Attachment profile;
    private String remark;
    private String status;
    private String phone;
    private String url;
    private String address;
    private String city;
    private String zipCode;
    private String email;
    /**
     * Starts at 1, not 0, so a newly built session reports a quantity of 1 until setQuantity runs;
     * a deserialized session keeps whatever value was stored instead.
     */
    private int quantity = 1;
    private int count;
    private String nickname;
    private long createTime = System.currentTimeMillis();

    public final String getTitle() {
        return title;
    }

    public final void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Holds the caller's Attachment object itself, so changes made to it later show through
     * getProfile.
     */
    public final void setProfile(Attachment profile) {
        this.profile = profile;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getNick() {
        return address;
    }

    /**
     * count has no initializer and reads 0 until it is set.
     */
    public final void setCount(int count) {
        this.count = count;
    }

    public final void setNick(String address) {
        this.address = address;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getZipCode() {
        return zipCode;
    }

    public final void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final int getCount() {
        return count;
    }

    public final void setJid(String status) {
        this.status = status;
    }

    public final String getUrl() {
        return url;
    }

    public final void setPassword(String remark) {
        this.remark = remark;
    }

    public final String getJid() {
        return status;
    }

    public final void setServer(String type) {
        this.type = type;
    }

    public final String getPassword() {
        return remark;
    }

    public final void setAccountId(String name) {
        this.name = name;
    }

    public final String getServer() {
        return type;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getName() {
        return name;
    }

    /**
     * setGender stores its argument in the phone field.
     */
    public final void setGender(String phone) {
        this.phone = phone;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final Attachment getProfile() {
        return profile;
    }
}
