/*
 * Rebuilds a GiftSendResult from a Parcel by reading an int code, a message string, a nested
 * Parcelable gift and a list of items, in that order, which must match the order they were written
 * in.
 */
package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftSendResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        GiftSendResult result = new GiftSendResult();
        result.code = source.readInt();
        result.message = source.readString();
        // The app's class loader resolves the gift's class and the items' GiftInfo class.
        result.gift = source.readParcelable(GiftSendResult.class.getClassLoader());
        // readList appends into the list it is given, so items needs a new TaggedList before the
        // call.
        result.items = new TaggedList();
        source.readList(result.items, GiftSendResult.class.getClassLoader());
        return result;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftSendResult[size];
    }
}
