/*
 * Renders chat messages from a database cursor into one of two row layouts, chosen by the row's
 * from_me column. For each row it converts the cursor into a ChatMessage and uses the previous
 * row's date to decide whether to show a date header. It then shows only the views for the message
 * type (text, picture, face or gift), sets a status icon and attaches click listeners that open
 * previews. getItemViewType and getView share the cursor and each moves it, and some rows also
 * call the activity's setNewMessageToRead.
 */
package com.prinero.app.activity;

import android.database.Cursor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;

import com.prinero.app.R;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.Face;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.yaxim.client.data.ChatProvider;

final class ChatMessageAdapter extends SimpleCursorAdapter {
    final ChatActivity activity;
    private String fromMeKey;
    private String dateKey;
    /**
     * 线性布局的参数
     */
    private LinearLayout.LayoutParams layoutParams;
    /**
     * 上条消息的时间
     */
    private long lastDate;

    ChatMessageAdapter(ChatActivity activity, Cursor cursor, String[] from, int[] to, String dateKey, String fromMeKey) {
        // getView below inflates its own layouts, so the simple_list_item_1 layout given to the
        // superclass is not the one the rows use.
        super(activity, android.R.layout.simple_list_item_1, cursor, from, to);
        this.activity = activity;
        this.fromMeKey = fromMeKey;
        this.dateKey = dateKey;
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.gravity = Gravity.RIGHT;
    }

    /**
     * This also moves the cursor, so no caller can rely on its position afterwards. A from_me
     * value of 1 maps to type 1, and any other value maps to type 0.
     */
    @Override
    public final int getItemViewType(int position) {
        Cursor cursor = getCursor();
        cursor.moveToPosition(position);
        switch (cursor.getInt(cursor.getColumnIndex("from_me"))) {
        case 1:
            // 来自于本人的消息
            return 1;
        default:
            // 来自于对方的消息
            return 0;
        }
    }

