/*
 * Callback receiving the index of a selected page.
 */
package com.prinero.app.view;

public interface PageSelectListener {
    void onSelected(int index);
}
