/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that the first commit's com/paytm/pgsdk/webclient files compile: the payment web
 * view with its JS bridge parameters and the bridge object that pages hand their response to. It
 * carries no job in the stand-in (no parameters are ever set).
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

public class JsBridgeFactory extends WebView {

    private Map<String, String> params;

    public JsBridgeFactory(Context context) {
        super(context);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public class ResponseBridge {
    }
}
