/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no registry serves: the order that a
 * payment is started for, i.e. the request parameters the app hands over (MID, ORDER_ID, CUST_ID,
 * TXN_AMOUNT, CALLBACK_URL, CHECKSUMHASH, ...).
 */
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    final HashMap<String, String> requestParams;

    public PaytmOrder(HashMap<String, String> requestParams) {
        this.requestParams = requestParams;
    }
}
