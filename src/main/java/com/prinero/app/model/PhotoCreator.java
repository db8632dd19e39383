/*
 * Rebuilds a Photo from a Parcel by reading path, thumb, name and url in that order, which must
 * match the order they were written in; newArray builds typed Photo arrays.
 */
package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        Photo photo = new Photo();
        photo.path = source.readString();
        photo.thumb = source.readString();
        photo.name = source.readString();
        photo.url = source.readString();
        return photo;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Photo[size];
    }
}
