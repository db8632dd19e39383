/*
 * Lets the user type a mood text and post it with MoodPostTask together with the current network
 * type. MoodSaveCallback receives the task's result, and the close button uses
 * MoodCloseClickListener.
 */
package com.prinero.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.task.MoodPostTask;
import com.prinero.app.util.NetworkStatsUtils;
import com.prinero.app.util.ProgressDialogHelper;

/**
 * 现在心情（点评）
 */
public class MoodActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private View rightButton;
	EditText contentInput;
  private  Button sendButton;
	
	ProgressDialogHelper progress;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood);
		progress = new ProgressDialogHelper(this);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.mood_title);
		titleView.setVisibility(View.VISIBLE);

		rightButton = findViewById(R.id.right);
		rightButton.setOnClickListener(new MoodCloseClickListener(this));     		
		    
		contentInput = (EditText) findViewById(R.id.content);
		
		sendButton = (Button) findViewById(R.id.btn_send_commnet);
		sendButton.setOnClickListener(this);
		
		// MoodKeyboardRunnable runs 200 ms later on this thread's looper, after onCreate has
		// returned.
		new Handler().postDelayed(new MoodKeyboardRunnable(this), 200);
	}

	@Override
	public void onClick(View v) {
		// Only the send button is handled here, and the text is sent as typed, empty or not.
		if(v.getId() == R.id.btn_send_commnet) {
			String text = contentInput.getText().toString();
			MoodPostTask task = new MoodPostTask(this, new MoodSaveCallback(this));
			task.execute(text, NetworkStatsUtils.getNetworkType(this));   
		}
	}

	
}
