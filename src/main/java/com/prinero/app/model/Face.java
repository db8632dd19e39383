package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One emoticon: its code in messages and its picture in the assets.
 */
public final class Face implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FaceCreator();

    String code;
    String fileName;
    private String name;

    /**
     * getFaceId and getCode both read code, which setId writes.
     */
    public final String getFaceId() {
        return code;
    }

    public final void setId(String id) {
        code = id;
    }

    public final String getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPicture(String picture) {
        fileName = picture;
    }

    /** The picture's path inside the assets, e.g. "face/f1.gif". */
    public final String getPath() {
        return fileName;
    }

    /**
     * getPath, getAssetPath and getGifPath all return the same fileName, which setPicture sets.
     */
    public final String getAssetPath() {
        return fileName;
    }

    public final String getGifPath() {
        return fileName;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * name is not written, so it does not travel through a Parcel. A reader must take code, then
     * fileName.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(fileName);
    }
}
