/*
 * Builds an order's detail view. populateDetails appends a TextView for each image string and up
 * to five inflated item_data sections to a LinearLayout, each with its own click listeners.
 * saveGift merges a gift into the order's tag list, and refreshGifts then rebuilds the tags
 * section in place, finding it by the fixed id that populateDetails assigned. loadDetail runs a
 * ProfileLoadTask whose callback shares the static requestCounter, so only the newest load opens a
 * dialog.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.R;
import com.prinero.app.model.ChatViewHolder;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.GroupViewHolder;
import com.prinero.app.model.Order;
import com.prinero.app.model.Photo;
import com.prinero.app.task.ProfileLoadTask;

import java.util.ArrayList;

public final class GiftListBuilder {
	// Incremented per detail request so only the latest result opens a dialog
	static int requestCounter = 0;

	/**
	 * Inflates item_gifts and binds the gift, using getDesc() as the image URL, getTitle() as the
	 * name and getCount() as the count text. Returns null if gift is null or any step throws.
	 */
	public static View createGiftView(Activity activity, GiftInfo gift)
	{
		View view = null;
		if(gift!=null)
		{
			try {
				View giftView = activity.getLayoutInflater().inflate(R.layout.item_gifts, null);
				GroupViewHolder holder = new GroupViewHolder(giftView);
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(gift.getDesc(), holder.image, ImageOptions.giftOptions());
				holder.name.setText(gift.getTitle());
				holder.count.setText(gift.getCount());
				view = giftView;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return view;
	}
	
	/**
	 * Appends sections to layout in a fixed order and keeps its existing children, so a second
	 * call adds the sections again. Does nothing if any argument is null. An exception stops the
	 * remaining sections after its stack trace is printed.
	 */
	public static void populateDetails(final Activity activity, LinearLayout layout, final Order order)
	{
		if(activity!=null && layout!=null && order!=null)
		{
			try {
				ArrayList<String> messages = order.getImages();
				if(messages!=null && messages.size()>0)
				{
					// 10dp converted to pixels, used as the left, right and bottom padding of each
					// text line.
					int margin = AppUtils.dpToPx(activity, 10.0F);
					for (String message:messages)
					{
						if(!TextUtils.isEmpty(message))
						{
							TextView textView = new TextView(activity);
							textView.setTextSize(16.f);
							textView.setTextColor(activity.getResources().getColor(R.color.lightbrown));
							textView.setText(message);
							textView.setPadding(margin, 0, margin, margin);
							layout.addView(textView);
						}
					}
				}
				
				// The contact section appears only when a postcode is present. Phone and receiver
				// fill the two title slots, and each slot is hidden when its value is empty.
				if(!TextUtils.isEmpty(order.getPostcode()))
				{
					View view = activity.getLayoutInflater().inflate(R.layout.item_data, null);
					ChatViewHolder holder = new ChatViewHolder(view);
					if(TextUtils.isEmpty(order.getPhone())){
						holder.titlePrefix.setVisibility(View.GONE);
					}else{
						holder.titlePrefix.setText(order.getPhone());
					}
					if(TextUtils.isEmpty(order.getReceiver())){
						holder.titleSuffix.setVisibility(View.GONE);
					}else{
						holder.titleSuffix.setText(order.getReceiver());
					}
					if(TextUtils.isEmpty(order.getPostcode())){
						holder.content.setVisibility(View.GONE);
					}else{
						holder.content.setText(order.getPostcode());
					}
					layout.addView(view);
				}
				
				ArrayList<Photo> photos = order.getItems();
				if(photos!=null && photos.size()>0)
				{
					View view = activity.getLayoutInflater().inflate(R.layout.item_data, null);
					ChatViewHolder holder = new ChatViewHolder(view);
					// In the photo section, the tracking number and courier go in the title slots,
					// the body text is hidden, and one thumbnail is added per photo that has a
					// path.
					if(TextUtils.isEmpty(order.getTrackingNo())){
						holder.titlePrefix.setVisibility(View.GONE);
					}else{
						holder.titlePrefix.setText(order.getTrackingNo());
					}
					if(TextUtils.isEmpty(order.getCourier())){
						holder.titleSuffix.setVisibility(View.GONE);
					}else{
						holder.titleSuffix.setText(order.getCourier());
					}
					holder.content.setVisibility(View.GONE);
					
					// An index loop is used because each PhotoClickListener needs position i in
					// the full list, which counts entries skipped for lacking a path.
					for(int i=0; i<photos.size(); i++)
					{
						Photo photo = photos.get(i);
						if(photo!=null && !TextUtils.isEmpty(photo.getPath()))
						{
							View photoview = activity.getLayoutInflater().inflate(R.layout.item_photo, null);
							ImageView image = (ImageView)photoview.findViewById(R.id.image);
							com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(GenderTextUtils.toSmallSizeUrl(photo.getPath()), image);
							image.setOnClickListener(new PhotoClickListener(activity, photos, i));
							holder.photosLayout.addView(photoview);
						}
					}
					layout.addView(view);
				}
				
				ArrayList<GiftInfo> gifts = order.getTags();
				if(gifts!=null && gifts.size()>0)
				{
					View view = activity.getLayoutInflater().inflate(R.layout.item_data, null);
					ChatViewHolder holder = new ChatViewHolder(view);
					if(TextUtils.isEmpty(order.getExtra())){
						holder.titlePrefix.setVisibility(View.GONE);
					}else{
						holder.titlePrefix.setText(order.getExtra());
					}
					if(TextUtils.isEmpty(order.getTitle())){
						holder.titleSuffix.setVisibility(View.GONE);
					}else{
						holder.titleSuffix.setText(order.getTitle());
					}
					holder.content.setVisibility(View.GONE);
					
					// Gifts without a desc are skipped, since desc is the image URL that
					// createGiftView loads.
					for (GiftInfo gift:gifts)
					{
						if(gift!=null && !TextUtils.isEmpty(gift.getDesc()))
						{
							View giftView = createGiftView(activity, gift);
							holder.photosLayout.addView(giftView);
							giftView.setOnClickListener(new GiftClickListener(activity, gift));
						}
					}
					layout.addView(view);
					// The fixed id 1000000001 marks the tags section so refreshGifts can find and
					// rebuild it. Setting the id after addView still works, because lookups happen
					// later.
					view.setId(1000000001);
				}
				
				// The reviews section reuses the gifts variable. Start and end times fill the
				// title slots, and gift clicks go to GiftDetailClickListener instead.
				gifts = order.getReviews();
				if(gifts!=null && gifts.size()>0)
				{
					View view = activity.getLayoutInflater().inflate(R.layout.item_data, null);
					ChatViewHolder holder = new ChatViewHolder(view);
					if(TextUtils.isEmpty(order.getStartTime())){
						holder.titlePrefix.setVisibility(View.GONE);
					}else{
						holder.titlePrefix.setText(order.getStartTime());
					}
					if(TextUtils.isEmpty(order.getEndTime())){
						holder.titleSuffix.setVisibility(View.GONE);
					}else{
						holder.titleSuffix.setText(order.getEndTime());
					}
					holder.content.setVisibility(View.GONE);
					
					for (GiftInfo gift:gifts)
					{
						if(gift!=null && !TextUtils.isEmpty(gift.getDesc()))
						{
							View giftView = createGiftView(activity, gift);
							holder.photosLayout.addView(giftView);
							giftView.setOnClickListener(new GiftDetailClickListener(activity, gift));
						}
					}
					layout.addView(view);
				}
				
				// Requires a brand plus a description or a category. For example, with a brand, an
				// empty description and a category set, only the suffix slot shows.
				if((!TextUtils.isEmpty(order.getDescription()) || !TextUtils.isEmpty(order.getCategory()))
						&& !TextUtils.isEmpty(order.getBrand()))
				{
					View view = activity.getLayoutInflater().inflate(R.layout.item_data, null);
					ChatViewHolder holder = new ChatViewHolder(view);
					if(TextUtils.isEmpty(order.getDescription())){
						holder.titlePrefix.setVisibility(View.GONE);
					}else{
						holder.titlePrefix.setText(order.getDescription());
					}
					if(TextUtils.isEmpty(order.getCategory())){
						holder.titleSuffix.setVisibility(View.GONE);
					}else{
						holder.titleSuffix.setText(order.getCategory());
					}
					// Shows the clock and starts the wave_hour and wave_minute animations on its
					// hand views.
					holder.clock.setVisibility(View.VISIBLE);
					
					final View hour = view.findViewById(R.id.hour);
					final View minute = view.findViewById(R.id.minute);
					Animation aniHour = AnimationUtils.loadAnimation(activity, R.anim.wave_hour);
					Animation aniMinute = AnimationUtils.loadAnimation(activity, R.anim.wave_minute);
					hour.startAnimation(aniHour);
					minute.startAnimation(aniMinute);
					
					holder.content.setId(1000000002);
					layout.addView(view);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Adds one unit of gift to the order's tags. A copy with count "1" is matched with indexOf, so
	 * GiftInfo.equals decides what counts as a duplicate. A match is combined through
	 * origin.add(clone); otherwise the copy is appended. setTags writes the list back, which also
	 * covers a null list that was replaced by a new one.
	 */
	public static void saveGift(Order order, GiftInfo gift)
	{
		if(order!=null && gift!=null){
			ArrayList<GiftInfo> gifts = order.getTags();
			if(gifts==null){
				gifts = new ArrayList<GiftInfo>();
			}
			
			GiftInfo clone = gift.copy();
			clone.setCount("1");
			int index = gifts.indexOf(clone);
			if(index>=0){
				GiftInfo origin = gifts.get(index);
				origin.add(clone);
				gifts.set(index, origin);
			}else{
				gifts.add(clone);
			}
			
			order.setTags(gifts);
		}
	}
	
	/**
	 * Rebuilds the tags section after saveGift. It reuses the view with id 1000000001 or inflates
	 * and appends a new one, clears its gift row, and re-adds one view per gift with a
	 * GiftRemoveClickListener. An empty tag list changes nothing. A null order or layout is caught
	 * and only printed.
	 */
	public static void refreshGifts(Activity activity, LinearLayout layout, Order order)
	{
		try {
			ArrayList<GiftInfo> gifts = order.getTags();
			if(gifts!=null && gifts.size()>0)
			{
				View view = layout.findViewById(1000000001);
				if(view==null){
					view = activity.getLayoutInflater().inflate(R.layout.item_data, null);
					layout.addView(view);
					view.setId(1000000001);
				}
				ChatViewHolder holder = new ChatViewHolder(view);
				holder.photosLayout.removeAllViews();
				
				if(TextUtils.isEmpty(order.getExtra())){
					holder.titlePrefix.setVisibility(View.GONE);
				}else{
					holder.titlePrefix.setText(order.getExtra());
				}
				if(TextUtils.isEmpty(order.getTitle())){
					holder.titleSuffix.setVisibility(View.GONE);
				}else{
					holder.titleSuffix.setText(order.getTitle());
				}
				holder.content.setVisibility(View.GONE);
				
				for (GiftInfo gift:gifts)
				{
					if(gift!=null && !TextUtils.isEmpty(gift.getDesc()))
					{
						View giftView = createGiftView(activity, gift);
						holder.photosLayout.addView(giftView);
						giftView.setOnClickListener(new GiftRemoveClickListener(activity, gift));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Starts a ProfileLoadTask for id and figure, and passes useLatest through to the StoryDialog.
	 * Because request ids are compared, only the most recent loadDetail call opens a dialog.
	 */
	public final void loadDetail(final Activity activity, String id, final boolean useLatest, int figure)
	{
		new ProfileLoadTask(activity, new LoadDetailCallback(this, activity, useLatest)).execute(id, figure);
	}
}
