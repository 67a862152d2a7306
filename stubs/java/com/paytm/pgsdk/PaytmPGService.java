/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no registry serves: the payment
 * service. It is a billing stand-in that takes no money and shows no payment page: a transaction
 * answers unpaid (STATUS "TXN_FAILURE") unless a test has called setTestPaid(true) first, in which
 * case that one transaction answers paid (STATUS "TXN_SUCCESS", RESPMSG "Txn Success"). The answer
 * reaches the callback's onTransactionResponse on the main thread, as the real SDK's does.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmPGService {

    private static PaytmPGService productionService;
    private static boolean paidAnswer;

    private PaytmOrder order;

    public static synchronized PaytmPGService getProductionService() {
        if (productionService == null) {
            productionService = new PaytmPGService();
        }
        return productionService;
    }

    /**
     * Test hook: true makes the next startPaymentTransaction (that one only) answer paid; false
     * takes a pending paid answer back. Without it every transaction answers unpaid.
     */
    public static synchronized void setTestPaid(boolean paid) {
        paidAnswer = paid;
    }

    private static synchronized boolean takePaidAnswer() {
        boolean paid = paidAnswer;
        paidAnswer = false;
        return paid;
    }

    /** The certificate (PaytmClientCertificate in the SDK) is not used by the stand-in. */
    public synchronized void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /**
     * The context and both flags are ignored here, while the SDK opens its payment page with them.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        String orderId = order.requestParams.get("ORDER_ID");
        final Bundle response = new Bundle();
        if (takePaidAnswer()) {
            response.putString("STATUS", "TXN_SUCCESS");
            response.putString("RESPMSG", "Txn Success");
            response.putString("ORDERID", orderId);
            response.putString("TXNID", "TXN" + orderId);
            response.putString("TXNAMOUNT", order.requestParams.get("TXN_AMOUNT"));
        } else {
            response.putString("STATUS", "TXN_FAILURE");
            response.putString("RESPMSG", "Payment not completed (stand-in)");
            response.putString("ORDERID", orderId);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }
}
