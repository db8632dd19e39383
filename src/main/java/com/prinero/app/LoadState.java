package com.prinero.app;

/**
 * State of a screen that loads its data from the server.
 */
public enum LoadState {
    /**
     * updateStateViews in BlessActivity shows exactly one layout for each of these states.
     */
    Loading, Done, Error, NoMsg
}
