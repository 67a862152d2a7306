/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that the first commit's com/paytm/pgsdk/webclient files compile: the SDK singleton
 * with its JS bridge. The stand-in never sets up a bridge, so jsBridge stays null.
 */
package com.paytm.pgsdk;

public class PaytmSdk {

    private static PaytmSdk instance;

    public JsBridgeFactory jsBridge;

    public static synchronized PaytmSdk getInstance() {
        if (instance == null) {
            instance = new PaytmSdk();
        }
        return instance;
    }
}
