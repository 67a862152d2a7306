package com.paytm.pgsdk.webclient;

import com.paytm.pgsdk.easypay.web.EasypayController;

class UiThreadRunnable implements Runnable {
    final CallbackTimerTask callbackTimerTask;

    UiThreadRunnable(CallbackTimerTask callbackTimerTask) {
        this.callbackTimerTask = callbackTimerTask;
    }

    @Override
    public void run() {
        // Checks the client's fragment but calls the one the controller holds now.
        if (callbackTimerTask.webViewClient.paymentFragment != null ) {
            EasypayController.getInstance().getFragment().onWebPageFinished(callbackTimerTask.view, callbackTimerTask.url, "");
        }
    }

}
