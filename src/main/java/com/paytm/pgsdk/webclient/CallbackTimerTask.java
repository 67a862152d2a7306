/*
 * Timer job queued 200 ms after a page finishes; it hands the page-finished notice to the UI
 * thread.
 */
package com.paytm.pgsdk.webclient;

import android.webkit.WebView;

import java.util.TimerTask;

class CallbackTimerTask extends TimerTask {
    final PaymentWebViewClient webViewClient;
    final WebView view;
    final String url;

    CallbackTimerTask(PaymentWebViewClient paymentWebViewClient, WebView view, String url) {
        webViewClient = paymentWebViewClient;
        this.view = view;
        this.url = url;
    }

    @Override
    public void run() {
        // Runs on the Timer's thread, so fragment work must go through runOnUiThread.
        if (webViewClient.paymentFragment != null && webViewClient.activity != null) {
            webViewClient.activity.runOnUiThread(new UiThreadRunnable(this));
        }
    }

}
