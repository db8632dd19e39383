package com.prinero.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.LoadState;
import com.prinero.app.R;
import com.prinero.app.model.DailyLuck;
import com.prinero.app.task.DailyLuckLoadTask;

/**
 * 今日运程：加载今日运势与魅力值，失败时可重试。
 */
public class ConstelFortuneActivity extends BaseActivity {
    DailyLuck fortune;

    private View loadingView;
    private View containerView;
    private View errorView;

    /**
     * 只显示与状态对应的视图
     */
    final void setState(LoadState state) {
        loadingView.setVisibility(state == LoadState.Loading ? View.VISIBLE : View.GONE);
        containerView.setVisibility(state == LoadState.Done ? View.VISIBLE : View.GONE);
        errorView.setVisibility(state == LoadState.Error ? View.VISIBLE : View.GONE);
    }

    final void loadFortune() {
        new DailyLuckLoadTask(this, new ConstelFortuneCallback(this)).execute();
    }

    /**
     * 刷新用户今日运程
     */
    final void refreshFortuneViews() {
        ((TextView) findViewById(R.id.daily_luck)).setText(fortune.getDailyLucks());
        ((TextView) findViewById(R.id.intro_title)).setText(fortune.getIntroTitle());
        ((TextView) findViewById(R.id.intro_content)).setText(fortune.getIntroContent());
        ((TextView) findViewById(R.id.charm)).setText(fortune.getCharmName() + " " + fortune.getCharmValue());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constel_fortune);
        FlurryAgent.logEvent("constel_fortune_show");

        findViewById(R.id.title).setVisibility(View.VISIBLE);
        findViewById(R.id.right).setOnClickListener(new ConstelFortuneFinishListener(this));
        findViewById(R.id.butn_reload).setOnClickListener(new ConstelFortuneRetryListener(this));
        loadingView = findViewById(R.id.layout_loading);
        containerView = findViewById(R.id.layout_container);
        errorView = findViewById(R.id.layout_error);

        loadFortune();
    }
}
