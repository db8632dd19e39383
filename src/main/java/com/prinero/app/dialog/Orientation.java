/*
 * The constants are lower-case, so valueOf and name() use exactly vertical and horizontal.
 */
package com.prinero.app.dialog;

public enum Orientation {
	vertical, horizontal;
}
