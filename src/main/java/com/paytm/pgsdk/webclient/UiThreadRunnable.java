package com.paytm.pgsdk.webclient;

class UiThreadRunnable implements Runnable {
    final CallbackTimerTask callbackTimerTask;

    UiThreadRunnable(CallbackTimerTask callbackTimerTask) {
        this.callbackTimerTask = callbackTimerTask;
    }

    @Override
    public void run() {
        // Calls the client's fragment, the one it checks (the controller may have released its own).
        if (callbackTimerTask.webViewClient.paymentFragment != null ) {
            callbackTimerTask.webViewClient.paymentFragment.onWebPageFinished(callbackTimerTask.view, callbackTimerTask.url, "");
        }
    }

}
