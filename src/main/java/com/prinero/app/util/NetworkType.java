/*
 * Network states returned by NetworkUtils.getNetworkType, each with a label and a code: NOTHING is
 * 0, MOBILE 1 and WIFI 2.
 */
package com.prinero.app.util;

/**
 * 网络访问类型。
 */
public enum NetworkType {
    NOTHING("NOTHING", 0), MOBILE("MOBILE", 1), WIFI("WIFI", 2);

    String label;
    Integer code;

    NetworkType(String _label, int _code) {
        label = _label;
        code = _code;
    }
}
