/*
 * Wires a payment WebView to a helper overlay. startConfigAssist stores the context, flags,
 * container view id, WebView, activity, order id and mid, and exposes this object to page scripts
 * as "Android". startAssist then posts the mid as JSON on a background thread; only on a
 * successful reply with a body does it hop to the activity's UI thread to run initAssist. When the
 * enabled flag is on, initAssist starts EasypayLoaderService, adds a c_2 fragment into the
 * container and passes the package name, order id and app version to the d_2 object; when the flag
 * is off, it only passes those values. The context and both flags are static, so they are shared
 * by everything that uses the single instance from getAssistInstance.
 */
package com.paytm.pgsdk.easypay.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;
import com.paytm.pgsdk.q.a.c_2;
import com.paytm.pgsdk.q.a.d_2;
import com.paytm.pgsdk.webclient.PaymentWebViewClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.MediaType;

import java.util.HashMap;

public class PaytmAssist implements EasypayLoaderService.JsonDownloadListener {
    /**
     * Set by startConfigAssist, which adds the script bridge to it right away, so it must be
     * non-null by then.
     */
    public WebView webView = null;
    /**
     * Replaced with a new d_2 on every startConfigAssist call.
     */
    private d_2 g;
    private c_2 d;
    /**
     * Id of the container view that the fragment is added to; inflatePaytmAssist unboxes it, so a
     * null id aborts that step.
     */
    private Integer e;

    /**
     * Order id, passed to g.d together with the package name and the app version.
     */
    private String f;
    /**
     * Static, so the last caller's context is what downloadPaymentConfig uses to start the
     * service.
     */
    private static Context context;
    /**
     * Host activity, used for the UI-thread hop, permission checks, package info, the fragment
     * manager and broadcasts.
     */
    protected Activity c;
    private static PaytmAssist assistInstance = null;
    /**
     * Both flags stay true until startConfigAssist overwrites them for every user of the class.
     */
    private static boolean isEasyPayActive = true;
    private static boolean isEasyPayEnabled = true;
    public PaymentWebViewClient webClientInstance;
    /**
     * Holds the mid; accessCheckApi does nothing while it is null, so startAssist is inert until
     * startConfigAssist has run.
     */
    private String h;
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static PaytmAssist getAssistInstance(){
        if(assistInstance == null){
            assistInstance = new PaytmAssist();
        }
        return assistInstance;
    }

    public static void setContext(Context context){
        PaytmAssist.context = context;
    }

    public void n(Integer fragmentViewId) {
        this.e = fragmentViewId;
    }

    public PaymentWebViewClient getWebClientInstance() {
        return webClientInstance;
    }

    /**
     * Ignores its parameter and builds the web client from c, so it does nothing unless c was
     * assigned first; startConfigAssist assigns c before calling it.
     */
    private void o(Activity activity){
        if(this.c!=null) {
            webClientInstance = new PaymentWebViewClient(this.c);
        }
    }


    /**
     * Only stores state and always returns true; no network work starts until startAssist.
     * Unboxing easy_active or easy_enabled throws if either is null.
     */
    @SuppressLint("JavascriptInterface")
    public boolean startConfigAssist(Context context, Boolean easy_active, Boolean easy_enabled,
                              Integer fragmentviewID, WebView webView, Activity activity, String orderId, String mid){
        PaytmAssist.context = context;
        PaytmAssist.isEasyPayActive = easy_active;
        PaytmAssist.isEasyPayEnabled = easy_enabled;
        setWebView(webView);
        setContext(context);
        n(fragmentviewID);

        this.f = orderId;
        g = new d_2();
        this.e = fragmentviewID;
        this.c = activity;
        this.h = mid;
        String TAG = this.getClass().getName();
        // Makes this object's @JavascriptInterface methods (here only sendEvent) callable from
        // page script under the name Android.
        this.webView.addJavascriptInterface(this, "Android");
        o(this.c);
        return true;
    }

    public void startAssist(){
        accessCheckApi();
    }

