/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that the first commit's com/paytm/pgsdk files compile: the fragment that follows
 * the payment page. It shows nothing in the stand-in.
 */
package com.paytm.pgsdk.easypay.ui;

import android.app.Fragment;
import android.webkit.WebView;

public class PaymentFragment extends Fragment {

    public void onWebPageStarted(WebView view, String url) {
    }

    public void onWebPageFinished(WebView view, String url, String extra) {
    }
}
