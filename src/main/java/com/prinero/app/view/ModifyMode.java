/*
 * Interaction modes for CropHighlightView; setMode redraws only when the mode actually changes.
 */
package com.prinero.app.view;

public enum ModifyMode {
    None,
    Move,
    Grow
    
}
