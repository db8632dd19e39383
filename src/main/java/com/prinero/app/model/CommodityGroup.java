/*
 * A Commodity that also carries a raw list of children, written by setMessages and read by
 * getChildren.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class CommodityGroup extends Commodity implements Serializable {
    private ArrayList children;

    public final ArrayList getChildren() {
        return children;
    }

    public final void setMessages(ArrayList children) {
        this.children = children;
    }
}
