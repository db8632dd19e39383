/*
 * Marks whether a list request replaces the items (REFRESH) or appends to them (LOADMORE).
 */
package com.prinero.app.list;

import java.io.Serializable;

public enum LoadType implements Serializable {
	REFRESH, LOADMORE
}
