package com.prinero.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * A gift: id, name (title), picture url (desc) and count. When it is being sent, image holds the
 * receiver's account id and quantity the scene the gift is sent from. Panel items use price for
 * their icon resource.
 */
public final class GiftInfo implements Parcelable, Serializable {
    public static final Parcelable.Creator CREATOR = new GiftInfoCreator();

    String count;
    String giftId;
    String title;
    String subtitle;
    String desc;
    int price;
    int quantity;
    String image;
    String note;

    public GiftInfo() {
    }

    /** A panel item: icon resource, id and label. */
    public GiftInfo(int icon, String giftId, String title) {
        // For panel items price holds the icon resource, not an amount.
        this.price = icon;
        this.giftId = giftId;
        this.title = title;
    }

    /** The gift a chat message carries: ext1 the gift id, ext2 its picture, content its name. */
    public GiftInfo(ChatMessage message) {
        this.giftId = message.getExt1();
        this.desc = message.getExt2();
        this.title = message.getContent();
        // A gift taken from a message always counts as one.
        this.count = "1";
    }

    /**
     * Copies every field, so the copy has the same giftId and equals this gift. Strings are
     * immutable, so a later setter on either one does not change the other.
     */
    public final GiftInfo copy() {
        GiftInfo gift = new GiftInfo();
        gift.count = count;
        gift.giftId = giftId;
        gift.title = title;
        gift.subtitle = subtitle;
        gift.desc = desc;
        gift.price = price;
        gift.quantity = quantity;
        gift.image = image;
        gift.note = note;
        return gift;
    }

    /** Adds the other gift's count to this one's. */
    public final void add(GiftInfo other) {
        // An empty, null or unparsable count adds as 0. For example, "3" plus " 2" gives "5", and
        // "x" plus "4" gives "4". A number too large for an int also parses as 0. other must not
        // be null.
        count = String.valueOf(toInt(count) + toInt(other.count));
    }

    private static int toInt(String s) {
        try {
            return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Gifts are the same gift when their ids match. */
    @Override
    public boolean equals(Object obj) {
        // Only giftId is compared, so gifts with different counts are equal, and two gifts with
        // null ids are equal too. hashCode follows the same rule, so sets and maps merge such
        // gifts.
        return obj instanceof GiftInfo && TextUtils.equals(giftId, ((GiftInfo) obj).giftId);
    }

    @Override
    public int hashCode() {
        return giftId == null ? 0 : giftId.hashCode();
    }

    public final String getGiftId() {
        return giftId;
    }

    public final void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public final String getTitle() {
        return title;
    }

    public final void setName(String name) {
        title = name;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setUrl(String url) {
        desc = url;
    }

    public final String getCount() {
        return count;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    /**
     * setTotal and setCount write the same field.
     */
    public final void setTotal(String total) {
        count = total;
    }

    public final void setRemark(String remark) {
        note = remark;
    }

    public final void setSender(String sender) {
        subtitle = sender;
    }

    public final String getReceiver() {
        return image;
    }

    /**
     * setReceiver and setImage both write image.
     */
    public final void setReceiver(String receiver) {
        image = receiver;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final int getPrice() {
        return price;
    }

    public final int getScene() {
        return quantity;
    }

    /**
     * setStatus writes quantity, which getScene reads back.
     */
    public final void setStatus(int status) {
        quantity = status;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A reader must take the fields back in this order, with price and quantity as ints.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(count);
        dest.writeString(giftId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(desc);
        dest.writeInt(price);
        dest.writeInt(quantity);
        dest.writeString(image);
        dest.writeString(note);
    }
}
