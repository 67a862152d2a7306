/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that com/paytm/pgsdk/easypay/manager/PaytmAssist.java (a first-commit file) compiles:
 * PaymentFragment under its obfuscated name, with its factory method.
 */
package com.paytm.pgsdk.q.a;

import android.webkit.WebView;

import com.paytm.pgsdk.easypay.ui.PaymentFragment;
import com.paytm.pgsdk.webclient.PaymentWebViewClient;

public class c_2 extends PaymentFragment {

    public static c_2 t(PaymentWebViewClient webViewClient, Integer fragmentViewId, WebView webView) {
        return new c_2();
    }
}
