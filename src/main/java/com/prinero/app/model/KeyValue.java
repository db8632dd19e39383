/*
 * Serializable string pair; Commodity.getConstelItems returns a list of these. Either part is null
 * until its setter runs.
 */
package com.prinero.app.model;

import java.io.Serializable;

public final class KeyValue implements Serializable {
    private String key;
    private String value;

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
