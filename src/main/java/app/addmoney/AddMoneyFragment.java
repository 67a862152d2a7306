/*
 * Fetches the user's payment gateway name from the server when the view is built, and uses it to
 * send the typed amount to a matching payment screen. onCreateView binds the views, takes the
 * shared Volley queue, builds the preferences and loading dialog, then calls fetchGateway, which
 * posts the user id and stores the returned "gateway" string. The button's click handler reads
 * that stored string at click time, so a click before the reply arrives finds it empty and shows
 * the "can't make payment" toast. The request is tagged with the fragment so onDestroyView can
 * cancel it.
 */
package app.addmoney;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qs.hr.starwarapp.Activities.Money;
import com.qs.hr.starwarapp.Activities.PM;
import com.qs.hr.starwarapp.Activities.RpActivity;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import app.ui.viewids.ViewIds;
import app.data.LoadingDialog;
import app.data.UserPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddMoneyFragment extends Fragment {

    /**
     * Endpoint that fetchGateway posts to; set once in the constructor.
     */
    private final String gatewayUrl;

    /**
     * Empty until a response is parsed; the click handler matches it against "paytm", "payumoney"
     * and "razorpay", and any other value, empty included, leads to the toast.
     */
    private String gateway;
    /**
     * Maps view ids to views found under getView(); filled lazily by findViewCached and emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    private final String addMoneyTag = "ADD_MONEY";

    public Button addButton;
    public EditText amountEditText;

    /**
     * Shown when fetchGateway starts and dismissed on success, on a JSON error and on a network
     * error.
     */
    public LoadingDialog progressDialog;

    private VolleySingleton volleySingleton;
    private UserPreferences preferences;
    private RequestQueue requestQueue;


    public final String getLogTag() {
        return this.addMoneyTag;
    }

    /**
     * Throws if called before onCreateView has bound the view.
     */
    public final EditText getAmountEditText() {
        EditText editText = this.amountEditText;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amount");
            throw null;
        }
        return editText;
    }

    /**
     * Throws like getAmountEditText if onCreateView has not yet created the dialog; the request
     * listeners go through this to dismiss it.
     */
    public final LoadingDialog getProgressDialog() {
        LoadingDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
        return dialog;
    }

    public final String getGateway() {
        return this.gateway;
    }

    /**
     * Rejects null, so gateway is never null and the string comparisons in the click handler
     * always have a value to compare.
     */
    public final void setGateway(String it) {
        Intrinsics.checkParameterIsNotNull(it, "<set-?>");
        this.gateway = it;
    }

    /**
     * Gateway starts empty, so until the server answers every valid amount ends on the toast
     * branch.
     */
    public AddMoneyFragment() {
        gatewayUrl = "https://api.example/StarWar_Api/starWarApi/production/payment_gateways.php";


        this.gateway = "";
    }

    /**
     * Order matters: preferences and progressDialog must exist before fetchGateway, because
     * fetchGateway throws without the dialog and getParams reads the preferences. With no attached
     * activity, throwNpe ends the call instead.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_add_money, container, false);
        this.addButton = root.findViewById(R.id.addButton);
        this.amountEditText = root.findViewById(R.id.amountEditText);
        // Every request in this fragment goes through the queue taken from this shared instance.
        this.volleySingleton = VolleySingleton.companion.getInstance();
        VolleySingleton volleySingleton = this.volleySingleton;
        if (volleySingleton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volleySingleton");
            throw null;
        }
        this.requestQueue = volleySingleton.getRequestQueue();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");

            this.preferences = new UserPreferences(activity);
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                Intrinsics.checkExpressionValueIsNotNull(activity2, "activity!!");
                this.progressDialog = new LoadingDialog(activity2);
                // The request starts before the click listener is attached; the listener sees
                // whatever gateway value is stored at the moment of the click.
                fetchGateway();
                Button button = this.addButton;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("add");
                    throw null;
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CharSequence text = getAmountEditText().getText();
                        // An empty field shows the error label and opens nothing.
                        if (text == null || text.length() == 0) {
                            TextView textView = (TextView) findViewCached(ViewIds.errorMessage);
                            Intrinsics.checkExpressionValueIsNotNull(textView, "errorMessage");
                            textView.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(getAmountEditText().getText().toString()) >= 20) {
                            Intent intent;
                            // Each gateway name opens its own screen and passes the amount as the
                            // typed text, not as the parsed number; "paytm" opens Money,
                            // "payumoney" PM, "razorpay" RpActivity.
                            if (Intrinsics.areEqual(getGateway(), "paytm")) {
                                intent = new Intent(getActivity(), Money.class);
                                intent.putExtra("amount", getAmountEditText().getText().toString());
                                startActivity(intent);
                            } else if (Intrinsics.areEqual(getGateway(), "payumoney")) {
                                intent = new Intent(getActivity(), PM.class);
                                intent.putExtra("amount", getAmountEditText().getText().toString());
                                startActivity(intent);
                            } else if (Intrinsics.areEqual(getGateway(), "razorpay")) {
                                intent = new Intent(getActivity(), RpActivity.class);
                                intent.putExtra("amount", getAmountEditText().getText().toString());
                                startActivity(intent);
                            } else {
                                FragmentActivity activity3 = getActivity();
                                if (activity3 == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.checkExpressionValueIsNotNull(activity3, "activity!!");
                                Toast.makeText(activity3, "Sorry! You can't make payment right now. Please try again after sometime.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Amounts below 20 show the same error label as an empty field.
                            TextView textView = (TextView) findViewCached(ViewIds.errorMessage);
                            Intrinsics.checkExpressionValueIsNotNull(textView, "errorMessage");
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                
                return root;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Shows the loading dialog, then queues a POST whose form body carries user_id. It throws if
     * called before progressDialog or requestQueue is set, which is why onCreateView calls it
     * last.
     */
    private final void fetchGateway() {
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.getDialog().show();
            final StringRequest stringRequest = new StringRequest(Request.Method.POST, gatewayUrl, new Response.Listener<String>() {
                @Override
                public final void onResponse(String response) {
                    try {
                        // The raw body is logged before parsing, so a malformed reply can still be
                        // seen in the log.
                        Log.d(getLogTag(), response);
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "gateway" key or a body that is not JSON takes the error
                        // listener's path below: the dialog closes and the error toast shows.
                        String gateway = jsonObject.getString("gateway");
                        Intrinsics.checkExpressionValueIsNotNull(gateway, "jsonObject.getString(\"gateway\")");
                        // The stored value replaces the empty default; the dialog is dismissed
                        // only after it is stored.
                        setGateway(gateway);
                        getProgressDialog().getDialog().dismiss();
                    } catch (JSONException e) {
                        // On a JSON error gateway keeps its previous value, empty on the first
                        // fetch, so clicks keep ending on the toast.
                        getProgressDialog().getDialog().dismiss();
                        Toast.makeText(getActivity(), "Something went wrong!! Please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public final void onErrorResponse(VolleyError it) {
                    // The dialog is dismissed before anything else so it never stays up after a
                    // failure; the toast needs an attached activity or throwNpe fires.
                    getProgressDialog().getDialog().dismiss();
                    Log.d(getLogTag(), String.valueOf(it.getMessage()));
                    FragmentActivity activity = getActivity();
                    if (activity == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                    Toast.makeText(activity, "Something went wrong!! Please try again", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", getPreferences(AddMoneyFragment.this).getUserId());
                    return params;
                }
            };
            // The request timeout is 100000 ms with no retry, so the request is sent only once.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));
            // The fragment itself is the tag that cancelAll(this) in onDestroyView matches.
            stringRequest.setTag(this);
            RequestQueue queue = this.requestQueue;
            if (queue != null) {
                queue.add(stringRequest);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
        }
    }

    /**
     * Static accessor used by the anonymous request subclass; throws if onCreateView has not set
     * preferences.
     */
    public static final UserPreferences getPreferences(AddMoneyFragment $this) {
        UserPreferences userPreferences = $this.preferences;
        if (userPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        return userPreferences;
    }

    /**
     * The first lookup of an id searches the current view and stores the result; later lookups
     * return the stored view. With no view it returns null and stores nothing.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = ((View) this.viewCache.get(id));
        if (view == null) {
            View view2 = this.getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            viewCache.put(id, view);
            return view;
        } else {
            return view;
        }

    }

    /**
     * The cache is cleared when the view goes away, so stale views from an old layout are not
     * returned later; the gateway request still out is cancelled, so its answer never arrives.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.cancelAll(this);
        clearViewCache();
    }

    /**
     * Does nothing if findViewCached was never called, since the map is only created there.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            viewCache.clear();
        }
    }
}
