/*
 * Manages one loading dialog per helper. showDialogById closes the current dialog, then builds and
 * shows a new LoadingDialog with the given text, and dismissDialog closes the dialog if it is
 * showing. A separate static factory builds a dialog that Back cancels through its key listener;
 * it is not shown, so the caller must show it.
 */
package com.prinero.app.util;

import android.app.Dialog;
import android.content.Context;

import com.prinero.app.dialog.LoadingDialog;

/**
 * 加载对话框辅助类。
 */
public final class ProgressDialogHelper {
    Context context;
    public LoadingDialog dialog = null;

    public ProgressDialogHelper(Context _context) {
        context = _context;
    }

    private Dialog showMessageDialog(String message) {
        try {
            // Closing the previous dialog first means a new call replaces the old dialog rather
            // than stacking on top of it.
            dismissDialog();
            dialog = new LoadingDialog(context);
            dialog.setContent(message);
            dialog.show();
            dialog.setOnKeyListener(new DismissOnBackListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If an exception occurs, whatever the field holds at that point is returned, which may be
        // null.
        return dialog;
    }

    /**
     * 新建一个点击返回按钮取消的对话框。
     * 
     * @param context
     *            上下文。
     * @param messageId
     *            对话框内容。
     * @return 对话框实例。
     */
    public static LoadingDialog createCancelableDialog(Context context, int messageId) {
        LoadingDialog dialog = null;

        try {
            dialog = new LoadingDialog(context);
            // With the built-in cancel turned off, Back is handled only by CancelOnBackListener,
            // which cancels the dialog explicitly.
            dialog.setCancelable(false);
            dialog.setContent(context.getString(messageId));
            dialog.setOnKeyListener(new CancelOnBackListener());
        } catch (Exception e) {
            e.printStackTrace();
            // A null return tells the caller that no dialog could be built.
            dialog = null;
        }

        return dialog;
    }

    public final Dialog showDialogById(int resId) {
        return showMessageDialog(context.getString(resId));
    }

    public final void dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
