/*
 * Takes a rupee amount from the launching intent and runs a payment for it. It first loads the
 * user's profile to get the email, mobile and a confirmation URL ("next"), then opens payment
 * Checkout prefilled with those details. When Checkout reports success, it POSTs the payment id
 * and amount to that URL, then opens MyWallet. The order is fixed: startPayment runs only from the
 * profile response, because email, mobileNo and thisOne are set there. onPaymentSuccess relies on
 * thisOne and on amount already having been scaled to the smallest unit. Both requests share the
 * queue taken from VolleySingleton.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import app.data.LoadingDialog;
import app.data.UserPreferences;

import kotlin.Unit;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RpActivity extends AppCompatActivity implements PaymentResultListener {
    public LoadingDialog progressDialog;
    /**
     * Starts as the intent's rupee string; startPayment overwrites it with the value times 100,
     * and onPaymentSuccess divides it back.
     */
    public String amount;
    public String email;
    public String mobileNo;
    /**
     * Confirmation URL taken from the profile's "next" field and used as the target of the POST in
     * onPaymentSuccess.
     */
    public String thisOne;
    private final String TAG = "RP_MONEY";
    private final String PROFILE_URL = "https://backend.example/StarWar_Api/starWarApi/production/profile_info.php";
    public RequestQueue requestQueue;
    public VolleySingleton volleySingleton;
    public UserPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rp);
        volleySingleton = VolleySingleton.companion.getInstance();
        // Kept so that fetchProfile and onPaymentSuccess both add their requests to the same
        // queue.
        this.requestQueue = volleySingleton.getRequestQueue();

        preferences = new UserPreferences(this);

        // Expected to be an integer string such as "500"; startPayment parses it, and input like
        // "10.5" makes parseInt throw, which ends in the error toast there.
        amount = getIntent().getStringExtra("amount");

        progressDialog = new LoadingDialog(RpActivity.this);
        Checkout.preload(this);

        fetchProfile();
    }

    private void fetchProfile() {
        progressDialog.getDialog().show();

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                PROFILE_URL,
                new Response.Listener<String>() {
                    @Override
                    public final void onResponse(String response) {
                        try {
                            Log.d(getTAG(), response);

                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "1" stores the profile fields and opens Checkout; any
                            // other status shows a toast and no payment starts.
                            if ("1".equals(jsonObject.getString("status"))) {
                                String emailId = jsonObject.getString("email_id");
                                String mobile = jsonObject.getString("mobile");
                                String next = jsonObject.getString("next");

                                setEmail(emailId);
                                setMobileNo(mobile);
                                setThisOne(next);

                                startPayment();
                            } else {
                                Toast.makeText(
                                        RpActivity.this,
                                        "Something went wrong! Please try again.",
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                            getProgressDialog().getDialog().dismiss();
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        Log.d(getTAG(), String.valueOf(error.getMessage()));
                        getProgressDialog().getDialog().dismiss();
                        Toast.makeText(
                                RpActivity.this,
                                "Something went wrong! Please try again",
                                Toast.LENGTH_SHORT
                        ).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // The user id saved in preferences, which Register stores after a successful
                // signup.
                params.put("user_id", getPreferences().getUserId());
                return params;
            }
        };

        // 100000 ms timeout, 0 retries and backoff multiplier 1.0, so a slow server gets up to 100
        // s and a timeout goes straight to the error listener without resending.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                0,
                1.0F
        ));

        RequestQueue requestQueue = this.requestQueue;
        requestQueue.add(stringRequest);
    }

    private void startPayment() {
        Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Starwar");
            options.put("description", "Pay");

            options.put("image", "https://backend.example/StarWar_Api/starWarApi/production/logo/ic_star_logo.png");

            options.put("theme.color", "#524364");
            options.put("currency", "INR");
            // The amount is sent in the smallest currency unit.
            amount = String.valueOf(Integer.parseInt(amount) * 100);
            options.put("amount", amount);

            options.put("prefill.email", email);
            options.put("prefill.contact", mobileNo);

            // Checkout reports the outcome through this activity's PaymentResultListener methods,
            // onPaymentSuccess or onPaymentError.
            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            Log.d(TAG, "startPayment exception: " + Unit.INSTANCE);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Every error code leads back through onBackPressed; code 0 additionally shows a
        // cancellation toast.
        if (code == 0) {
            Toast.makeText(RpActivity.this, "Transaction cancelled", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }
        onBackPressed();

        Log.d(TAG, "onPaymentError: integer :: " + code + " and message :: " + response);
    }

    @Override
    public void onPaymentSuccess(final String paymentId) {
        Log.d(TAG, "onPaymentSuccess: " + paymentId);
        // The dialog is shown again while the payment is confirmed with the backend.
        progressDialog.getDialog().show();

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                try {
                    Log.d(getTAG(), response);

                    JSONObject jsonObject = new JSONObject(response);
                    // Only status "1" moves on to MyWallet and finishes this screen. Any other
                    // status just closes the dialog and leaves the user here with no message.
                    if ("1".equals(jsonObject.getString("status"))) {
                        startActivity(new Intent(RpActivity.this, MyWallet.class));
                        finish();
                    }
                    getProgressDialog().getDialog().dismiss();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                Log.d(getTAG(), String.valueOf(error.getMessage()));
                getProgressDialog().getDialog().dismiss();
                Toast.makeText(
                        RpActivity.this,
                        "Something went wrong! Please try again later.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        };

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                thisOne,
                successListener,
                errorListener
        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", getPreferences().getUserId());
                // Volley builds the body later, so a null payment id fails here, while the request
                // is being sent.
                if (paymentId == null) {
                    throw new NullPointerException();
                }
                params.put("txn_id", paymentId);
                // Converts the stored smallest-unit value back to rupees as a double, for example
                // "50000" becomes "500.0".
                params.put("amount", String.valueOf(Double.parseDouble(getAmount()) / 100));
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                100000,
                0,
                1.0F
        ));
        RequestQueue requestQueue = this.requestQueue;
        requestQueue.add(stringRequest);
    }

    /**
     * These accessors are how the anonymous listener and request classes above reach the
     * activity's fields.
     */
    public final String getTAG() {
        return TAG;
    }

    public final UserPreferences getPreferences() {
        return preferences;
    }

    public final String getAmount() {
        return amount;
    }

    public final LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    public final void setEmail(String value) {
        email = value;
    }

    public final void setMobileNo(String value) {
        this.mobileNo = value;
    }

    public final void setThisOne(String value) {
        this.thisOne = value;
    }
}
