/*
 * Rebuilds a ChatMessage from a Parcel by reading fourteen values straight into its fields. Parcel
 * entries carry no names, so this read order must match the write order exactly; one shifted read
 * misassigns every value after it.
 */
package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ChatMessageCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        ChatMessage message = new ChatMessage();
        message.localId = source.readLong();
        message.serverId = source.readString();
        message.type = source.readInt();
        message.time = source.readLong();
        // The flag travels as an int: 1 gives true, and any other value, such as 0 or 2, gives
        // false.
        message.read = source.readInt() == 1;
        message.category = source.readInt();
        message.title = source.readString();
        message.targetId = source.readString();
        message.content = source.readString();
        message.status = source.readInt();
        message.url = source.readString();
        message.ext1 = source.readString();
        message.ext2 = source.readString();
        message.ext3 = source.readString();
        return message;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChatMessage[size];
    }
}
