/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that the first commit's com/paytm/pgsdk/webclient files compile: the listener that
 * hears the payment page's web view events.
 */
package com.paytm.pgsdk.easypay.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public interface WebViewListener {

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onPageFinished(WebView view, String url);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);
}
