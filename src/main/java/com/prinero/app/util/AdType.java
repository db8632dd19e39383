/*
 * Picks which title, text and link ShareHelper.share builds, and whether it captures a blessing
 * image.
 */
package com.prinero.app.util;

import java.io.Serializable;

public enum AdType implements Serializable {

    App,

    Blessing,

    MyBlessing

}
