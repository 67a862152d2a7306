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

import e.a.a.e_2;
import e.a.a.n;
import e.a.a.o;
import e.a.a.t;
import e.a.a.v.m;

import h.x.d.i_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddMoneyFragment extends Fragment {

    private final String gatewayUrl;

    private String gateway;
    private HashMap viewCache;
    private final String addMoneyTag = "ADD_MONEY";

    public Button addButton;
    public EditText amountEditText;

    public LoadingDialog progressDialog;

    private VolleySingleton volleySingleton;
    private UserPreferences preferences;
    private n requestQueue;


    public final String getLogTag() {
        return this.addMoneyTag;
    }

    /**
     * Throws if called before k0 has bound the view.
     */
    public final EditText getAmountEditText() {
        EditText editText = this.amountEditText;
        if (editText == null) {
            i_2.j("amount");
            throw null;
        }
        return editText;
    }

    public final LoadingDialog getProgressDialog() {
        LoadingDialog dialog = this.progressDialog;
        if (dialog == null) {
            i_2.j("progressDialog");
            throw null;
        }
        return dialog;
    }

    public final String getGateway() {
        return this.gateway;
    }

    public final void setGateway(String it) {
        i_2.c(it, "<set-?>");
        this.gateway = it;
    }

    public AddMoneyFragment() {
        String url = "https://api.example/StarWar_Api/starWarApi/production/payment_gateways.php";
        gatewayUrl = url;


        this.gateway = "";
    }

    @Override
    public View k0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        i_2.c(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_add_money, container, false);
        View findViewById = root.findViewById(R.id.addButton);
        i_2.b(findViewById, "root.findViewById(R.id.addButton)");
        this.addButton = (Button) findViewById;
        View findViewById2 = root.findViewById(R.id.amountEditText);
        i_2.b(findViewById2, "root.findViewById(R.id.amountEditText)");
        this.amountEditText = (EditText) findViewById2;
        this.volleySingleton = VolleySingleton.Companion.getInstance();
        VolleySingleton volleySingleton = this.volleySingleton;
        if (volleySingleton == null) {
            i_2.j("volleySingleton");
            throw null;
        }
        this.requestQueue = volleySingleton.getRequestQueue();
        FragmentActivity activity = k();
        if (activity != null) {
            i_2.b(activity, "activity!!");

            this.preferences = new UserPreferences(activity);
            FragmentActivity activity2 = k();
            if (activity2 != null) {
                i_2.b(activity2, "activity!!");
                this.progressDialog = new LoadingDialog(activity2);
                // The request needs preferences and progressDialog, so it must stay after both are
                // created.
                fetchGateway();
                Button button2 = this.addButton;
                if (button2 == null) {
                    i_2.j("add");
                    throw null;
                }
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        CharSequence text = getAmountEditText().getText();
                        if (text == null || text.length() == 0) {
                            TextView textView = (TextView) findViewCached(ViewIds.errorMessage);
                            i_2.b(textView, "errorMessage");
                            textView.setVisibility(View.VISIBLE);
                        } else if (Integer.parseInt(getAmountEditText().getText().toString()) >= 20) {
                            Intent intent;
                            // The gateway is "" until fetchGateway's response arrives, so an early
                            // tap falls through to the "can't make payment" toast.
                            if (i_2.a(getGateway(), "paytm")) {
                                intent = new Intent(k(), Money.class);
                                intent.putExtra("amount", getAmountEditText().getText().toString());
                                v1(intent);
                            } else if (i_2.a(getGateway(), "payumoney")) {
                                intent = new Intent(k(), PM.class);
                                intent.putExtra("amount", getAmountEditText().getText().toString());
                                v1(intent);
                            } else if (i_2.a(getGateway(), "razorpay")) {
                                intent = new Intent(k(), RpActivity.class);
                                intent.putExtra("amount", getAmountEditText().getText().toString());
                                v1(intent);
                            } else {
                                FragmentActivity activity3 = k();
                                if (activity3 == null) {
                                    i_2.g();
                                    throw null;
                                }
                                i_2.b(activity3, "activity!!");
                                String str = "Sorry! You can't make payment right now. Please try again after sometime.";
                                Toast.makeText(activity3, str, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            TextView textView = (TextView) findViewCached(ViewIds.errorMessage);
                            i_2.b(textView, "errorMessage");
                            textView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                
                return root;
            }
            i_2.g();
            throw null;
        }
        i_2.g();
        throw null;
    }

    /**
     * Shows the loading dialog and asks the server which gateway to use, posting user_id. Both the
     * success path and the error path dismiss the dialog.
     */
    private final void fetchGateway() {
        LoadingDialog loadingDialog = this.progressDialog;
        if (loadingDialog != null) {
            loadingDialog.getDialog().show();
            final m stringRequest = new m(1, gatewayUrl, new o.b<String>() {
                @Override
                public final void a(String response) {
                    try {
                        Log.d(getLogTag(), response);
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "gateway" key throws JSONException, which is rethrown
                        // unchecked, so the dialog stays open on that path.
                        String usn = jsonObject.getString("gateway");
                        i_2.b(usn, "jsonObject.getString(\"gateway\")");
                        setGateway(usn);
                        getProgressDialog().getDialog().dismiss();
                    } catch (JSONException e) {
                        // rethrow the checked parse error unchanged
                        throw sneakyRethrow(e);
                    }
                }

                @SuppressWarnings("unchecked")
                private <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }, new o.a() {
                @Override
                public final void a(t it) {
                    getProgressDialog().getDialog().dismiss();
                    Log.d(getLogTag(), String.valueOf(it.getMessage()));
                    FragmentActivity activity = k();
                    if (activity == null) {
                        i_2.g();
                        throw null;
                    }
                    i_2.b(activity, "activity!!");
                    String str = "Something went wrong!! Please try again";
                    Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> y() {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("user_id", getPreferences(AddMoneyFragment.this).getUserId());
                    return params;
                }
            };
            // The request timeout is 100000 ms with up to 10 retries, so a server that never
            // answers can keep the dialog up for a long time.
            stringRequest.X(new e_2(100000, 10, 1.0f));
            n nVar = this.requestQueue;
            if (nVar != null) {
                nVar.a(stringRequest);
            } else {
                i_2.j("requestQueue");
                throw null;
            }
        } else {
            i_2.j("progressDialog");
            throw null;
        }
    }

    public static final UserPreferences getPreferences(AddMoneyFragment $this) {
        UserPreferences userPreferences = $this.preferences;
        if (userPreferences == null) {
            i_2.j("preferences");
            throw null;
        }
        return userPreferences;
    }

    /**
     * Caches a view by id once it has been found. Returns null while the fragment has no root
     * view, and that null is not cached.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = ((View) this.viewCache.get(id));
        if (view == null) {
            View view2 = this.O();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // A null lookup result is cached too, and a later call will not find it, so the cached
            // entry never resolves.
            viewCache.put(id, view);
            return view;
        } else {
            return view;
        }

    }

    /**
     * The cache is cleared when the view goes away, so stale views from an old layout are not
     * returned later.
     */
    @Override
    public void n0() {
        super.n0();
        clearViewCache();
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            viewCache.clear();
        }
    }
}
