/*
 * Serializable holder for a label's text and color, both kept as plain strings exactly as they
 * were set; nothing here parses the color.
 */
package com.prinero.app.model;

import java.io.Serializable;

public final class LabelInfo implements Serializable {
    private String text;
    private String color;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getColor() {
        return color;
    }

    public final void setColor(String color) {
        this.color = color;
    }
}
