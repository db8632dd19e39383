package com.prinero.app.model;

import java.io.Serializable;

/**
 * A release the server offers: name, notes (msg), download url, version code and how often the
 * user may put it off.
 */
public final class ResponseStatus implements Serializable {
    /**
     * Fields are public with no checks. The ints start at 0 and the strings at null.
     */
    public int retryCount;
    public String name;
    public int code;
    public String msg;
    public String url;
}
