/*
 * Runs a wallet top-up as three server requests wrapped around a Paytm payment screen. onCreate
 * reads the amount extra and sets up the shared queue, preferences and dialog, then calls
 * loadMerchantConfig. loadMerchantConfig posts the user id and stores the merchant fields and a
 * server order id; on success it calls initiatePayment. initiatePayment posts those fields to get
 * a checksum, an order id and a follow-up URL, then hands a PaytmOrder to the SDK. When the SDK
 * reports success, a last request posts the order and transaction ids and opens MyWallet; each
 * step depends on fields the step before it set.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.countdown.ApiUrls;
import app.data.LoadingDialog;
import app.data.UserPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one payment flow in nullable fields behind throwing getters. Each getter
 * calls Intrinsics.throwUninitializedPropertyAccessException when its field is still null, so a
 * step that runs before the step that fills its field fails at once instead of sending null.
 */
public final class Money extends AppCompatActivity {
    private final String tag;
    /**
     * Set in onCreate from VolleySingleton and shared by all three POST requests of the flow.
     */
    public RequestQueue requestQueue;

    public final RequestQueue getRequestQueue() {
        RequestQueue requestQueue = this.requestQueue;
        if (requestQueue != null) {
            return requestQueue;
        }
        // Throws UninitializedPropertyAccessException naming the property; the throw null after it
        // is never reached and only ends the method for Java's return rule.
        Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
        throw null;
    }

    // Lets the response listeners start the payment step
    public static final void initiatePaymentFrom(Money receiver) {
        receiver.initiatePayment();
    }

    public Money() {
        // Log tag for every Log.d call in this activity and its listeners.
        this.tag = "MONEY";
    }

    public final String getTag() {
        return this.tag;
    }

    /**
     * Created in onCreate; its getUserId value is sent as user_id or CUST_ID in every request and
     * in the SDK order.
     */
    public UserPreferences preferences;

    public final UserPreferences getPreferences() {
        UserPreferences userPreferences = this.preferences;
        if (userPreferences != null) {
            return userPreferences;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    
    /**
     * Taken unparsed from the intent extra "amount" and sent as TXN_AMOUNT to the checksum request
     * and the SDK, and as amount in the final update request.
     */
    public String amount;

    public final String getAmount() {
        String str = this.amount;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("amount");
        throw null;
    }

    /**
     * This field and the merchant fields after it through industryType are filled only by the
     * merchant-config response in loadMerchantConfig.
     */
    public String mid;

    public final String getMid() {
        String str = this.mid;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mid");
        throw null;
    }

    public final void setMid(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.mid = str;
    }

    public String channelId;

    public final String getChannelId() {
        String str = this.channelId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("channelID");
        throw null;
    }

    public final void setChannelId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.channelId = str;
    }

    public String website;

    public final String getWebsite() {
        String str = this.website;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("website");
        throw null;
    }

    public final void setWebsite(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.website = str;
    }

    public String callbackUrl;

    public final String getCallbackUrl() {
        String str = this.callbackUrl;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("callbackUrl");
        throw null;
    }

    public final void setCallbackUrl(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.callbackUrl = str;
    }

    public String industryType;

    public final String getIndustryType() {
        String str = this.industryType;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("industryType");
        throw null;
    }

    public final void setIndustryType(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.industryType = str;
    }

    /**
     * Order id from the merchant-config response, used only in the checksum request and appended
     * to its CALLBACK_URL. It is kept apart from orderId, which the checksum response returns and
     * the SDK order uses.
     */
    public String serverOrderId;

    public final String getServerOrderId() {
        String str = this.serverOrderId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("order_id");
        throw null;
    }

    public final void setServerOrderId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.serverOrderId = str;
    }

    public String orderId;

    public final String getOrderId() {
        String str = this.orderId;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("orderId");
        throw null;
    }

