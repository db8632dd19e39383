package com.prinero.app.activity;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.dialog.GiftSelectListener;
import com.prinero.app.dialog.SendGiftDialog;
import com.prinero.app.model.ChatMessage;
import com.prinero.app.model.Face;
import com.prinero.app.model.FaceSet;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;
import com.prinero.app.service.PostService;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.DialogUtils;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.JsonParser;
import com.prinero.app.yaxim.client.chat.MessageSender;
import com.prinero.app.yaxim.client.data.ChatProvider;
import com.prinero.app.yaxim.client.service.XMPPService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 一对一聊天：文字、表情、图片和礼物，消息保存在 ChatProvider，图片和礼物经 PostService 上传后发送。
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, GiftSelectListener {
    /**
     * EXTRA_ORDER is required. The jid comes from EXTRA_USER_JID, or else from the intent's data
     * URI.
     */
    public static final String EXTRA_ORDER = "EXTRA_ORDER";
    public static final String EXTRA_USER_JID = "EXTRA_USER_JID";

    /**
     * 每页表情或礼物的个数
     */
    private static final int PAGE_SIZE = 8;
    /**
     * 每次多加载的历史消息时长：7天
     */
    private static final long HISTORY_STEP = DateUtils.WEEK_IN_MILLIS;

    static final ViewGroup.LayoutParams fillLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    Order order;
    Order friend;
    String jid;
    MessageSender messageSender;
    PostService boundPostService;
    PostService progressHandler;
    Runnable giftPanelTask = new ChatGiftPanelTask(this);
    ListView messageList;
    String cameraPath;

    private ChatMessageAdapter adapter;
    private EditText input;
    /**
     * The oldest message date shown. It starts one week back, and each "more" tap moves it another
     * week back.
     */
    private long historyTime = System.currentTimeMillis() - HISTORY_STEP;
    private List faceSets = new ArrayList();
    private ChatServiceConnection chatConnection = new ChatServiceConnection(this);
    private PostServiceConnection postConnection = new PostServiceConnection(this);
    private ChatContactObserver contactObserver;
    private ChatGiftReceiver giftReceiver;

    static CharSequence formatDate(long time) {
        return DateFormat.format("yyyy-MM-dd kk:mm", time);
    }

    static CharSequence formatTime(long time) {
        return DateFormat.format("MM-dd kk:mm", time);
    }

    /**
     * 按每页 PAGE_SIZE 个分页
     */
    static List toPages(ArrayList list) {
        // For example, 20 items give pages of 8, 8 and 4. An empty list gives no pages.
        List pages = new ArrayList();
        for (int i = 0; i < list.size(); i += PAGE_SIZE) {
            pages.add(new ArrayList(list.subList(i, Math.min(i + PAGE_SIZE, list.size()))));
        }
        return pages;
    }

    private Cursor queryMessages() {
        // Returns only this contact's messages from historyTime on, oldest first.
        return getContentResolver().query(ChatProvider.CONTENT_URI, null, "jid = ? AND date >= ?",
                new String[] { jid, String.valueOf(historyTime) }, "date ASC");
    }

    final void refreshMessages() {
        adapter.changeCursor(queryMessages());
        // The scroll is posted so it runs after the list has taken the new cursor.
        messageList.post(new ChatScrollToBottom(this, adapter));
    }

    final void refreshContacts() {
        refreshMessages();
    }

    // 加载 time 之后的全部消息
    final void loadHistory(long time) {
        // Unlike refreshMessages, this does not scroll to the bottom.
        historyTime = time;
        adapter.changeCursor(queryMessages());
    }

    /**
     * 保存一条自己发出的消息，得到本地编号
     */
    private void storeMessage(ChatMessage message) {
        // from_me is always 1 here. The new row id becomes the message's local id.
        ContentValues values = new ContentValues();
        values.put("jid", jid);
        values.put("from_me", 1);
        values.put("date", message.getTime());
        values.put("type", message.getType());
        // String.valueOf turns a null content into the text "null".
        values.put("message", String.valueOf(message.getContent()));
        values.put("subid", message.getExt1());
        values.put("suburl", message.getExt2());
        values.put("read", message.getStatus());
        Uri uri = getContentResolver().insert(ChatProvider.CONTENT_URI, values);
        message.setLocalId(ContentUris.parseId(uri));
    }

    /**
     * Types used here are 0 text, 1 picture, 4 face and 8 gift. Status 0 goes out through send; -1
     * is left for PostService.
     */
    private ChatMessage newMessage(int type, String content, String ext1, String ext2, int status) {
        ChatMessage message = new ChatMessage();
        message.setType(type);
        message.setCategory(1);
        message.setTargetId(jid);
        message.setTime(System.currentTimeMillis());
        message.setContent(content);
        message.setExt1(ext1);
        message.setExt2(ext2);
        message.setStatus(status);
        // The message is stored before sending, so it has a local id and appears in the list even
        // when offline.
        storeMessage(message);
        return message;
    }

    /**
     * 发送文字、表情等不需上传的消息；未连接时留在队列中
     */
    private void send(ChatMessage message) {
        // Without a bound chat service the message is only stored, not sent.
        if (messageSender != null) {
            messageSender.sendMessage(message);
            if (!messageSender.isConnected()) {
                Toast.makeText(this, R.string.toast_stored_offline, Toast.LENGTH_SHORT).show();
            }
        }
        refreshMessages();
    }

    final void sendMessage() {
        String text = input.getText().toString();
        // Text that is empty or only whitespace is not sent. Other text is sent untrimmed.
        if (!TextUtils.isEmpty(text.trim())) {
            send(newMessage(0, text, null, null, 0));
            input.setText(null);
        }
    }

    final void sendFaceMessage(Face face) {
        // ext1 holds the face code that getFaceByCode looks up.
        send(newMessage(4, String.valueOf(face.getName()), String.valueOf(face.getCode()), null, 0));
    }

    /**
     * 礼物已由送礼对话框付过，这里只发出礼物消息
     */
    final void sendGiftMessage(GiftInfo gift) {
        send(newMessage(8, String.valueOf(gift.getTitle()), gift.getGiftId(), gift.getDesc(), 0));
    }

    /**
     * 礼物面板上选的礼物：状态 -1，由 PostService 送出并发送消息
     */
    final void postGiftMessage(GiftInfo gift) {
        hideGiftPanel();
        newMessage(8, String.valueOf(gift.getTitle()), gift.getGiftId(), gift.getDesc(), -1);
        refreshMessages();
    }

    /**
     * 图片：状态 -1，由 PostService 上传后发送
     */
    private void postPicture(String path) {
        if (!TextUtils.isEmpty(path)) {
            // The local file URI goes in ext2, the field that loadChatPicture displays from.
            newMessage(1, "", null, Uri.fromFile(new File(path)).toString(), -1);
            refreshMessages();
        }
    }

    final void setNewMessageToRead(long localId) {
        ContentValues values = new ContentValues();
        values.put("read", 1);
        getContentResolver().update(ContentUris.withAppendedId(ChatProvider.CONTENT_URI, localId), values, null, null);
    }

    final void loadChatPicture(ImageView imageView, ChatMessage message) {
        if (!TextUtils.isEmpty(message.getExt2())) {
            imageLoader.displayImage(message.getExt2(), imageView);
        }
    }

    /**
     * Codes are compared as strings. Returns null when no set contains the code.
     */
    final Face getFaceByCode(Object code) {
        for (Object set : faceSets) {
            for (Object face : ((FaceSet) set).getFaces()) {
                if (String.valueOf(((Face) face).getCode()).equals(code)) {
                    return (Face) face;
                }
            }
        }
        return null;
    }

    final void showGift(GiftInfo gift) {
        ActivityNavigator.showGiftDialog(this, gift);
    }

    final void showGiftDialog() {
        SendGiftDialog dialog = new SendGiftDialog(this, order, 2);
        // The dialog reports a sent gift back through onGiftSelected.
        dialog.listener = this;
        dialog.show();
    }

    /**
     * 送礼对话框送出礼物后发出礼物消息
     */
    @Override
    public void onGiftSelected(GiftInfo gift) {
        sendGiftMessage(gift);
    }

    final void showGiftPanel() {
        // The gift panel and the rich panel are never open at the same time.
        hideRichPanel();
        findViewById(R.id.gift).setVisibility(View.VISIBLE);
        giftPanelTask.run();
    }

    final void hideGiftPanel() {
        findViewById(R.id.gift).setVisibility(View.GONE);
    }

    final void showRichPanel() {
        hideGiftPanel();
        findViewById(R.id.richAll).setVisibility(View.VISIBLE);
        findViewById(R.id.rich).setVisibility(View.VISIBLE);
        // The rich panel always opens on its grid, with the faces hidden.
        hideFacePanel();
    }

    final void hideRichPanel() {
        findViewById(R.id.richAll).setVisibility(View.GONE);
    }

    final void hideFacePanel() {
        findViewById(R.id.face).setVisibility(View.GONE);
    }

    final void hideInputPanels() {
        hideRichPanel();
        hideGiftPanel();
    }

    final void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    final void onPostServiceBound() {
        // The list is redrawn once progressHandler is set.
        progressHandler = boundPostService;
        adapter.notifyDataSetChanged();
    }

    /**
     * 读入表情，每套表情一个标签页
     */
    private void setupFaces() {
        try {
            InputStream is = getAssets().open("face/face.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // If reading or parsing fails, faceSets stays empty and no tabs are made.
            faceSets = JsonParser.parseFaceSets(new String(buffer, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ViewGroup pages = (ViewGroup) findViewById(R.id.face_pages);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.face_tabs);
        for (Object set : faceSets) {
            ViewPager pager = new ViewPager(this);
            FacePagerAdapter pagerAdapter = new FacePagerAdapter(this);
            pagerAdapter.setData(toPages(new ArrayList(((FaceSet) set).getFaces())));
            pager.setAdapter(pagerAdapter);
            pager.setVisibility(View.GONE);
            pages.addView(pager, fillLayoutParams);
            RadioButton tab = new RadioButton(this);
            tab.setText(((FaceSet) set).getName());
            // The tab's tag holds its pager for ChatTabCheckListener.
            tab.setTag(pager);
            tabs.addView(tab);
        }
        tabs.setOnCheckedChangeListener(new ChatTabCheckListener(this, pages, tabs));
        // RadioGroup.check fires the listener, so it runs once for the first set.
        if (tabs.getChildCount() > 0) {
            tabs.check(tabs.getChildAt(0).getId());
        }
    }

    /**
     * 删除全部消息（先确认）或加载更早的消息
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.butn_delete:
            DialogUtils.createDialog(this, new ChatDeleteAllListener(this, jid), null, R.string.me_sex_warning, R.string.chat_delete_all,
                    R.string.ok, R.string.cancel);
            break;
        case R.id.butn_more:
            // For example, moves the window from 7 days back to 14 days back.
            messageList.post(new ChatLoadHistoryTask(this, historyTime - HISTORY_STEP));
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // 101 is the camera result, whose file is at cameraPath. 100 is a picked image, turned
        // into a file path through the MediaStore DATA column.
        if (requestCode == 101) {
            postPicture(cameraPath);
        } else if (requestCode == 100 && data != null && data.getData() != null) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // A null path is ignored by postPicture.
                    postPicture(cursor.getString(0));
                }
                cursor.close();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);
        jid = getIntent().getStringExtra(EXTRA_USER_JID);
        if (jid == null && getIntent().getData() != null) {
            jid = getIntent().getData().toString();
        }
        // Without an order and a jid nothing can be shown, so the screen closes before
        // setContentView.
        if (order == null || TextUtils.isEmpty(jid)) {
            finish();
            return;
        }
        friend = order;
        setContentView(R.layout.activity_chat);
        FlurryAgent.logEvent("chat_show");

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(order.getOrderNo());
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.right).setOnClickListener(new ChatCloseListener(this));
        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        imageLoader.loadImage(GenderTextUtils.toSmallSizeUrl(order.getBuyerId()), new ChatAvatarImageListener(this, avatar));
        avatar.setOnClickListener(new ChatAvatarClickListener(this));
        findViewById(R.id.butn_delete).setOnClickListener(this);
        findViewById(R.id.butn_more).setOnClickListener(this);

        input = (EditText) findViewById(R.id.content);
        input.setOnClickListener(new ChatInputListener(this));
        findViewById(R.id.butn_send).setOnClickListener(new ChatSendListener(this));
        findViewById(R.id.butn_rich).setOnClickListener(new ChatRichListener(this));
        findViewById(R.id.butn_gift).setOnClickListener(new ChatGiftListener(this));

        ArrayList richItems = new ArrayList();
        richItems.add(new GiftInfo(R.drawable.selector_chat_gallery, "", getString(R.string.gallery)));
        richItems.add(new GiftInfo(R.drawable.selector_chat_camera, "", getString(R.string.camera)));
        richItems.add(new GiftInfo(R.drawable.selector_chat_face, "", getString(R.string.chat_face)));
        ((GridView) findViewById(R.id.rich)).setAdapter(new ChatRichAdapter(this, this, richItems));
        setupFaces();

        messageList = (ListView) findViewById(R.id.listview);
        adapter = new ChatMessageAdapter(this, queryMessages(), new String[0], new int[0], "date", "from_me");
        messageList.setAdapter(adapter);
        messageList.setOnTouchListener(new ChatTouchListener(this));
        messageList.post(new ChatScrollToBottom(this, adapter));

        contactObserver = new ChatContactObserver(this);
        // true also reports changes to descendant URIs, such as single message rows.
        getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, contactObserver);
        giftReceiver = new ChatGiftReceiver(this);
        registerReceiver(giftReceiver, new IntentFilter("ACTION_SEND_GIFT_SUCCEED"));
        new ChatFriendSyncTask(this).execute();

        Intent chatIntent = new Intent(this, XMPPService.class);
        chatIntent.setData(Uri.parse(jid));
        bindService(chatIntent, chatConnection, BIND_AUTO_CREATE);
        bindService(new Intent(this, PostService.class), postConnection, BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // giftReceiver is set only when onCreate ran to the end, so an early finish skips the
        // unregistering. Setting it to null makes this block run once.
        if (giftReceiver != null) {
            unregisterReceiver(giftReceiver);
            getContentResolver().unregisterContentObserver(contactObserver);
            unbindService(chatConnection);
            unbindService(postConnection);
            // Passing null closes the old cursor.
            adapter.changeCursor(null);
            giftReceiver = null;
        }
    }

    /**
     * 表情或礼物的分页，每页一个网格
     */
    final class FacePagerAdapter extends PagerAdapter {
        private final Context context;
        private List pages = new ArrayList();

        FacePagerAdapter(Context context) {
            this.context = context;
        }

        final void setData(List pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's grid is its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List page = (List) pages.get(position);
            GridView grid = new GridView(context);
            // Four columns, so a full page of eight fills two rows.
            grid.setNumColumns(PAGE_SIZE / 2);
            // The first item's type picks the adapter. An empty page gets the rich adapter.
            if (page.size() > 0 && page.get(0) instanceof Face) {
                grid.setAdapter(new ChatFaceAdapter(ChatActivity.this, context, page));
            } else {
                grid.setAdapter(new ChatRichAdapter(ChatActivity.this, context, page));
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
