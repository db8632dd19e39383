/*
 * Holds the child views of one chat message row, so the adapter finds them once per inflated row
 * rather than on every bind. The adapter fills the public fields for each message. message is
 * reassigned on each bind, while the view references stay fixed for the life of the row. The
 * holder serves both the incoming and the outgoing row layouts, so the same ids are looked up in
 * either.
 */
package com.prinero.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.view.gif.GifMovieView;

public final class ChatMessageViewHolder {

    /**
     * 对应的消息
     */
    public ChatMessage message;

    /**
     * 日期所在的行
     */
    public LinearLayout dateRow = null;
    /**
     * 日期文本视图
     */
    public TextView dateText = null;
    /**
     * 来源文本视图
     */
    public TextView fromText = null;
    /**
     * 消息文本视图
     */
    public TextView messageText = null;
    /**
     * 表情所在的布局
     */
    public LinearLayout faceLayout = null;
    /**
     * 表情动态图视图
     */
    public GifMovieView faceGif = null;
    /**
     * 表情文件加载失败时的视图
     */
    public View faceFailView = null;
    /**
     * 表情名称文本视图
     */
    public TextView faceNameText = null;
    /**
     * 图片所在的布局
     */
    public LinearLayout pictureLayout = null;
    /**
     * 图片视图
     */
    public ImageView pictureImage = null;
    /**
     * 礼物所在的布局
     */
    public LinearLayout giftLayout = null;
    /**
     * 礼物图片
     */
    public ImageView giftImage = null;
    /**
     * 礼物名称
     */
    public TextView giftNameText = null;
    /**
     * 消息状态图标
     */
    public ImageView statusIcon = null;
    /**
     * 消息类型图标
     */
    public ImageView typeIcon = null;
    /**
     * 进度所在的布局
     */
    public LinearLayout progressLayout = null;
    /**
     * 视图的根节点
     */
    private final View rootView;

    /**
     * 构造函数
     * 
     * @param root
     *            视图的根节点
     */
    public ChatMessageViewHolder(View root) {
        // Every lookup below runs against this root, and findViewById returns null for any id the
        // inflated layout does not contain.
        rootView = root;

        // 从根视图查找各子控件
        dateRow = (LinearLayout) rootView.findViewById(R.id.chat_date_row);
        dateText = (TextView) rootView.findViewById(R.id.chat_date);
        fromText = (TextView) rootView.findViewById(R.id.chat_from);
        messageText = (TextView) rootView.findViewById(R.id.chat_message);
        statusIcon = (ImageView) rootView.findViewById(R.id.dsIconView);
        typeIcon = (ImageView) rootView.findViewById(R.id.typeIconView);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.progress);
        faceLayout = (LinearLayout) rootView.findViewById(R.id.face);
        // The face view is cast to GifMovieView, so the layout must place that class under
        // face_gif, or the cast throws.
        faceGif = (GifMovieView) rootView.findViewById(R.id.face_gif);
        faceFailView = rootView.findViewById(R.id.face_fail);
        faceNameText = (TextView) rootView.findViewById(R.id.face_name);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.gift);
        giftImage = (ImageView) rootView.findViewById(R.id.gift_image);
        giftNameText = (TextView) rootView.findViewById(R.id.gift_name);
        // The picture uses two ids: chat_picture for the clickable layout, and chatting_content_iv
        // for the image the adapter loads into.
        pictureLayout = (LinearLayout) rootView.findViewById(R.id.chat_picture);
        pictureImage = (ImageView) rootView.findViewById(R.id.chatting_content_iv);
    }
}
