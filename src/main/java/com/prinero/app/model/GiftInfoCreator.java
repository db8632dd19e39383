/*
 * Rebuilds a GiftInfo from a Parcel, reading seven strings and two ints in a fixed order that must
 * mirror the order they were written in. count is read as a string, while price and quantity are
 * read as ints.
 */
package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GiftInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        GiftInfo info = new GiftInfo();
        info.count = source.readString();
        info.giftId = source.readString();
        info.title = source.readString();
        info.subtitle = source.readString();
        info.desc = source.readString();
        info.price = source.readInt();
        info.quantity = source.readInt();
        info.image = source.readString();
        info.note = source.readString();
        return info;
    }

    @Override
    public final Object[] newArray(int size) {
        return new GiftInfo[size];
    }
}
