/*
 * Drives the payment WebView and relays page events to a listener and to the fragment held by
 * PaytmAssist. After a page finishes, it refreshes that fragment, adds the HTMLOUT bridge when the
 * SDK params hold a CALLBACK_URL, sends the page's response field to the bridge on the callback
 * page, tells the listener, and starts a 200 ms timer whose CallbackTimerTask calls
 * onWebPageFinished on the UI thread. A page start cancels that timer first. SSL errors go to the
 * listener and are then cancelled.
 */
package com.paytm.pgsdk.webclient;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.paytm.pgsdk.PaytmSdk;
import com.paytm.pgsdk.JsBridgeFactory;
import com.paytm.pgsdk.easypay.manager.PaytmAssist;
import com.paytm.pgsdk.easypay.ui.PaymentFragment;
import com.paytm.pgsdk.easypay.listener.WebViewListener;

import java.io.Serializable;
import java.util.Timer;

public class PaymentWebViewClient extends WebViewClient implements Serializable {

    /**
     * Set on each finished page, then read from the timer thread and the UI thread.
     */
    PaymentFragment paymentFragment;
    Activity activity;
    private WebViewListener listener;
    private Timer timer;
    /**
     * Static, so every new client overwrites the value for all instances.
     */
    public static long startTime = 0;

    public PaymentWebViewClient(Activity activity) {
        this.activity = activity;
        startTime = System.currentTimeMillis();
    }

    public void setListener(WebViewListener mWcListenr) {
        listener = mWcListenr;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

        return super.shouldInterceptRequest(view, request);
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        paymentFragment = PaytmAssist.getAssistInstance().getFragment();
        // Every later step, the timer included, runs only while the fragment's activity is alive
        // and the SDK holds a JS bridge.
        if (paymentFragment != null && paymentFragment.getActivity() != null && !paymentFragment.getActivity().isFinishing() && PaytmSdk.getInstance().jsBridge != null) {
            if(PaytmSdk.getInstance().jsBridge.getParams() != null) {
                if(!TextUtils.isEmpty(PaytmSdk.getInstance().jsBridge.getParams().get("CALLBACK_URL"))) {
                    // Registers the "HTMLOUT" interface on every finished page: an injected interface
                    // appears only from the next page load on, so it is there when the callback page comes.
                    view.addJavascriptInterface(((JsBridgeFactory) PaytmAssist.getAssistInstance().getWebView()).new ResponseBridge(), "HTMLOUT");
                    // On the callback page, hand the gateway's response field over to the JS bridge
                    if (matchesCallbackUrl(url, PaytmSdk.getInstance().jsBridge.getParams().get("CALLBACK_URL"))) {
                        view.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
                    } else if (url.endsWith("/CAS/Response")) {
                        view.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
                    }
                }
            }

            if(listener != null){
                listener.onPageFinished(view, url);
            }

            // The 200 ms delay leaves room for onPageStarted to cancel the notice when a redirect
            // starts a new load at once.
            timer = new Timer();
            timer.schedule(new CallbackTimerTask(this, view, url), 200);
        }
    }

    private static boolean matchesCallbackUrl(String url, String callbackUrl) {
        if (url == null || callbackUrl == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri callback = Uri.parse(callbackUrl);
        if (page.getScheme() == null || page.getHost() == null
                || callback.getScheme() == null || callback.getHost() == null) {
            return false;
        }
        if (!page.getScheme().equalsIgnoreCase(callback.getScheme())
                || !page.getHost().equalsIgnoreCase(callback.getHost())
                || page.getPort() != callback.getPort()) {
            return false;
        }
        // A callback without a path becomes empty, so any page on that origin matches.
        String callbackPath = callback.getPath() == null ? "" : callback.getPath();
        String pagePath = page.getPath() == null ? "" : page.getPath();
        return pagePath.toLowerCase().startsWith(callbackPath.toLowerCase());
    }

    /**
     * The handler is cancelled whenever it is non-null, after the listener has seen the error.
     */
    @Override
    public synchronized void onReceivedSslError (WebView inView, SslErrorHandler inHandler, SslError inError){
        if(listener != null){
           listener.onReceivedSslError(inView, inHandler, inError);
        }

        if(inHandler != null){
            inHandler.cancel();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Drops the previous page's pending notice so the fragment doesn't get it after this load
        // begins.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if(listener != null){
            listener.onPageStarted(view, url, favicon);
        }

        // This is the fragment from the last onPageFinished; it stays null until a page has
        // finished.
        if(paymentFragment != null) {
            paymentFragment.onWebPageStarted(view, url);
        }
    }

}
