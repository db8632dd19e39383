/*
 * Empty interface declaring no methods, usable only as a type.
 */
package com.prinero.app.view;

public interface DataCallback {
   
}
