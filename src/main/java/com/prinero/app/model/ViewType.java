/*
 * Two display modes; a Commodity starts in Matcher.
 */
package com.prinero.app.model;

public enum ViewType {
    Bester,
    Matcher
}