    /**
     * This must stay at 2 to match the two types getItemViewType returns, so the list only hands
     * back a recycled row built from the same layout.
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatMessageViewHolder holder;
        Cursor cursor = getCursor();

        // The cursor is moved to this position first, as the previous call leaves it on another row.
        cursor.moveToPosition(position);
        ChatMessage msg = ChatProvider.toChatMessage(cursor);

        if (view == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            // Type 0 uses item_chat_from and type 1 uses item_chat_to, and ChatMessageViewHolder
            // looks up the same ids in either layout.
            switch (getItemViewType(position)) {
            case 0:
                view = inflater.inflate(R.layout.item_chat_from, null);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_chat_to, null);
                break;
            }
            holder = new ChatMessageViewHolder(view);
            view.setTag(holder);
        } else {
            // recycle existing view
            holder = (ChatMessageViewHolder) view.getTag();
        }

        holder.message = msg;

        // This moves the cursor off the current row, which is safe because msg was already read
        // from it. For row 0, moveToPosition(-1) returns false and lastDate becomes 0, so the
        // first message always gets a date when its time is positive.
        if (cursor.moveToPosition(position - 1)) {
            this.lastDate = cursor.getLong(cursor.getColumnIndex("date"));
        } else {
            this.lastDate = 0;
        }
        // 与上条消息相隔超过一天时显示日期
        msg.setRead(msg.getTime() - this.lastDate > 86400000L);

        // The flag set through setRead just above decides whether the date row shows. With the
        // previous message at 1,000 ms and this one at 86,401,001 ms, the gap is 86,400,001, which
        // is above one day of 86,400,000 ms, so the date shows. A gap of exactly one day hides it.
        if (msg.isRead()) {
            holder.dateRow.setVisibility(View.VISIBLE);
            holder.dateText.setText(ChatActivity.formatDate(msg.getTime()));
        } else {
            // hide timestamp
            holder.dateRow.setVisibility(View.GONE);
        }
        holder.fromText.setText(msg.getTargetId());
        holder.messageText.setText(msg.getContent());

        // Each type branch sets the visibility of every content part, because a recycled row may
        // still show the parts of another message type. A type other than 0, 1, 4 or 8 leaves the
        // recycled visibilities as they were.
        switch (msg.getType()) {
        case 0: {
            // 显示文本，隐藏照片、表情和礼物
            holder.typeIcon.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.VISIBLE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.faceLayout.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);

            holder.messageText.setText(msg.getContent());
        }
            break;
        case 1: {
            // 显示照片，隐藏文本、表情和礼物
            holder.typeIcon.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.VISIBLE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.faceLayout.setVisibility(View.GONE);

            // The default picture is set first, so the recycled view does not keep the previous
            // message's image before loadChatPicture is asked for this one.
            holder.pictureImage.setImageResource(R.drawable.ico_default_pic);
            // 加载聊天照片
            activity.loadChatPicture(holder.pictureImage, msg);

            // 显示进度
            holder.progressLayout.setVisibility(View.VISIBLE);
            // Progress shows only for category 1 with status -1 or 8. Those two cases also hand
            // the row's progress layout to the activity's progressHandler when one exists, and
            // every other case hides the progress again.
            if (msg.getCategory() == 1) {
                switch (msg.getStatus()) {
                case -1:
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    if (activity.progressHandler != null) {
                        activity.progressHandler.postPicture(msg, holder.progressLayout);
                    }
                    break;
                case 8:
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    if (activity.progressHandler != null) {
                        activity.progressHandler.postPicture(msg, holder.progressLayout);
                    }
                    break;
                default:
                    // 其他状态不显示进度条
                    holder.progressLayout.setVisibility(View.GONE);
                    break;
                }
            } else {
                // 不显示进度条
                holder.progressLayout.setVisibility(View.GONE);
            }

            // 添加图片预览监听
            holder.pictureLayout.setOnClickListener(new PictureClickListener(this, msg));
        }
            break;
        case 4: {
            // 显示表情，隐藏文本、图片和礼物
            holder.typeIcon.setVisibility(View.GONE);
            holder.messageText.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.GONE);
            holder.faceLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);

            // The face is looked up by the code stored in ext1. When no face matches, or the GIF
            // fails to load, the fail view shows instead, with the face code or an empty name.
            Face face = activity.getFaceByCode(msg.getExt1());
            if (face != null) {
                if (holder.faceGif.loadFace(face)) {
                    // 显示表情
                    holder.faceGif.setVisibility(View.VISIBLE);
                    holder.faceGif.requestLayout();
                    holder.faceGif.invalidate();
                    // 隐藏表情加载失败视图
                    holder.faceFailView.setVisibility(View.GONE);
                    // 添加表情预览监听
                    holder.faceGif.setOnClickListener(new FaceClickListener(this, face));
                } else {
                    // 隐藏表情
                    holder.faceGif.setVisibility(View.GONE);
                    // 显示表情加载失败视图
                    holder.faceFailView.setVisibility(View.VISIBLE);
                    holder.faceNameText.setText(face.getCode());
                }
            } else {
                // 隐藏表情
                holder.faceGif.setVisibility(View.GONE);
                // 显示表情加载失败视图
                holder.faceFailView.setVisibility(View.VISIBLE);
                holder.faceNameText.setText("");
            }
        }
            break;
        case 8: {
            // The gift info is built from this message, so the click listener below opens this
            // row's gift.
            GiftInfo gift = new GiftInfo(msg);

            // 显示礼物，隐藏文本、图片和表情
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.messageText.setVisibility(View.GONE);
            holder.pictureLayout.setVisibility(View.GONE);
            holder.giftLayout.setVisibility(View.VISIBLE);
            holder.faceLayout.setVisibility(View.GONE);

            holder.giftImage.setImageResource(R.drawable.ico_default_gift);
            // 加载礼物照片
            activity.loadChatPicture(holder.giftImage, msg);

            holder.giftNameText.setText(msg.getContent());

            if (msg.getCategory() == 1) {
                switch (msg.getStatus()) {
                case -1:
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    if (activity.progressHandler != null) {
                        // Unlike pictures, the gift variant also passes the activity's current
                        // order id and gift panel task along with the message and progress layout.
                        activity.progressHandler.postGift(msg, activity.order.getOrderId(), holder.progressLayout, activity.giftPanelTask);
                    }
                    break;
                case 8:
                    holder.progressLayout.setVisibility(View.VISIBLE);
                    if (activity.progressHandler != null) {
                        activity.progressHandler.postGift(msg, activity.order.getOrderId(), holder.progressLayout, activity.giftPanelTask);
                    }
                    break;
                default:
                    // 其他状态不显示进度条
                    holder.progressLayout.setVisibility(View.GONE);
                    break;
                }
            } else {
                // 不显示进度条
                holder.progressLayout.setVisibility(View.GONE);
            }

            // 添加礼物详情预览监听
            holder.giftLayout.setOnClickListener(new GiftClickListener(this, gift));
        }
            break;
        default:
            break;
        }

        ScreenUtils.useSoftwareLayer(holder.faceGif);

        // The status icon uses the drawables named queued, unread, ok and error for status 0, 1, 2
        // and 16. Any other status, such as -1 or 8, hides the icon.
        switch (msg.getStatus()) {
        case 0:
            holder.statusIcon.setImageResource(R.drawable.ic_chat_msg_status_queued);
            holder.statusIcon.setVisibility(View.VISIBLE);
            break;
        case 1:
            holder.statusIcon.setImageResource(R.drawable.ic_chat_msg_status_unread);
            holder.statusIcon.setVisibility(View.VISIBLE);
            break;
        case 2:
            holder.statusIcon.setImageResource(R.drawable.ic_chat_msg_status_ok);
            holder.statusIcon.setVisibility(View.VISIBLE);
            break;
        case 16:
            holder.statusIcon.setImageResource(R.drawable.ico_message_error);
            holder.statusIcon.setVisibility(View.VISIBLE);
            break;
        default:
            holder.statusIcon.setVisibility(View.GONE);
            break;
        }

        // Only rows whose category is not 1 and whose status is 0 pass their local id to
        // setNewMessageToRead, and this happens each time such a row is bound.
        if (msg.getCategory() != 1 && msg.getStatus() == 0) {
            activity.setNewMessageToRead(msg.getLocalId());
        }

        return view;
    }
}
