/*
 * Shows one blessing with two tilted album images, tip and label texts, and accept and reject
 * buttons that send a friend update. Data comes from an Order in the intent, bound at once, or
 * from an id that BlessLoadTask loads for MyBlessCallback. With neither, or with an order lacking
 * a product, the screen closes. captureBlessing turns on the layout's drawing cache to return a
 * snapshot, and clearDrawingCache turns it off.
 */
package com.prinero.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.model.Order;
import com.prinero.app.model.Product;
import com.prinero.app.task.FriendUpdateTask;
import com.prinero.app.task.BlessLoadTask;
import com.prinero.app.util.AdType;
import com.prinero.app.util.GenderTextUtils;
import com.prinero.app.util.ScreenUtils;
import com.prinero.app.util.ShareHelper;
import com.prinero.app.view.AlbumView;

/**
 * 分享祝福页
 */
public class MyBlessActivity extends BaseActivity {
	private View blessLayout;
	private View shareLayout;
	View buttonLayout;
	private View addFriendButton;
	private View rejectButton;
	View loadingLayout;
	private TextView titleView;
	private View rightButton;
	
	TextView tipView;
	TextView secondTipView;  
	TextView hopefulView;
	TextView hopelessView;
	AlbumView leftAlbum;
	AlbumView rightAlbum;
  ShareHelper sharer = null;

  /**
   * Type "1" marks acceptance; the id and message pass unchanged to sendBless.
   */
  final void acceptBless(String id, String message) {
    sendBless(id, "1", message);
  }
	
  /**
   * A null product closes the screen. Otherwise the texts, images, button listeners and share
   * buttons are set from it, and the blessing layout is shown.
   */
  void bindBless(final Product product) {
    if (product == null) {
      finish();
    }
    else {
      tipView.setText(product.getTips());
      secondTipView.setText(product.getLabel());
      hopefulView.setText(product.getLabelBless());
      hopelessView.setText(product.getLabelCurse());

      // getLeftAvatar and getRightAvatar hold the left and right image keys; an empty one leaves that album
      // unloaded.
      if (!TextUtils.isEmpty(product.getLeftAvatar())) {
        String url = GenderTextUtils.toNormalSizeUrl(product.getLeftAvatar());
        imageLoader.displayImage(url, leftAlbum);
      }
      if (!TextUtils.isEmpty(product.getRightAvatar())) {
        String url = GenderTextUtils.toNormalSizeUrl(product.getRightAvatar());
        imageLoader.displayImage(url, rightAlbum);
      }

      addFriendButton.setOnClickListener(new MyBlessAcceptClickListener(this, product));
      rejectButton.setOnClickListener(new MyBlessRejectClickListener(this, product));
      
      blessLayout.setVisibility(View.VISIBLE);
      
      LinearLayout shareButtonLayout = (LinearLayout) findViewById(R.id.layout_bar);
      sharer = new ShareHelper();
      // Share buttons are created anew on each call, with the product's cid for the MyBlessing
      // share type.
      sharer.addShareButtons(this, shareButtonLayout, AdType.MyBlessing, product.getCid());    	  
    }
  }
  
  /**
   * FriendUpdateTask gets its arguments in the order type, null, message, id, and the callback
   * also receives type and id.
   */
  final void sendBless(String id, String type, String message) {
    FriendUpdateTask task = new FriendUpdateTask(this, new MyBlessSendCallback(this, type, id));
    task.execute(type, null, message, id);    
  }

  /**
   * Type "2" marks rejection.
   */
  final void rejectBless(String id, String message) {
    sendBless(id, "2", message);
  }
  
  /**
   * The returned bitmap is the view's own low-quality cache. Disabling the cache through
   * clearDrawingCache releases it, so use or copy it first.
   */
  public final Bitmap captureBlessing() {
    blessLayout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
    blessLayout.setDrawingCacheEnabled(true);
    blessLayout.setWillNotCacheDrawing(false);
    blessLayout.setWillNotDraw(false);
    blessLayout.buildDrawingCache(true);
    return blessLayout.getDrawingCache();
  }
  
  public final void clearDrawingCache() {
    blessLayout.setDrawingCacheEnabled(false);
  }  

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bless);
		Order order = (Order) getIntent().getSerializableExtra("EXTRA_ENCOUNTERS");
		String id = getIntent().getStringExtra("EXTRA_BLESSID");
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.header_title_mybless);
		titleView.setVisibility(View.VISIBLE);

		rightButton = findViewById(R.id.right);
		rightButton.setOnClickListener(new BlessBackListener(this));     	    
		loadingLayout = findViewById(R.id.layout_loading);		    

	    tipView = (TextView) findViewById(R.id.tip1);
	    secondTipView = (TextView) findViewById(R.id.tip2);
	    hopefulView = (TextView) findViewById(R.id.hopeful);
	    hopelessView = (TextView) findViewById(R.id.hopeless);
	    leftAlbum = (AlbumView) findViewById(R.id.image_left);
	    rightAlbum = (AlbumView) findViewById(R.id.image_right);
		
		blessLayout = findViewById(R.id.layout_bless);
		shareLayout = findViewById(R.id.layout_share);
		buttonLayout = findViewById(R.id.layout_button);
		addFriendButton = findViewById(R.id.butn_add_friend);
		rejectButton = findViewById(R.id.butn_reject);

    leftAlbum.setupAlbum();
    rightAlbum.setupAlbum();
		
		ScreenUtils.setFixedSize(leftAlbum);
		ScreenUtils.setFixedSize(rightAlbum);

		// The albums tilt 2 degrees in opposite directions, and the left one is brought to the
		// front of its siblings.
		leftAlbum.setTilt(-2.0f);
		rightAlbum.setTilt(2.0f);
		
		leftAlbum.bringToFront();		
		ScreenUtils.setScreenSize(leftAlbum);
		ScreenUtils.setScreenSize(rightAlbum);
		
    View loading = findViewById(R.id.loading);
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.wave);
    loading.startAnimation(animation);
    
    // An order and an id may both be present. The order is bound at once and the share layout
    // shown, and then the id load still runs.
    if (order == null && TextUtils.isEmpty(id)) {
      finish();
    }
    else {
      if (order != null) {
        Product product = order.getProduct();
        if (product == null) {
          finish();
          return;
        }
        bindBless(product);
        shareLayout.setVisibility(View.VISIBLE);
      }
      
      if (!TextUtils.isEmpty(id)) {
        BlessLoadTask task = new BlessLoadTask(this, new MyBlessCallback(this));
        task.execute(id); 
      }
    }
	}
}
