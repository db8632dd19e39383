package com.prinero.app.model;

import java.util.ArrayList;

/**
 * A list from the server with the label that came with it: a LabelInfo for gifts, the server's
 * message for users, {utime, count} for notices.
 */
public final class TaggedList extends ArrayList {
    /**
     * One slot is shared by setTag, setTags and setMessage, so the last call wins. Readers must
     * know which type they are casting to.
     */
    private Object tag;

    public final Object getTag() {
        return tag;
    }

    public final void setTag(Object tag) {
        this.tag = tag;
    }

    public final void setTags(String[] tags) {
        tag = tags;
    }

    public final void setMessage(String message) {
        tag = message;
    }
}
