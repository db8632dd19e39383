/*
 * Renders chat messages, each a Category whose url is shown as the question and whose entries are
 * listed beneath it as replies. The message list is set from outside and read directly, and a null
 * list counts as empty. For the Sender role each row shows a reply button that opens ReplyDialog.
 * ReplySubmitCallback then appends the reply to that message and calls notifyDataSetChanged so the
 * row is redrawn.
 */
package com.prinero.app.list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.ChatRole;
import com.prinero.app.R;
import com.prinero.app.activity.OrdealChatActivity;
import com.prinero.app.model.Category;
import com.prinero.app.model.QuestionViewHolder;
import com.prinero.app.util.GenderTextUtils;

import java.util.ArrayList;

public final class OrdealChatAdapter extends BaseAdapter {
	
	LayoutInflater inflater;
	
	OrdealChatActivity activity;
		
	private ArrayList messages;
		
	ChatRole role = null;

	public OrdealChatAdapter(OrdealChatActivity activity, ChatRole role){
		this.activity = activity;
		this.role = role;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	private Category getMessage(int position) {
		return this.messages == null ? null : (Category) this.messages.get(position);
	}

	public final void setMessages(ArrayList messages) {
		// Stores the list without notifying, so the caller must call notifyDataSetChanged for the
		// list to redraw.
		this.messages = messages;
	}

	@Override
	public final int getCount() {
		return this.messages == null ? 0 : this.messages.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.getMessage(position);
	}

	@Override
	public final long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}
	
	private int itemLayout = (R.layout.item_ordeal_chat);

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		QuestionViewHolder holder;
				
		final Category message = getMessage(position);
		if(message != null){
			
			// Look up holder and recycle the view
			if (view == null) {
				view = inflater.inflate(itemLayout, null);
				holder = new QuestionViewHolder(view);
			} else {
				holder = (QuestionViewHolder) view.getTag();
			}
			view.setTag(holder);

			try{
				// Recycled rows still hold the previous message's reply views. Clearing them first
				// keeps replies from piling up across binds.
				holder.replies.removeAllViews();
				holder.question.setText(message.getUrl());
				ArrayList<String> replies = message.getEntries();
				if( replies != null && replies.size() > 0){
					for(String reply : replies){
						// Null or empty replies get no view.
						if( TextUtils.isEmpty(reply)){
							continue;
						}
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						TextView replyView = new TextView(activity);
						replyView.setLayoutParams(lp);
						replyView.setTextColor(activity.getResources().getColor(R.color.lightred));
						// setTextSize(float) takes scaled pixels, so replies are 14sp.
						replyView.setTextSize(14);
						replyView.setText(reply);
						holder.replies.addView(replyView);
					}
				}
				
				// Any role other than Sender, including null, gets the other background and no
				// reply button.
				if(role == ChatRole.Sender){
					holder.upLayout.setBackgroundResource(R.drawable.bg_test_talkbox_up);
					holder.replyButton.setVisibility(View.VISIBLE);
					holder.replyText.setText(GenderTextUtils.getGenderedString(activity, R.string.butn_reply));
					holder.replyButton.setOnClickListener(new ReplyClickListener(this, message));
					
				} else{
					holder.upLayout.setBackgroundResource(R.drawable.bg_mes_ta);
					holder.replyButton.setVisibility(View.GONE);
				}
				
				
			} catch(Exception e){
				e.printStackTrace();
			}
		
		} 
			
		return view;	
	}

}