    public final void setOrderId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.orderId = str;
    }

    /**
     * Holds the "time" value of the checksum response, which is later used as the URL of the final
     * update request.
     */
    public String time;

    public final String getTime() {
        String str = this.time;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("time");
        throw null;
    }

    public final void setTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.time = str;
    }

    /**
     * Shown during the merchant-config and update requests only; the checksum request runs without
     * it.
     */
    public LoadingDialog progressDialog;

    public final LoadingDialog getProgressDialog() {
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            return loadingDialog;
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        throw null;
    }

    public VolleySingleton volleySingleton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_money);
        // If getInstance yields null, the else path below throws before any other field is set.
        this.volleySingleton = VolleySingleton.companion.getInstance();
        VolleySingleton volleySingleton = this.volleySingleton;
        if (volleySingleton != null) {
            this.requestQueue = volleySingleton.getRequestQueue();
            this.preferences = new UserPreferences(this);
            // getStringExtra returns null when the extra is missing, and the check below then
            // throws, so the activity must be started with an "amount" string extra.
            String stringExtra = getIntent().getStringExtra("amount");
            Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(\"amount\")");
            this.amount = stringExtra;
            this.progressDialog = new LoadingDialog(this);
            // Runs last so that preferences, amount and progressDialog are already set before any
            // listener reads them.
            loadMerchantConfig();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("volleySingleton");
        throw null;
    }

    /**
     * Posts user_id, stores the six merchant fields from the JSON reply, closes the dialog and
     * starts the checksum step. On a parse error or a network error it only logs and closes the
     * dialog, leaving the user on this screen.
     */
    private final void loadMerchantConfig() {
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            // The dialog is shown before queuing; the success, parse-failure and error paths each
            // dismiss it.
            loadingDialog.getDialog().show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrls.getGkUrl(), new Response.Listener<String>() {

                @Override
                public final void onResponse(String it) {
                    final Money money = Money.this;
                    try {
                        String tag = money.getTag();
                        StringBuilder sb = new StringBuilder();
                        sb.append("gk: ");
                        sb.append(it);
                        Log.d(tag, sb.toString());
                        // getString throws JSONException when a key is missing. Fields set before
                        // that key keep their new values, and initiatePayment is not called.
                        JSONObject jsonObject = new JSONObject(it);
                        final String string = jsonObject.getString("mid");
                        Intrinsics.checkNotNullExpressionValue(string, "jsonObject.getString(\"mid\")");
                        money.setMid(string);
                        final String string2 = jsonObject.getString("channel_id");
                        Intrinsics.checkNotNullExpressionValue(string2, "jsonObject.getString(\"channel_id\")");
                        money.setChannelId(string2);
                        final String string3 = jsonObject.getString("website");
                        Intrinsics.checkNotNullExpressionValue(string3, "jsonObject.getString(\"website\")");
                        money.setWebsite(string3);
                        final String string4 = jsonObject.getString("callback_url");
                        Intrinsics.checkNotNullExpressionValue(string4, "jsonObject.getString(\"callback_url\")");
                        money.setCallbackUrl(string4);
                        final String string5 = jsonObject.getString("industry_type");
                        Intrinsics.checkNotNullExpressionValue(string5, "jsonObject.getString(\"industry_type\")");
                        money.setIndustryType(string5);
                        final String string6 = jsonObject.getString("order_id");
                        Intrinsics.checkNotNullExpressionValue(string6, "jsonObject.getString(\"order_id\")");
                        money.setServerOrderId(string6);
                        // The dialog is dismissed before the checksum step because that request
                        // shows no dialog of its own.
                        money.getProgressDialog().getDialog().dismiss();
                        Money.initiatePaymentFrom(money);
                    } catch (JSONException e) {
                        Log.d(money.getTag(), "gk: " + e.getMessage());
                        money.getProgressDialog().getDialog().dismiss();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public final void onErrorResponse(VolleyError e) {
                    Log.d(Money.this.getTag(), "gk: " + e.getMessage());
                    Money.this.getProgressDialog().getDialog().dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_id", Money.this.getPreferences().getUserId());
                    return map;
                }
            };
            // Sets a 100000 ms timeout with zero retries, so a POST that times out is not sent a
            // second time; the backoff multiplier has no effect with no retries.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
            RequestQueue requestQueue = this.requestQueue;
            if (requestQueue != null) {
                requestQueue.add(stringRequest);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        throw null;
    }

    /**
     * Posts the merchant fields to get CHECKSUMHASH, ORDER_ID and time, builds the SDK order from
     * them and starts the payment. Results arrive in the PaytmPaymentTransactionCallback, and only
     * a successful transaction leads to the server update request.
     */
    private final void initiatePayment() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ApiUrls.getChecksumUrl(), new Response.Listener<String>() {

            @Override
            public final void onResponse(String it) {
                final Money money = Money.this;
                try {
                    String tag = money.getTag();
                    StringBuilder sb = new StringBuilder();
                    sb.append("cs: ");
                    sb.append(it);
                    Log.d(tag, sb.toString());
                    JSONObject jsonObject = new JSONObject(it);
                    // getString throws JSONException for any missing key, including CHECKSUMHASH,
                    // so the catch at the end handles every absent field.
                    final String string = jsonObject.getString("CHECKSUMHASH");
                    final String string2 = jsonObject.getString("ORDER_ID");
                    Intrinsics.checkNotNullExpressionValue(string2, "jsonObject.getString(\"ORDER_ID\")");
                    money.setOrderId(string2);
                    final String time = jsonObject.getString("time");
                    Intrinsics.checkNotNullExpressionValue(time, "jsonObject.getString(\"time\")");
                    money.setTime(time);
                    // Fails the response when the status field is missing
                    jsonObject.getString("payt_STATUS");
                    String tag2 = money.getTag();
                    StringBuilder append = new StringBuilder().append("url : ");
                    String callbackUrl = money.getCallbackUrl();
                    String orderId = money.getOrderId();
                    // Concatenates with no separator; for example a callbackUrl of "cb/" and an
                    // orderId of "42" logs "url : cb/42".
                    String sb2 = append.append(callbackUrl).append(orderId).toString();
                    Log.d(tag2, sb2);
                    String tag3 = money.getTag();
                    String sb3 = "checksum : " + string;
                    Log.d(tag3, sb3);
                    // Uses the same keys as the checksum request, but ORDER_ID and CALLBACK_URL
                    // take the orderId returned by the checksum response, and CHECKSUMHASH is
                    // added.
                    HashMap map = new HashMap();
                    map.put("MID", money.getMid());
                    map.put("ORDER_ID", money.getOrderId());
                    map.put("CUST_ID", money.getPreferences().getUserId());
                    map.put("CHANNEL_ID", money.getChannelId());
                    map.put("TXN_AMOUNT", money.getAmount());
                    map.put("WEBSITE", money.getWebsite());
                    map.put("CALLBACK_URL", money.getCallbackUrl() + money.getOrderId());
                    Intrinsics.checkNotNullExpressionValue(string, "checkSumMash");
                    map.put("CHECKSUMHASH", string);
                    map.put("INDUSTRY_TYPE_ID", money.getIndustryType());
                    final PaytmOrder paytmOrder = new PaytmOrder(map);
                    PaytmPGService paytmSdk = PaytmPGService.getProductionService();
                    // initialize binds the order to the service. startPaymentTransaction then
                    // opens the SDK flow with this activity as the context and reports through the
                    // callback methods below.
                    paytmSdk.initialize(paytmOrder, null);
                    paytmSdk.startPaymentTransaction(money, true, true, new PaytmPaymentTransactionCallback() {

                        @Override
                        public void onTransactionResponse(Bundle bundle) {
                            // Throws if the SDK passes a null bundle.
                            Intrinsics.checkNotNullParameter(bundle, "inResponse");
                            Log.d(Money.this.getTag(), "trans response: " + bundle);
                            final String string = bundle.getString("ORDERID");
                            final String string2 = bundle.getString("TXNID");
                            // Only a RESPMSG of exactly "Txn Success" counts as paid. Any other
                            // text, or a missing key (null), shows an error toast and returns
                            // without telling the server.
                            if (!Intrinsics.areEqual(bundle.getString("RESPMSG"), "Txn Success")) {
                                CharSequence message = "Transaction error! Please try again after sometime.";
                                Toast toastView;
                                Toast toast = toastView = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                                toastView.show();
                                Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(…         show()\n        }");
                                return;
                            }
                            // Shown here and dismissed in both listeners of the update request.
                            money.getProgressDialog().getDialog().show();

                            // The URL is the "time" value stored from the checksum response, read
                            // through getTime.
                            final StringRequest stringRequest = new StringRequest(Request.Method.POST, money.getTime(), new Response.Listener<String>() {
                                @Override
                                public final void onResponse(String response) {
                                    final Money money = Money.this;
                                    try {
                                        Log.d(money.getTag(), "ub response: " + response);
                                        // Dismissed before parsing, so the dialog is already
                                        // closed when the JSON catch below runs.
                                        money.getProgressDialog().getDialog().dismiss();
                                        // A status of "1" opens MyWallet. Any other status shows a
                                        // toast and still opens MyWallet. Both paths call finish
                                        // so that going back does not return to this screen.
                                        if (Intrinsics.areEqual(new JSONObject(response).getString("status"), "1")) {
                                            money.startActivity(new Intent((Context) money, (Class<?>) MyWallet.class));
                                            money.finish();
                                        } else {
                                            CharSequence message2 = "Something went wrong.";
                                            Toast mkToast2 = Toast.makeText(money, message2, Toast.LENGTH_SHORT);
                                            mkToast2.show();
                                            Intrinsics.checkNotNullExpressionValue(mkToast2, "Toast\n        .makeText(…         show()\n        }");
                                            money.startActivity(new Intent((Context) money, (Class<?>) MyWallet.class));
                                            money.finish();
                                        }
                                    } catch (JSONException e) {
                                        // Here the user stays on this screen, and nothing else
                                        // happens after the toast.
                                        Toast.makeText(money, "Something went wrong! Please try again later.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },

                                    new Response.ErrorListener() {
                                        @Override
                                        public final void onErrorResponse(VolleyError error) {
                                            Log.d(Money.this.getTag(), String.valueOf(error.getMessage()));
                                            // The dialog is closed and a toast is shown, but the
                                            // activity stays open and does not go to MyWallet.
                                            Money.this.getProgressDialog().getDialog().dismiss();
                                            CharSequence message = "Something went wrong! Please try again later.";
                                            Toast mkToast1 = Toast.makeText(Money.this, message, Toast.LENGTH_SHORT);
                                            mkToast1.show();
                                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                                        }
                                    }) {
                                @Override
                                protected Map<String, String> getParams() {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("user_id", money.getPreferences().getUserId());
                                    String str = string;
                                    if (str != null) {
                                        map.put("order_id", str);
                                        String str2 = string2;
                                        if (str2 != null) {
                                            map.put("txn_id", str2);
                                            map.put("amount", money.getAmount());
                                            return map;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            };
                            // Same 100000 ms timeout with zero retries as the other requests, so
                            // the update is posted at most once.
                            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
                            // Goes through the throwing getter, unlike the other two requests,
                            // which read the field directly.
                            money.getRequestQueue().add(stringRequest);
                        }

                        @Override
                        public void networkNotAvailable() {
                            Log.d(money.getTag(), "Network not available");
                            CharSequence message = "Network unavailable! Please try again after sometime.";
                            Toast mkToast1 = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                            mkToast1.show();
                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                        }

                        @Override
                        public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                            Intrinsics.checkNotNullParameter(inErrorMessage, "inErrorMessage");
                            Intrinsics.checkNotNullParameter(inFailingUrl, "inFailingUrl");
                            CharSequence message = "Error loading web page. Please try again after sometime.";
                            Toast mkToast1 = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                            mkToast1.show();
                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                            Log.d(money.getTag(), "Error code : " + iniErrorCode + " and Error message : " + inErrorMessage + " and Failing url = " + inFailingUrl);
                        }

                        @Override
                        public void someUIErrorOccurred(String inErrorMessage) {
                            Intrinsics.checkNotNullParameter(inErrorMessage, "inErrorMessage");
                            Log.d(money.getTag(), inErrorMessage);
                            CharSequence message = "Some UI error occurred! Please try again after sometime.";
                            Toast mkToast1 = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                            mkToast1.show();
                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                            // This is the only SDK callback that leaves the screen, by calling
                            // onBackPressed after the toast.
                            money.onBackPressed();
                        }

                        @Override
                        public void clientAuthenticationFailed(String inErrorMessage) {
                            Intrinsics.checkNotNullParameter(inErrorMessage, "inErrorMessage");
                            Log.d(money.getTag(), inErrorMessage);
                            CharSequence message = "Client authentication failed. Please try again after sometime.";
                            Toast mkToast1 = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                            mkToast1.show();
                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                        }

                        @Override
                        public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                            Intrinsics.checkNotNullParameter(inErrorMessage, "inErrorMessage");
                            Intrinsics.checkNotNullParameter(inResponse, "inResponse");
                            Log.d(money.getTag(), inErrorMessage);
                            CharSequence message = "Transaction cancelled.";
                            Toast mkToast1 = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                            mkToast1.show();
                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                        }

                        @Override
                        public void onBackPressedCancelTransaction() {
                            CharSequence message = "Transaction cancelled due to user's activity while transaction! Please try again.";
                            Toast mkToast1 = Toast.makeText(money, message, Toast.LENGTH_SHORT);
                            mkToast1.show();
                            Intrinsics.checkNotNullExpressionValue(mkToast1, "Toast\n        .makeText(…         show()\n        }");
                        }
                    });
                } catch (JSONException e) {
                    // No dialog was shown for this request, so nothing needs dismissing; the
                    // failure is only logged and no toast appears.
                    Log.d(money.getTag(), "cs: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public final void onErrorResponse(VolleyError e) {
                // A network failure is only logged: no toast is shown and no dialog is closed.
                Log.d(Money.this.getTag(), "cs: " + e.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // These values are read through the getters, so this body throws if
                // loadMerchantConfig has not stored every field.
                HashMap params = new HashMap();
                params.put("MID", Money.this.getMid());
                params.put("ORDER_ID", Money.this.getServerOrderId());
                params.put("CUST_ID", Money.this.getPreferences().getUserId());
                params.put("CHANNEL_ID", Money.this.getChannelId());
                params.put("TXN_AMOUNT", Money.this.getAmount());
                params.put("WEBSITE", Money.this.getWebsite());
                // Appends the server order id; for example "cb/" and "7" give "cb/7", and this
                // differs from the SDK order's CALLBACK_URL whenever ORDER_ID differs.
                params.put("CALLBACK_URL", Money.this.getCallbackUrl() + Money.this.getServerOrderId());
                params.put("INDUSTRY_TYPE_ID", Money.this.getIndustryType());
                return params;
            }
        };
        // Zero retries, so each checksum POST is sent at most once per call of initiatePayment.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
        // Reads the field directly; it was set in onCreate, before loadMerchantConfig could lead
        // here.
        RequestQueue requestQueue = this.requestQueue;
        if (requestQueue != null) {
            requestQueue.add(stringRequest);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
            throw null;
        }
    }

}
