/*
 * Declares no methods; ShakeDetector only checks its reference of this type for null.
 */
package com.prinero.app.util;

public interface ShakeListener {
}
