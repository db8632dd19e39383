/*
 * Mutable holder for the APN name, APN, proxy host and port, filled in by NetworkUtils.getApnInfo.
 */
package com.prinero.app.util;

public final class ProxyConfig {
    final NetworkUtils helper;
    public String name;
    public String apn;
    public String proxy;
    public int port;

    ProxyConfig(NetworkUtils n) {
        helper = n;
    }
}
