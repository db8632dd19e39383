package com.prinero.app.model;

/**
 * Reply to a chat picture upload: the picture's id, its url and the upload id.
 */
public final class Trans {
    /**
     * Only url can be read back; pid and upid are write-only here.
     */
    private String pid;
    private String url;
    private String upid;

    public final void setPid(String pid) {
        this.pid = pid;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setUpid(String upid) {
        this.upid = upid;
    }
}
