/*
 * Rebuilds a Face from a Parcel by reading code, then fileName, which must be the order they were
 * written in; newArray gives typed Face arrays.
 */
package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FaceCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        Face face = new Face();
        face.code = source.readString();
        face.fileName = source.readString();
        return face;
    }

    @Override
    public final Object[] newArray(int size) {
        return new Face[size];
    }
}
