/*
 * Serializable record of five strings, a raw item list and two paging numbers, where the page
 * number starts at 1 and the page size at 4. Each accessor only stores or returns one field, with
 * no checks, and several accessor names differ from the field they touch.
 */
package com.prinero.app.model;

import java.io.Serializable;
import java.util.ArrayList;

public final class PagedList implements Serializable {

    /**
     * Set by setRecommendMessage and returned by getRecommendMessage.
     */
    private String title;
    /**
     * Set by setRecommendMessage1 and returned by getContent.
     */
    private String content;
    /**
     * Set by setRecommendMessage2 and returned by getUrl.
     */
    private String url;
    /**
     * Set by setNextRecommendTime and returned by getNextRecommendTime.
     */
    private String author;
    /**
     * Set by setRecommendTime and returned by getTime.
     */
    private String time;

    /**
     * Raw list whose element type is set by the caller; it stays null until setUsers is called.
     */
    private ArrayList items;

    /**
     * Read and written through getIfLessLove and setIfLessLove.
     */
    private int pageNum = 1;
    private int pageSize = 4;

    public final int getPageSize() {
        return pageSize;
    }

    public final void setPageSize(int pageSize1) {
        pageSize = pageSize1;
    }

    public final void setRecommendMessage(String title1) {
        title = title1;
    }

    public final void setUsers(ArrayList lst) {
        items = lst;
    }


    public final int getIfLessLove() {
        return pageNum;
    }

    public final void setIfLessLove(int pageNum1) {
        pageNum = pageNum1;
    }

    public final void setRecommendMessage1(String content1) {
        content = content1;
    }

    public final ArrayList getItems() {
        return items;
    }

    public final void setRecommendMessage2(String url1) {
        url = url1;
    }

    public final String getRecommendMessage() {
        return title;
    }

    public final void setRecommendTime(String time1) {
        time = time1;
    }

    public final String getContent() {
        return content;
    }

    public final void setNextRecommendTime(String author1) {
        author = author1;
    }

    public final String getUrl() {
        return url;
    }

    public final String getTime() {
        return time;
    }

    public final String getNextRecommendTime() {
        return author;
    }


    /** Not sent by the server; stays null unless a caller sets one. */
    private CharSequence recommendLabel;

    public final CharSequence getRecommendLabel() {
        return recommendLabel;
    }
}
