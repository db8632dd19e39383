/*
 * Empty marker interface; SlidingMenuView keeps one, checked in onLayout.
 */
package com.prinero.app.view;

public interface ContentListener {
}
