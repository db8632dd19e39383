/*
 * Full-width popup menu inflated from dialog_more with feedback, exit and back buttons. Back
 * dismisses it through PopupBackListener. Feedback and exit share the single listener passed in by
 * the caller, which must tell them apart by the clicked view. A touch listener on the content
 * dismisses the popup when a touch is released above the menu body.
 */
package com.prinero.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.prinero.app.R;

 public final class MorePopupWindow extends PopupWindow
 {
   /**
    * Package-private so PopupTouchListener can find pop_layout inside it.
    */
   View contentView;
   private Button feedbackButton;
   private Button exitButton;
   private Button backButton;

   @SuppressWarnings("deprecation")
public MorePopupWindow(Activity activity, View.OnClickListener listener)
   {
       super(activity);
       contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_more, null);
     feedbackButton = ((Button)contentView.findViewById(R.id.btn_feedback));
     exitButton = ((Button)contentView.findViewById(R.id.btn_exit));
     backButton = ((Button)contentView.findViewById(R.id.btn_back));

     backButton.setOnClickListener(new PopupBackListener(this));

     feedbackButton.setOnClickListener(listener);
     exitButton.setOnClickListener(listener);

     setContentView(contentView);
     setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
     setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
     // Focusable so the popup receives key events, such as back, while it is showing.
     setFocusable(true);
     setAnimationStyle(R.style.AnimBottom);
     setBackgroundDrawable(new ColorDrawable(-1342177280));

     contentView.setOnTouchListener(new PopupTouchListener(this));
   }
 }
