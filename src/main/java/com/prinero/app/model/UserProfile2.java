package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user profile in which height, weight and birthday are stored as strings, exactly as received,
 * with no parsing or unit handling.
 */
public final class UserProfile2 implements Serializable {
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
     * A raw, untyped list whose element type is set by the caller. It stays null until setHobbies
     * is called.
     */
    private ArrayList hobbies;

    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setHobbies(ArrayList hobbies) {
        this.hobbies = hobbies;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getWeight() {
        return weight;
    }

    public final void setWeight(String weight) {
        this.weight = weight;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getProvince() {
        return province;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final String getDistrict() {
        return district;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final String getCountry() {
        return country;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final String getJob() {
        return job;
    }

    public final void setJob(String job) {
        this.job = job;
    }

    public final String getEducation() {
        return education;
    }

    public final void setEducation(String education) {
        this.education = education;
    }

    public final ArrayList getHobbies() {
        return hobbies;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getUid() {
        return uid;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getGender() {
        return gender;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final String getHeight() {
        return height;
    }

    public final void setCompany(String company) {
        this.company = company;
    }

    public final String getCompany() {
        return company;
    }

    public final void setSchool(String school) {
        this.school = school;
    }

    public final String getSchool() {
        return school;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }

    public final String getSignature() {
        return signature;
    }
}
