package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reply to sending a gift: code 1 is success, message the server's text, gift the gift sent and
 * items the sender's gifts afterwards.
 */
public final class GiftSendResult implements Parcelable {
    public static final Parcelable.Creator CREATOR = new GiftSendResultCreator();

    int code;
    String message;
    Parcelable gift;
    TaggedList items;

    /**
     * Leaves every field at its default.
     */
    GiftSendResult() {
    }

    public GiftSendResult(int code, String message, GiftInfo gift, TaggedList items) {
        this.code = code;
        this.message = message;
        this.gift = gift;
        this.items = items;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final GiftInfo getGift() {
        // The public constructor stores only a GiftInfo, so this cast holds for objects built
        // through it.
        return (GiftInfo) gift;
    }

    public final TaggedList getItems() {
        return items;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(gift, flags);
        // writeList writes only the elements, so the TaggedList's tag is not sent through the
        // Parcel.
        dest.writeList(items);
    }
}