    /**
     * The blocking OkHttp execute() must not run on the main thread, so the call gets its own
     * thread. Any exception, including a network failure, is caught with no action, so on failure
     * the assist simply never starts.
     */
    private void accessCheckApi(){
        Thread paytmAssistThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if(h!=null){
                    try {
                        HashMap<String, String> mapBody = new HashMap<>();
                        mapBody.put("mid", h);
                        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                        OkHttpClient client = new OkHttpClient();
                        Gson gson = new GsonBuilder().create();
                        // The body is a one-key object, e.g. mid "ABC" gives {"mid":"ABC"}.
                        String requestBodyString = gson.toJson(mapBody);
                        RequestBody requestBody = RequestBody.create(JSON, requestBodyString);
                        Request.Builder builder = new Request.Builder();
                        builder.url("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable");
                        builder.post(requestBody);
                        Request request = builder.build();
                        Response response = client.newCall(request).execute();
                        // initAssist touches the fragment manager, so it is posted to the UI
                        // thread. A non-2xx status, a null body or a null activity skips it; the
                        // body content itself is never read.
                        if(response.isSuccessful() && response.body()!=null && c!=null) {
                            c.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initAssist();
                                }
                            });
                        }
                        response.close();

                    }catch (Exception e){

                    }
                }
            }
        });
        paytmAssistThread.start();



    }

    /**
     * Branches on READ_SMS permission and isEasyPayEnabled. When the flag is on, both permission
     * outcomes run the same three steps plus reporting. Only a disabled flag reaches the last
     * branch, which calls g.g(false) and g.d without loading config or adding the fragment.
     */
    private void initAssist() {
        if (ContextCompat.checkSelfPermission(c, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED && isEasyPayEnabled) {
            downloadPaymentConfig();
            g.k(true);
            inflatePaytmAssist();
            // If the package lookup fails, the version report is skipped without notice.
            try {
                PackageInfo pInfo = c.getPackageManager().
                        getPackageInfo(c.getPackageName(), 0);
                String version = pInfo.versionName;
                g.g(true);
                g.d(c.getPackageName(), f, version);
            } catch (Exception e) {

            }
        } else {
            if (ContextCompat.checkSelfPermission(c, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && isEasyPayEnabled) {
                downloadPaymentConfig();
                g.k(true);
                inflatePaytmAssist();
                try {
                    PackageInfo pInfo = c.getPackageManager().
                            getPackageInfo(c.getPackageName(), 0);
                    String version = pInfo.versionName;
                    g.g(true);
                    g.d(c.getPackageName(), f, version);
                } catch (Exception e) {

                }
            } else {
                try {
                    PackageInfo pInfo = c.getPackageManager().
                            getPackageInfo(c.getPackageName(), 0);
                    String version = pInfo.versionName;
                    g.g(false);
                    g.d(c.getPackageName(), f, version);
                } catch (Exception e) {

                }
            }
        }

    }
    /**
     * Starts EasypayLoaderService with enableEasyPay set to isEasyPayActive && isEasyPayEnabled;
     * e.g. active true and enabled false sends false. Nothing starts while the static context is
     * null.
     */
    private void downloadPaymentConfig(){
        EasypayLoaderService loaderService = new EasypayLoaderService(this);
        if(PaytmAssist.context!=null){
            Intent intent = new Intent(c,EasypayLoaderService.class);
            intent.putExtra("enableEasyPay", isEasyPayActive && isEasyPayEnabled);
            PaytmAssist.context.startService(intent);
        }

        loaderService.setJsonDownloadListener(new EasypayLoaderService.JsonDownloadListener() {
        });

    }

    /**
     * Skipped once the activity is finishing. commitAllowingStateLoss lets the add proceed even
     * after state has been saved. Any exception abandons the remaining reporting steps.
     */
    private void inflatePaytmAssist() {
        try {
            if (!c.isFinishing()) {
                // The result of c_2.t is stored through m so getFragment returns it, and is then
                // added into container e.
                d = c_2.t(webClientInstance, e, webView);
                m(d);
                FragmentManager fragmentManager = c.getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(e, d);
                fragmentTransaction.commitAllowingStateLoss();

                PackageInfo pInfo = c.getPackageManager().
                        getPackageInfo(c.getPackageName(), 0);
                String version = pInfo.versionName;
                g.g(true);
                g.d(c.getPackageName(), f, version);
                g.l(h);
            }
        }
        catch (Exception e){

        }
    }

    public WebView getWebView() {
        return webView;
    }

    private void setWebView(WebView webView) {
        this.webView = webView;
    }


    /**
     * Called from page script on a WebView background thread, not the UI thread. Rebroadcasts the
     * three strings as extras of a custom action, limited to the host app's own package.
     */
    @JavascriptInterface
    public void sendEvent(String eventName,String data0,String data1){
        Intent intent = new Intent();

        intent.setAction("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT");

        intent.putExtra("eventName",eventName);
        intent.putExtra("data0",data0);
        intent.putExtra("data1",data1);
        intent.setPackage(c.getPackageName());
        c.sendBroadcast(intent);
    }


    public c_2 getFragment() {
        return d;
    }

    public void m(c_2 fragment) {
        this.d = fragment;
    }

    public d_2 getmAnalyticsManager() {
        return g;
    }
}
