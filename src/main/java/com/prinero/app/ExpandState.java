package com.prinero.app;

/**
 * Which side panel of the sliding menu is open.
 */
public enum ExpandState {
    Collected, LeftExpanded, RightExpanded
}
