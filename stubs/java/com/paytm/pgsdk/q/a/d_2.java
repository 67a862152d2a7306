/*
 * Stand-in for an internal part of the Paytm payment SDK (com.paytm.pgsdk), which no registry serves,
 * kept only so that com/paytm/pgsdk/easypay/manager/PaytmAssist.java (a first-commit file) compiles: the
 * SDK's analytics event manager (GAEventManager) under its obfuscated name, which the assist hands
 * its flags, app and order details and merchant id to. It does nothing here.
 */
package com.paytm.pgsdk.q.a;

public class d_2 {

    public void k(boolean enabled) {
    }

    public void g(boolean enabled) {
    }

    public void d(String packageName, String orderId, String appVersion) {
    }

    public void l(String mid) {
    }
}
