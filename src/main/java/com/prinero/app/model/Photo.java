package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album photo: path is the picture url, thumb the photo id, url the source it came from and
 * name its commit time.
 */
public final class Photo implements Parcelable, java.io.Serializable {
    public static final Parcelable.Creator CREATOR = new PhotoCreator();

    /**
     * Field names do not match content: thumb holds the photo id, name the commit time, url the
     * source.
     */
    String path;
    String thumb;
    String name;
    String url;

    public Photo() {
    }

    public Photo(String path) {
        this.path = path;
    }

    public final String getPath() {
        return path;
    }

    public final void setPictureUrl(String pictureUrl) {
        path = pictureUrl;
    }

    public final String getThumb() {
        return thumb;
    }

    public final void setId(String id) {
        thumb = id;
    }

    public final String getUrl() {
        return url;
    }

    public final void setSource(String source) {
        url = source;
    }

    /**
     * The commit time has no getter here.
     */
    public final void setCommitTime(String commitTime) {
        name = commitTime;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A reader must take path, thumb, name and url in this order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumb);
        dest.writeString(name);
        dest.writeString(url);
    }
}
