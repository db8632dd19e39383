/*
 * Callback that StoryForgetCallback invokes with the Order after a successful forget.
 */
package com.prinero.app.dialog;

import com.prinero.app.model.Order;

public interface OnForgetListener {

    public abstract void onForget(Order order);
}
