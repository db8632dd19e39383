package com.prinero.app.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinero.app.R;

/**
 * The views of one ordeal question: the question, its replies and the reply button.
 */
public final class QuestionViewHolder {
    public final TextView question;
    public final LinearLayout replies;
    public final LinearLayout upLayout;
    public final View replyButton;
    public final TextView replyText;

    /**
     * The layout must contain these ids with these view classes. Both containers must be
     * LinearLayouts, or the cast throws.
     */
    public QuestionViewHolder(View view) {
        question = (TextView) view.findViewById(R.id.title);
        replies = (LinearLayout) view.findViewById(R.id.layout_container);
        upLayout = (LinearLayout) view.findViewById(R.id.layout_msg);
        replyButton = view.findViewById(R.id.butn_reply);
        replyText = (TextView) view.findViewById(R.id.text);
    }
}
