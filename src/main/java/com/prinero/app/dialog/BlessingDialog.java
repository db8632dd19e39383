/*
 * Shows a Product's total, bless and curse labels in a centred dialog. The constructor and show()
 * together keep a dialog without a Product from appearing, and onCreate fills the three text
 * views. The dialog can be closed by a click on its base view, and onCreate also posts a
 * DismissRunnable two seconds after creation.
 */
package com.prinero.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.prinero.app.AppConfig;
import com.prinero.app.R;
import com.prinero.app.model.Product;

public final class BlessingDialog extends Dialog {
    Product info;

    private TextView contentView;
    private TextView hopefulView;
    private TextView hopelessView;

    public BlessingDialog(Context context, Product info) {
        super(context, R.style.NewDialog);
        this.info = info;
        // Dismissing before show() does nothing lasting; show() below skips a dialog without a
        // Product, so onCreate always has one to read.
        if (info == null) {
            dismiss();
        } else {
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public final void show() {
        if (info != null) {
            super.show();
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_blessing_per);

        contentView = (TextView) findViewById(R.id.content);
        hopefulView = (TextView) findViewById(R.id.hopeful);
        hopelessView = (TextView) findViewById(R.id.hopeless);

        contentView.setText(info.getLabelTotal());
        hopefulView.setText(info.getLabelBless());
        hopelessView.setText(info.getLabelCurse());

        findViewById(R.id.base).setOnClickListener(new BlessingDismissListener(this));

        // Posted on a Handler for the thread running onCreate, 2000 ms after the content is built;
        // nothing here cancels it if the user closes the dialog first.
        new Handler().postDelayed(new DismissRunnable(this), 2000L);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        // The integer division happens before the multiply, so the remainder is dropped: a 1085 px
        // screen gives 108 * 9 = 972 px, the same as a 1080 px screen.
        params.width = AppConfig.screenWidth / 10 * 9;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(params);
    }
}
