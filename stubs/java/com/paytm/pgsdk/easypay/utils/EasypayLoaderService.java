/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that com/paytm/pgsdk/easypay/manager/PaytmAssist.java (a first-commit file) compiles: the
 * service that loads the payment assist. It loads nothing in the stand-in and never calls its listener.
 */
package com.paytm.pgsdk.easypay.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class EasypayLoaderService extends Service {

    public EasypayLoaderService(JsonDownloadListener listener) {
    }

    public void setJsonDownloadListener(JsonDownloadListener listener) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The loader's listener; it declares no methods. */
    public interface JsonDownloadListener {
    }
}
