/*
 * Records a vote on an Order when constructed and sends it once the task reports a result. Errors
 * are ignored, so a recorded vote is not sent after a failure.
 */
package com.prinero.app.activity;

import com.prinero.app.GlobalApplication;
import com.prinero.app.model.Order;
import com.prinero.app.task.TaskCallback;
import com.prinero.app.view.VoteOption;

final class ItemBindCallback extends TaskCallback {
    final HomeActivity activity;

    private VoteOption type;
    private Order item;
    
    public ItemBindCallback(HomeActivity activity, VoteOption type, Order item) {
        this.activity = activity;
        this.type = type;
        this.item = item;
        
        // Recording happens at construction, before any task result.
        GlobalApplication.recordVote(this.type, this.item);
    }
    
    @Override
    public final void onResult(Object result) {
        GlobalApplication.sendVote(this.type, this.item);
    }

    @Override
    public final void onError(Throwable error) {
    }
}
