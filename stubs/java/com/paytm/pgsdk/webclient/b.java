/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that the first commit's com/paytm/pgsdk/q/d/a.java compiles: PaymentWebViewClient
 * (a first-commit file) under its obfuscated name.
 */
package com.paytm.pgsdk.webclient;

import android.app.Activity;

public class b extends PaymentWebViewClient {

    public b(Activity activity) {
        super(activity);
    }
}
