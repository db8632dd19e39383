package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of emoticons.
 */
public final class FaceSet implements Parcelable {
    public static final Parcelable.Creator CREATOR = new FaceSetCreator();

    String id;
    /**
     * Starts as an empty list, so getFaces never returns null unless setFaces(null) is called.
     */
    List faces = new ArrayList();

    public final String getName() {
        return id;
    }

    public final void setName(String name) {
        id = name;
    }

    public final List getFaces() {
        return faces;
    }

    public final void setFaces(List faces) {
        this.faces = faces;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // writeList writes each element with its type, so every element must be a type Parcel can
        // write; any other type throws.
        dest.writeList(faces);
    }
}
