/*
 * Shows the user's wallet: a header with cash and coin balances, a help dialog, and a pager with
 * tabs titled CREDIT, REDEEM and HISTORY. onCreate sets up the title, back button, tab layout and
 * pager, gets the Volley queue and preferences, and fills WalletPagerAdapter before attaching it.
 * It then calls loadBalance, which posts the stored user id and writes the returned balance and
 * coin_balance into the header, or shows a toast and a zero balance on failure. View lookups go
 * through getViewById, which keeps each found view in a map keyed by id.
 */
package com.qs.hr.starwarapp.Activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.viewids.ViewIds;
import app.addmoney.AddMoneyFragment;
import app.addmoney.TransactionFragment;
import app.addmoney.WithdrawFragment;
import app.data.UserPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.tabs.TabLayout;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyWallet extends AppCompatActivity {
    private final String url = "https://api.example/StarWar_Api/starWarApi/production/user_balance.php";
    private UserPreferences preferences;

    private final String tag = "MYWALLET";

    public final String getTag() {
        return this.tag;
    }

    private VolleySingleton volleySingleton;
    private RequestQueue requestQueue;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HashMap viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        TextView tvtitle = (TextView) getViewById(ViewIds.tvtitle);
        tvtitle.setText("My Wallet");
        ((ImageView) getViewById(ViewIds.ivBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyWallet.this.onBackPressed();
            }
        });

        // These two views are found without the cache and kept in fields for the pager setup
        // below.
        View findViewById = findViewById(R.id.tabLayout);
        this.tabLayout = (TabLayout) findViewById;

        View findViewById2 = findViewById(R.id.viewPager);
        this.viewPager = (ViewPager) findViewById2;

        // The queue and preferences must be set before loadBalance runs at the end of onCreate,
        // because its request uses both.
        volleySingleton = VolleySingleton.companion.getInstance();
        requestQueue = volleySingleton.getRequestQueue();
        preferences = new UserPreferences((Context) this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        WalletPagerAdapter adapter = new WalletPagerAdapter(supportFragmentManager);
        // The order of addFragment calls sets the tab order, and each title shares its fragment's
        // index, so position 1 is the fragment titled REDEEM.
        adapter.addFragment(new AddMoneyFragment(), "CREDIT");
        adapter.addFragment(new WithdrawFragment(), "REDEEM");
        adapter.addFragment(new TransactionFragment(), "HISTORY");
        // setupWithViewPager must follow setAdapter; it builds one tab per page from getPageTitle.
        this.viewPager.setAdapter(adapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        ((ImageView) getViewById(ViewIds.whatis)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                LayoutInflater factory = MyWallet.this.getLayoutInflater();
                // A null root means no parent layout params are applied to the inflated view; the
                // dialog supplies its own window.
                View view = factory.inflate(R.layout.coin_info_layout, null);
                AlertDialog.Builder alert = new AlertDialog.Builder((Context) MyWallet.this);
                alert.setView(view);
                Dialog alertDialog = alert.create();
                Window mwindow = alertDialog.getWindow();
                // A transparent window background lets only the inflated layout's own background
                // show around its content.
                mwindow.setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.show();
            }
        });
        loadBalance();
    }

    public final void loadBalance() {

        StringRequest postReq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public final void onResponse(String response) {

                        try {
                            JSONObject js = new JSONObject(response);
                            String string = js.getString("status");
                            Context context;
                            CharSequence charSequence;

                            // Only "-1" is handled as no wallet record. Any other status reads the
                            // balance fields, and a missing status key throws into the catch.
                            if ("-1".equals(string)) {
                                context = MyWallet.this;
                                charSequence = "wallet record not found!!.";
                                Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                // If balance is present but coin_balance is missing, this label
                                // shows the balance. The next getString then throws, and the catch
                                // overwrites this label with the zero text, while coinBalance
                                // keeps its previous text.
                                TextView walletBalance = (TextView) getViewById(ViewIds.walletBalance);
                                walletBalance.setText(js.getString("balance"));

                                TextView coinBalance = (TextView) getViewById(ViewIds.coinBalance);
                                coinBalance.setText(js.getString("coin_balance"));
                            }
                        } catch (JSONException e) {
                            // The cash label falls back to the currency sign followed by " 0"; the
                            // coin label is left unchanged.
                            Toast.makeText(MyWallet.this, "Something went wrong! Please try again.", Toast.LENGTH_SHORT).show();
                            ((TextView) getViewById(ViewIds.walletBalance)).setText("\u20b9 0");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        Context context;
                        CharSequence charSequence;

                        context = MyWallet.this;
                        charSequence = "Something went wrong! Please try again.";
                        Toast toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
                        toast.show();

                        // A network failure or the 100-second timeout leaves the same zero cash
                        // balance as a parse failure.
                        TextView walletBalance = (TextView) getViewById(ViewIds.walletBalance);
                        walletBalance.setText("\u20b9 0");
                        Log.d(getTag(), String.valueOf(error.getMessage()));
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                // The only form field is the stored user id.
                params.put("user_id", preferences.getUserId());
                return params;
            }
        };
        // Timeout of 100000 ms, zero retries and multiplier 1, so the request is sent only once.
        postReq.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0f));

        this.requestQueue.add(postReq);
    }

    // finds a view once and caches it by id
    public View getViewById(int id) {

        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(id);
        if (findViewById == null) {
            findViewById = findViewById(id);
            this.viewCache.put(id, findViewById);
        }

        return findViewById;
    }

    /**
     * Keeps two parallel lists where index i holds a page fragment and its tab title.
     */
    public final class WalletPagerAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragmentList = new ArrayList();
        private final ArrayList<String> fragmentTitleList = new ArrayList();

        public WalletPagerAdapter(FragmentManager fragmentManager) {

            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {

            // Returns the stored instance itself. FragmentPagerAdapter calls this only when the
            // fragment manager has no fragment yet for that position.
            return this.fragmentList.get(i);
        }

        /**
         * All three calls in onCreate happen before setAdapter, so getCount is already 3 when the
         * pager first lays out.
         */
        public final void addFragment(Fragment fragment, String str) {

            this.fragmentList.add(fragment);
            this.fragmentTitleList.add(str);
        }

        @Override
        public CharSequence getPageTitle(int i) {

            return this.fragmentTitleList.get(i);
        }

        @Override
        public int getCount() {

            return this.fragmentList.size();
        }
    }
}
