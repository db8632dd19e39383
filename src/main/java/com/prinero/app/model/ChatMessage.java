package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message. type: 0 text, 1 picture (ext2 = picture url), 4 face (ext1 = face code),
 * 8 gift (ext1 = gift id, ext2 = gift picture). category 1 = sent by me. read also marks a row
 * that shows its date.
 */
public final class ChatMessage implements Parcelable {
    /**
     * The creator has the raw Parcelable.Creator type, so createFromParcel hands back an Object
     * that callers must cast to ChatMessage.
     */
    public static final Parcelable.Creator CREATOR = new ChatMessageCreator();

    /**
     * Fields are package-private so classes in this package can set them directly. serverId, title
     * and url have no accessors here, and ext3 has only a setter.
     */
    long localId;
    String serverId;
    int type;
    long time;
    boolean read;
    int category;
    String title;
    String targetId;
    String content;
    int status;
    String url;
    String ext1;
    String ext2;
    String ext3;

    public final long getLocalId() {
        return localId;
    }

    public final void setLocalId(long localId) {
        this.localId = localId;
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final boolean isRead() {
        return read;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    public final int getCategory() {
        return category;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final String getTargetId() {
        return targetId;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final String getExt1() {
        return ext1;
    }

    public final void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public final String getExt2() {
        return ext2;
    }

    public final void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public final void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A reader must take the fields back in exactly this order and with these types, or every
     * later field is misread. read is sent as an int: 1 for true, 0 for false.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(localId);
        dest.writeString(serverId);
        dest.writeInt(type);
        dest.writeLong(time);
        dest.writeInt(read ? 1 : 0);
        dest.writeInt(category);
        dest.writeString(title);
        dest.writeString(targetId);
        dest.writeString(content);
        dest.writeInt(status);
        dest.writeString(url);
        dest.writeString(ext1);
        dest.writeString(ext2);
        dest.writeString(ext3);
    }
}
