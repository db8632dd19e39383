/*
 * Serializable base record, extended by Commodity, that stores many strings, ints, longs, raw
 * lists and one Product, nearly all reached through plain getters and setters. It offers two
 * separate equality checks. equals and hashCode look only at orderId, so two orders with one
 * orderId act as one key in a HashSet or HashMap. isSameOrder compares nine fields and treats null
 * and empty strings as the same. Many setters write a field named unlike themselves, and the
 * matching getter is the one named after the field; for example, setIfLove fills getPayType and
 * setAlertStatus fills getQuantity.
 */
package com.prinero.app.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable {
    private int score;
    private String summary;
    private String description;
    private String category;
    private String image;
    private long createdAt;
    private long updatedAt;
    private String brand;
    private ArrayList tags;
    private ArrayList images;
    private ArrayList items;
    private ArrayList skus;
    private int stock;
    private int quantity;
    private int weight;
    private int likes;
    private int views;
    private int level;
    private int rank;
    private int sold;
    private String unit;
    private String orderId;
    private String shopName;
    private String buyerName;
    private String couponCode;
    private String orderNo;
    private String shopId;
    /**
     * A new order reports this far-future text until setExpireTime replaces it; the value is
     * stored as a plain string and never parsed here.
     */
    private String expireTime = "2999-12-31 23:59:59";
    private String reviewsTitle;
    private int orderStatus;
    private String extra;
    private String barcode;
    private String note;
    private String model;
    private String color;
    private String size;
    private String material;
    private String origin;
    private String label;
    private String startTime;
    private String endTime;
    private String ext;
    private String style;
    private int payType;
    private String buyerId;
    private String receiver;
    private String postcode;
    private String phone;
    private String address;
    private String trackingNo;
    private String courier;
    private Product product;
    private ArrayList reviews;

    /**
     * Null and empty count as equal, so (null, "") gives true and ("", "a") gives false. Two
     * non-empty strings must match exactly, case included.
     */
    private static boolean isSameText(String s0, String s1) {
        return TextUtils.isEmpty(s0) ? TextUtils.isEmpty(s1) : s0.equals(s1);
    }

    public final ArrayList getReviews() {
        return reviews;
    }

    /**
     * Passing null replaces the default, so getExpireTime then returns null.
     */
    public final void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public final String getStartTime() {
        return startTime;
    }

    public final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public final String getEndTime() {
        return endTime;
    }

    public final void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * Returns reviewsTitle, not a separate title field. setGivenGiftsSuffix writes the same field.
     */
    public final String getTitle() {
        return reviewsTitle;
    }

    public final void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public final ArrayList getImages() {
        return images;
    }

    public final void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public final String getReceiver() {
        return receiver;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getPostcode() {
        return postcode;
    }

    public final String getTrackingNo() {
        return trackingNo;
    }

    public final String getCourier() {
        return courier;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final String getAddress() {
        return address;
    }

    public final String getBuyerName() {
        return buyerName;
    }

    public final int getOrderStatus() {
        return orderStatus;
    }

    public final int getPayType() {
        return payType;
    }

    public final String getExpireTime() {
        return expireTime;
    }

    public final String getOrderId() {
        return orderId;
    }

    public final String getOrderNo() {
        return orderNo;
    }

    public final String getShopId() {
        return shopId;
    }

    public final String getShopName() {
        return shopName;
    }

    public final String getBuyerId() {
        return buyerId;
    }

    public final String getCouponCode() {
        return couponCode;
    }

    public final String getNote() {
        return note;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final long getUpdatedAt() {
        return updatedAt;
    }

    public final long getCreatedAt() {
        return createdAt;
    }

    public final void setStock(int stock) {
        this.stock = stock;
    }

    public final void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Stores the caller's Product object itself in product, which getProduct returns.
     */
    public final void setBlessInfo(Product product) {
        this.product = product;
    }

    /**
     * Writes summary, the field that getSummary returns.
     */
    public final void setFriendButtonTips(String summary) {
        this.summary = summary;
    }

    /**
     * Compares orderId, orderNo, shopName, shopId, buyerId, couponCode and buyerName through
     * isSameText, plus updatedAt and orderStatus exactly; all other fields are ignored. A
     * non-Order, including null, gives false, while a Commodity passes the instanceof check. For
     * example, two orders that differ only in couponCode, null in one and "" in the other, count
     * as the same order.
     */
    public final boolean isSameOrder(Object obj) {
        boolean equal;
        if (obj instanceof Order) {
            Order order = (Order) obj;
            // updatedAt must match to the millisecond, so two copies of one order with different
            // update times are not the same order.
            equal = (isSameText(orderId, order.orderId))
                    && isSameText(orderNo, order.orderNo)
                    && isSameText(shopName, order.shopName)
                    && isSameText(shopId, order.shopId)
                    && isSameText(buyerId, order.buyerId)
                    && isSameText(couponCode, order.couponCode)
                    && updatedAt == order.updatedAt
                    && isSameText(buyerName, order.buyerName)
                    && orderStatus == order.orderStatus;

        } else {
            equal = false;
        }
        return equal;
    }

    public final int getStock() {
        return stock;
    }

    /**
     * Writes rank, which getRank reads.
     */
    public final void setFriendButtonShow(int rank) {
        this.rank = rank;
    }

    /**
     * createdAt and updatedAt are longs that read 0 until set; of the two, only updatedAt takes
     * part in isSameOrder.
     */
    public final void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Writes label, which getLabel reads.
     */
    public final void setForgetButtonTips(String label) {
        this.label = label;
    }

    public final void setTipsKeywords(ArrayList skus) {
        this.skus = skus;
    }

    public final int getRank() {
        return rank;
    }

    /**
     * Writes views, which getViews reads.
     */
    public final void setForgetButtonShow(int views) {
        this.views = views;
    }

    /**
     * Writes style, which getStyle reads.
     */
    public final void setRefuseButtonTips(String style) {
        this.style = style;
    }

    public final void setTags(ArrayList tags) {
        this.tags = tags;
    }

    public final String getSummary() {
        return summary;
    }

    /**
     * Writes likes, which getLikes reads.
     */
    public final void setRefuseButtonShow(int likes) {
        this.likes = likes;
    }

    public final void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Writes reviews, which getReviews reads.
     */
    public final void setReceivedGifts(ArrayList reviews) {
        this.reviews = reviews;
    }

    public final int getViews() {
        return views;
    }

    public final void setScore(int score) {
        this.score = score;
    }

    /**
     * Writes description, which getDescription reads.
     */
    public final void setFortunePrefix(String description) {
        this.description = description;
    }

    /**
     * Writes images, which getImages reads.
     */
    public final void setFeeds(ArrayList images) {
        this.images = images;
    }

    /**
     * Two orders are equal only when their orderIds are equal strings, compared case-sensitively;
     * no other field is checked. A null orderId here, a null obj, or an obj that is not an Order
     * throws inside the try, and the caught exception is printed and false is returned.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        try {
            if (orderId.equals(((Order) obj).orderId))
                equal = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return equal;
    }

    /** Consistent with equals: orders with the same orderId hash alike. */
    @Override
    public int hashCode() {
        return orderId == null ? 0 : orderId.hashCode();
    }

    public final String getLabel() {
        return label;
    }

    /**
     * Writes weight, which getWeight reads.
     */
    public final void setGiftButtonShow(int weight) {
        this.weight = weight;
    }

    /**
     * Writes category, which getCategory reads.
     */
    public final void setFortuneSuffix(String category) {
        this.category = category;
    }

    /**
     * Writes items, which getItems reads.
     */
    public final void setAlbums(ArrayList items) {
        this.items = items;
    }

    public final int getLikes() {
        return likes;
    }

    /**
     * Writes sold, which getSold reads.
     */
    public final void setTestButtonShow(int sold) {
        this.sold = sold;
    }

    /**
     * Writes brand, which getBrand reads.
     */
    public final void setFortuneMeetTime(String brand) {
        this.brand = brand;
    }

    public final String getStyle() {
        return style;
    }

    /**
     * Writes level, which getLevel reads.
     */
    public final void setBlessButtonShow(int level) {
        this.level = level;
    }

    /**
     * Writes barcode, which getBarcode reads.
     */
    public final void setGiftButtonTips(String barcode) {
        this.barcode = barcode;
    }

    public final String getExt() {
        return ext;
    }

    public final void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * Writes unit, which getUnit reads.
     */
    public final void setTestButtonTips(String unit) {
        this.unit = unit;
    }

    public final int getScore() {
        return score;
    }

    /**
     * Writes payType, which getPayType reads.
     */
    public final void setIfLove(int payType) {
        this.payType = payType;
    }

    /**
     * Writes model, which getModel reads.
     */
    public final void setBlessButtonTips(String model) {
        this.model = model;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Writes quantity, which getQuantity reads.
     */
    public final void setAlertStatus(int quantity) {
        this.quantity = quantity;
    }

    public final void setMaterial(String material) {
        this.material = material;
    }

    public final String getCategory() {
        return category;
    }

    public final void setOrigin(String origin) {
        this.origin = origin;
    }

    public final String getBrand() {
        return brand;
    }

    /**
     * Writes color, which getRelationId reads.
     */
    public final void setRelationId(String color) {
        this.color = color;
    }

    public final Product getProduct() {
        return product;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getBarcode() {
        return barcode;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getUnit() {
        return unit;
    }

    /**
     * Writes startTime, which getStartTime reads.
     */
    public final void setReceivedGiftsPrefix(String startTime) {
        this.startTime = startTime;
    }

    public final String getModel() {
        return model;
    }

    /**
     * Writes endTime, which getEndTime reads.
     */
    public final void setReceivedGiftsSuffix(String endTime) {
        this.endTime = endTime;
    }

    public final int getWeight() {
        return weight;
    }

    /**
     * Writes extra, which getExtra reads.
     */
    public final void setGivenGiftsPrefix(String extra) {
        this.extra = extra;
    }

    public final int getSold() {
        return sold;
    }

    public final void setGivenGiftsSuffix(String reviewsTitle) {
        this.reviewsTitle = reviewsTitle;
    }

    public final int getLevel() {
        return level;
    }

    /**
     * Writes phone, which getPhone reads.
     */
    public final void setMoodsPrefix(String phone) {
        this.phone = phone;
    }

    public final String getMaterial() {
        return material;
    }

    /**
     * Writes receiver, which getReceiver reads.
     */
    public final void setMoodsSuffix(String receiver) {
        this.receiver = receiver;
    }

    public final String getOrigin() {
        return origin;
    }

    /**
     * Writes postcode, which getPostcode reads.
     */
    public final void setMood(String postcode) {
        this.postcode = postcode;
    }

    public final String getRelationId() {
        return color;
    }

    /**
     * Writes trackingNo, which getTrackingNo reads.
     */
    public final void setAlbumsPrefix(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public final String getSize() {
        return size;
    }

    /**
     * Writes courier, which getCourier reads.
     */
    public final void setAlbumsSuffix(String courier) {
        this.courier = courier;
    }

    public final String getImage() {
        return image;
    }

    /**
     * Writes address, which getAddress reads.
     */
    public final void setDesc(String address) {
        this.address = address;
    }

    public final ArrayList getTags() {
        return tags;
    }

    public final void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    private String tipsContent;
    private String alertTitle;
    private String alertContent;
    private String icon;
    /**
     * Typed as CharSequence, so styled text can be stored here as well as a plain String.
     */
    private CharSequence recommendLabel;

    public final void setTipsContent(String tipsContent) {
        this.tipsContent = tipsContent;
    }

    public final void setAlertTitle(String alertTitle) {
        this.alertTitle = alertTitle;
    }

    public final void setAlertContent(String alertContent) {
        this.alertContent = alertContent;
    }

    public final String getIcon() {
        return icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public final CharSequence getRecommendLabel() {
        return recommendLabel;
    }

    public final void setRecommendLabel(CharSequence recommendLabel) {
        this.recommendLabel = recommendLabel;
    }
}
