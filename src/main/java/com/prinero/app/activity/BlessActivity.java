package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.prinero.app.BaseActivity;
import com.prinero.app.LoadState;
import com.prinero.app.R;
import com.prinero.app.dialog.BlessingDialog;
import com.prinero.app.model.Catalog;
import com.prinero.app.model.Product;
import com.prinero.app.model.StringPair;
import com.prinero.app.task.BlessingHomeLoadTask;
import com.prinero.app.task.BlessSendTask;
import com.prinero.app.util.AdType;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ShareHelper;

/**
 * 祝福墙：逐条显示配对的祝福，可以送出祝福、换一条、查看双方资料、打开活动页和分享。
 */
public class BlessActivity extends BaseActivity {
    ViewGroup container;
    View blessButton;
    View switchButton;
    /**
     * refreshBless starts no new load while this is true.
     */
    boolean loading = false;

    private Catalog catalog;
    /**
     * -1 means nothing is shown yet. Otherwise it is a position in the catalogue's items.
     */
    private int index = -1;
    private View blessLayout;

    /**
     * Each state shows exactly one of the four layouts and hides the other three.
     */
    final void updateStateViews(LoadState state) {
        findViewById(R.id.layout_loading).setVisibility(state == LoadState.Loading ? View.VISIBLE : View.GONE);
        blessLayout.setVisibility(state == LoadState.Done ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_error).setVisibility(state == LoadState.Error ? View.VISIBLE : View.GONE);
        findViewById(R.id.layout_no_msg).setVisibility(state == LoadState.NoMsg ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定祝福列表、标签和活动横幅
     */
    final void bindBless(Catalog catalog) {
        this.catalog = catalog;
        // A new catalogue starts before its first item, so showBless(false) then shows item 0.
        index = -1;
        ((TextView) findViewById(R.id.label)).setText(catalog.getName());
        LinearLayout bannerLayout = (LinearLayout) findViewById(R.id.layout_banner);
        bannerLayout.removeAllViews();
        if (catalog.getTags() != null) {
            // In each pair, the first value is the banner image URL and the second is the page
            // opened on tap.
            for (StringPair banner : (java.util.ArrayList<StringPair>) catalog.getTags()) {
                ImageView bannerView = new ImageView(this);
                imageLoader.displayImage(banner.getFirst(), bannerView);
                bannerView.setOnClickListener(new BlessBannerClickListener(this, banner));
                bannerLayout.addView(bannerView);
            }
        }
    }

    final Product currentBless() {
        // Null before a catalogue is bound or before the first item is shown.
        return (catalog == null || index < 0) ? null : (Product) catalog.getItems().get(index);
    }

    /**
     * 显示当前祝福；next 为 true 时换下一条
     */
    final void showBless(boolean next) {
        // With an empty or missing list, the screen keeps what it already shows.
        if (catalog == null || catalog.getItems() == null || catalog.getItems().size() == 0) {
            return;
        }
        // For example, with 3 items and index 2, a switch reloads instead of wrapping back to 0.
        if (next && index + 1 >= catalog.getItems().size()) {
            // 最后一条之后重新加载，显示最新的祝福
            refreshBless();
            return;
        }
        // showBless(false) keeps the current item. The only exception is the first call after
        // binding, which moves from -1 to 0.
        if (next || index < 0) {
            index = index + 1;
        }
        Product product = currentBless();
        ((TextView) findViewById(R.id.tip1)).setText(product.getTips());
        ((TextView) findViewById(R.id.hopeful)).setText(product.getLabelBless());
        ((TextView) findViewById(R.id.hopeless)).setText(product.getLabelCurse());
        ImageView leftImage = (ImageView) findViewById(R.id.image_left);
        ImageView rightImage = (ImageView) findViewById(R.id.image_right);
        // An empty avatar leaves the previous image in place.
        if (!TextUtils.isEmpty(product.getLeftAvatar())) {
            imageLoader.displayImage(GenderTextUtils.toNormalSizeUrl(product.getLeftAvatar()), leftImage);
        }
        if (!TextUtils.isEmpty(product.getRightAvatar())) {
            imageLoader.displayImage(GenderTextUtils.toNormalSizeUrl(product.getRightAvatar()), rightImage);
        }
        leftImage.setOnClickListener(new BlessItemClickListener(this, product));
        rightImage.setOnClickListener(new BlessShareListener(this, product));
    }

    /**
     * 送出祝福：提交后弹出祝福框，祝福语飞出，动画结束前按钮不可用
     */
    final void handleBlessClick() {
        Product product = currentBless();
        if (product == null) {
            return;
        }
        FlurryAgent.logEvent("bless_send");
        // Both buttons are disabled before the task starts, so a second tap cannot send the same
        // blessing twice.
        blessButton.setEnabled(false);
        switchButton.setEnabled(false);
        new BlessSendTask(this, new BlessCallback(this)).execute(product, product.getLabel());

        BlessingDialog dialog = new BlessingDialog(this, product);
        dialog.setOnDismissListener(new BlessDismissListener(this));
        dialog.show();

        TextView flyView = new TextView(this);
        flyView.setText(product.getLabel());
        container.addView(flyView);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.outgoing);
        animation.setAnimationListener(new BlessAnimationListener(this, flyView));
        flyView.startAnimation(animation);
    }

    // 换一条
    static void handleSwitchClick(BlessActivity activity) {
        FlurryAgent.logEvent("bless_switch");
        activity.showBless(true);
    }

    final void handleReloadClick() {
        refreshBless();
    }

    final void refreshBless() {
        if (!loading) {
            new BlessingHomeLoadTask(this, new BlessLoadCallback(this)).execute();
        }
    }

    /**
     * Null when no blessing is shown.
     */
    public final String getBlessingId() {
        Product product = currentBless();
        return product == null ? null : product.getCid();
    }

    /**
     * The bitmap belongs to the view's drawing cache. clearDrawingCache turns the cache off, so
     * use the bitmap before calling it.
     */
    public final Bitmap captureBlessing() {
        blessLayout.setDrawingCacheEnabled(true);
        blessLayout.buildDrawingCache(true);
        return blessLayout.getDrawingCache();
    }

    public final void clearDrawingCache() {
        blessLayout.setDrawingCacheEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bless);
        FlurryAgent.logEvent("bless_show");

        findViewById(R.id.title).setVisibility(View.VISIBLE);
        findViewById(R.id.right).setOnClickListener(new BlessCloseClickListener(this));
        findViewById(R.id.butn_reload).setOnClickListener(new BlessClickListener(this));
        findViewById(R.id.loading).startAnimation(AnimationUtils.loadAnimation(this, R.anim.wave));

        blessLayout = findViewById(R.id.layout_bless);
        container = (ViewGroup) findViewById(R.id.layout_container);
        blessButton = findViewById(R.id.butn_bless);
        switchButton = findViewById(R.id.butn_switch);
        blessButton.setOnClickListener(new BlessSendClickListener(this));
        switchButton.setOnClickListener(new BlessSwitchClickListener(this));

        new ShareHelper().addShareButtons(this, (LinearLayout) findViewById(R.id.layout_bar), AdType.Blessing, null);

        // Posted so the first load runs after onCreate returns and all the views are set up.
        container.post(new BlessRefreshTask(this));
    }
}
