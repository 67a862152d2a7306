/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that the first commit's com/paytm/pgsdk/webclient files compile: the controller
 * under its plain name. The first commit's com.paytm.pgsdk.q.d.a is the same controller under its
 * obfuscated name, so this one hands over to it.
 */
package com.paytm.pgsdk.easypay.web;

import android.webkit.WebView;

import com.paytm.pgsdk.easypay.ui.PaymentFragment;
import com.paytm.pgsdk.q.d.a;

public class EasypayController {

    private static EasypayController instance;

    public static synchronized EasypayController getInstance() {
        if (instance == null) {
            instance = new EasypayController();
        }
        return instance;
    }

    public PaymentFragment getFragment() {
        return a.e().f();
    }

    public WebView getWebView() {
        return a.e().h();
    }
}
