package com.prinero.app.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.ChatRole;
import com.prinero.app.R;
import com.prinero.app.dialog.EncounterDialog;
import com.prinero.app.list.ListCallback;
import com.prinero.app.list.LoadType;
import com.prinero.app.list.MoreListView;
import com.prinero.app.list.adapter.ChatQuestionAdapter;
import com.prinero.app.list.adapter.OrdealChatAdapter;
import com.prinero.app.model.Category;
import com.prinero.app.model.Order;
import com.prinero.app.task.FortuneTestMsgsLoadTask;
import com.prinero.app.task.FortuneTestAnswerTask;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.GenderTextUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 考验聊天：与送礼物的人互相问答。可选现成的问题或自己输入，提问方回复问题。
 */
public class OrdealChatActivity extends BaseActivity implements ListCallback, View.OnClickListener {
    Order encounter;
    ChatRole role;
    ImageView avatar;
    ListView listView;
    View loadingLayout;
    ArrayList items = new ArrayList();
    OrdealChatAdapter adapter;
    ChatQuestionAdapter questionAdapter;
    TextView userInput;
    Button sendButton;

    private View questionLayout;
    private MoreListView questionList;
    private ChatEncounterReceiver encounterReceiver;
    private ChatFriendReceiver friendReceiver;

    // 加载问答记录
    final void refresh() {
        loadingLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        new FortuneTestMsgsLoadTask(this, new ChatHistoryCallback(this)).execute(encounter.getRelationId());
    }

    final void hideKeyboard() {
        AppUtils.hideKeyboard(this);
    }

    final void showQuestions() {
        questionLayout.setVisibility(View.VISIBLE);
        if (questionAdapter.getCount() == 0) {
            questionList.prepareForLoadMore();
            questionAdapter.refresh();
        }
    }

    final void hideQuestions() {
        questionLayout.setVisibility(View.GONE);
    }

    /**
     * 发送输入框里的问题
     */
    final void sendInput(Order encounter) {
        String content = userInput.getText().toString();
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToastResId(this, R.string.input_content);
        } else {
            sendMessage(content);
        }
    }

    /**
     * 发送一个问题，没有问题编号
     */
    public final void sendMessage(String content) {
        FlurryAgent.logEvent("ordeal_send");
        hideQuestions();
        sendButton.setEnabled(false);
        Category message = new Category();
        message.setName(encounter.getRelationId());
        message.setCode("");
        message.setUrl(content);
        new FortuneTestAnswerTask(this, new SendChatCallback(this, message)).execute(encounter.getRelationId(), "", content);
    }

    /**
     * 点击头像弹出对方资料
     */
    @Override
    public void onClick(View view) {
        EncounterDialog popup = new EncounterDialog(this, encounter, role);
        popup.setOnDismissListener(new ChatPopupDismissListener(this, popup));
        popup.show();
    }

    @Override
    public final void onError(String message, LoadType loadType) {
        if (loadType == LoadType.REFRESH) {
            questionList.onRefreshComplete(false, null, message, null);
        } else {
            questionList.onLoadMoreComplete(false, null, message);
        }
    }

    @Override
    public final void onRefresh(Collection items) {
        questionList.onRefreshComplete(true, items, null, null);
    }

    @Override
    public final void onLoadMore(Collection items) {
        questionList.onLoadMoreComplete(true, items, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        encounter = (Order) getIntent().getSerializableExtra("EXTRA_ENCOUNTERS");
        role = (ChatRole) getIntent().getSerializableExtra("EXTRA_TYPE");
        if (encounter == null) {
            finish();
            return;
        }
        setContentView(R.layout.ordeal_chat);

        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(encounter.getOrderNo());
        titleView.setVisibility(View.VISIBLE);
        findViewById(R.id.right).setOnClickListener(new ChatCloseClickListener(this));
        findViewById(R.id.butn_refresh).setOnClickListener(new ChatRefreshClickListener(this));

        avatar = (ImageView) findViewById(R.id.avatar);
        avatar.setOnClickListener(this);
        imageLoader.loadImage(GenderTextUtils.toSmallSizeUrl(encounter.getBuyerId()), new BlurImageListener(this));

        loadingLayout = findViewById(R.id.layout_loading);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new OrdealChatAdapter(this, role);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ChatScrollListener(this));
        listView.setOnTouchListener(new OrdealChatTouchListener(this));

        questionLayout = findViewById(R.id.layout_question);
        questionLayout.setOnClickListener(new ChatHideQuestionsListener(this));
        questionList = (MoreListView) findViewById(R.id.question_list);
        questionAdapter = new ChatQuestionAdapter(this, this);
        questionList.setAdapter(questionAdapter);
        questionList.setLoadMoreListener(new ChatLoadMoreListener(this));

        userInput = (TextView) findViewById(R.id.content);
        sendButton = (Button) findViewById(R.id.butn_send);
        sendButton.setOnClickListener(new ChatSendClickListener(this));
        findViewById(R.id.butn_question).setOnClickListener(new ChatShowQuestionsListener(this));

        encounterReceiver = new ChatEncounterReceiver(this);
        registerReceiver(encounterReceiver, new IntentFilter("ACTION_SEND_GIFT_SUCCEED"));
        friendReceiver = new ChatFriendReceiver(this);
        registerReceiver(friendReceiver, new IntentFilter("ACTION_OPERATE_FRIEND"));

        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (encounterReceiver != null) {
            unregisterReceiver(encounterReceiver);
            unregisterReceiver(friendReceiver);
            encounterReceiver = null;
        }
    }
}
