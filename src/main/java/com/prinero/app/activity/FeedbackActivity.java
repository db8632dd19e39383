/*
 * Collects free-text feedback, shows a success toast, and passes the text together with device
 * info from NetworkStatsUtils to an AdviceSendTask before closing itself. onCreate sets up the
 * header, sends button clicks to onClick, shows the identity read from AppHelper in a
 * long-clickable view, and posts a FeedbackRunnable 200 ms after creation.
 */
package com.prinero.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinero.app.BaseActivity;
import com.prinero.app.R;
import com.prinero.app.task.AdviceSendTask;
import com.prinero.app.util.AppHelper;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.NetworkStatsUtils;
import com.prinero.app.util.ProgressDialogHelper;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
  private EditText contentInput;
  private Button sendButton;
  public String whoAmI;
  private TextView titleView;
  private View rightButton;
  private ProgressDialogHelper progressHelper;

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.btn_send_commnet:
        String content = contentInput.getText().toString();
        // TextUtils.isEmpty covers both null and "", so blank input only shows a toast and leaves
        // the screen open.
        if (TextUtils.isEmpty(content)) {
          AppUtils.showToastResId(this, R.string.set_not_have_input_message);
          return;
        }
        AppUtils.showToastResId(this, R.string.feedback_succeed);

        AdviceSendTask feedbackTask = new AdviceSendTask(this);
        // The text goes first and the device info second, as the two execute arguments.
        feedbackTask.execute(content, NetworkStatsUtils.buildDeviceInfo(this));
        // The activity closes right after starting the task, without waiting for its outcome.
        this.finish();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    progressHelper = new ProgressDialogHelper(this);
    // whoAmI is read before the views are found, because the whoami view shows it below.
    whoAmI = AppHelper.getInstance(this).identity;

    // init header
    titleView = (TextView) findViewById(R.id.title);
    titleView.setText(R.string.set_feedback);
    titleView.setVisibility(View.VISIBLE);
    rightButton = findViewById(R.id.right);
    rightButton.setOnClickListener(new FeedbackFinishListener(this));
    // init body footer
    contentInput = (EditText) findViewById(R.id.content);
    sendButton = (Button) findViewById(R.id.btn_send_commnet);
    sendButton.setOnClickListener(this);
    TextView whoami = (TextView) findViewById(R.id.whoami);
    whoami.setText(whoAmI);
    whoami.setOnLongClickListener(new FeedbackLongClickListener(this));
    new Handler().postDelayed(new FeedbackRunnable(this), 200);
  }
}
