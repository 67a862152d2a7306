/*
 * Lists the user's support complaints and links out to a messenger chat. onResume posts the user
 * id from UserPreferences to the complaint endpoint through the shared Volley queue, showing a
 * loading dialog until a reply or an error arrives. The reply supplies the chat link kept in
 * messengerLink. When its status is "1", it also supplies an array that is turned into
 * ComplaintModel objects and shown by ComplaintAdapter. A card opens AddComplaint; coming back
 * from it fires onResume again, which reloads the list.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import app.ui.viewids.ViewIds;
import app.data.ComplaintModel;
import app.data.LoadingDialog;
import app.data.UserPreferences;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerSupport extends AppCompatActivity {

    /**
     * Used only as the log tag in the request error handler.
     */
    private final String tag = CustomerSupport.class.getSimpleName();
    /**
     * Created in onCreate; getProgressDialog throws if it is read before that.
     */
    public LoadingDialog progressDialog;
    private com.qs.hr.starwarapp.Volley.VolleySingleton volleySingleton;
    /**
     * Taken from the shared VolleySingleton in onCreate; loadComplaints throws if it is still
     * null.
     */
    private RequestQueue requestQueue;
    /**
     * Receives the form field user_id; the reply must be JSON with the keys fb, status and
     * complain.
     */
    private final String complainUrl = "https://backend.example/api/production/get_complain.php";
    private UserPreferences preferences;
    private HashMap viewCache;
    /**
     * Empty until the first reply arrives; the messenger button returns early while it is empty.
     */
    private String messengerLink = "";

    public final String getTag() {
        return this.tag;
    }

    /**
     * Reads the field before the check, then lets the Kotlin intrinsic throw rather than return
     * null.
     */
    public final LoadingDialog getProgressDialog() {
        LoadingDialog dialog = this.progressDialog;
        if (this.progressDialog == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        return dialog;
    }

    public final String getMessengerLink() {
        return this.messengerLink;
    }

    /**
     * The intrinsic rejects null, so the link is never null and isEmpty in the click handler
     * cannot throw.
     */
    public final void setMessengerLink(String link) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(link, "<set-?>");
        this.messengerLink = link;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_customer_support);

        final TextView tvtitle = (TextView) findCachedView(ViewIds.tvtitle);
        tvtitle.setText("Customer Care");
        ImageView ivBack = (ImageView) findCachedView(ViewIds.ivBack);

        ivBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onBackPressed();
            }
        });

        // Reuses one process-wide request queue instead of making a queue per activity.
        this.volleySingleton = com.qs.hr.starwarapp.Volley.VolleySingleton.companion.getInstance();
        VolleySingleton singleton = this.volleySingleton;
        if (this.volleySingleton == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("volleySingleton");
        }

        this.requestQueue = singleton.getRequestQueue();
        // Must exist before onResume, which runs after onCreate and shows this dialog at once.
        this.progressDialog = new LoadingDialog(this);
        this.preferences = new UserPreferences(this);
        ((RecyclerView)this.findCachedView(ViewIds.complainListRv)).setLayoutManager(new LinearLayoutManager(this));
        ((CardView)this.findCachedView(ViewIds.raise_complain)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                startActivity(new Intent(CustomerSupport.this, AddComplaint.class));
            }
        });
        ((ImageView)this.findCachedView(ViewIds.fb)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                try {
                    // Throws NameNotFoundException when the messenger package is absent, which
                    // leads to the toast. The package check runs before the link check, so a
                    // missing app is reported even when no link has arrived yet.
                    getPackageManager().getPackageInfo("com.facebook.orca", PackageManager.GET_ACTIVITIES);
                    // The link comes with the complaint list; until it has arrived there is nothing to open.
                    if (getMessengerLink().isEmpty()) return;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getMessengerLink()));
                    startActivity(intent);
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(CustomerSupport.this, "Messenger is not installed in your phone.", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Reloads on every return to the foreground, including after AddComplaint closes.
     */
    protected void onResume() {
        super.onResume();
        this.loadComplaints();
    }

    /**
     * Shows the dialog, builds a POST carrying user_id and queues it. The dialog is hidden again
     * in either callback.
     */
    private final void loadComplaints() {
        LoadingDialog dialog = this.progressDialog;
        if (this.progressDialog == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        }

        dialog.getDialog().show();
        // A new list for each load, so a reload replaces the shown items rather than adding to
        // them.
        final ArrayList complainList = new ArrayList();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.complainUrl, new Response.Listener<String>() {
            public final void onResponse(String response) {
                LoadingDialog loadingDialog;
                try {
                    // Dismissed before parsing, so a malformed reply still hides the dialog.
                    loadingDialog = getProgressDialog();
                    loadingDialog.getDialog().dismiss();
                    JSONObject jsonObject = new JSONObject(response);
                    // Read before status, so a reply without fb throws JSONException and shows the
                    // retry toast, even if it contains complaints.
                    String fbLink = jsonObject.getString("fb");
                    setMessengerLink(fbLink);
                    // Only the exact string "1" counts as success. Anything else, "0" included,
                    // shows the no-complaint toast and leaves any earlier adapter in place.
                    boolean isSuccess = jsonObject.getString("status").equals("1");
                    if (isSuccess) {
                        JSONArray complaints = jsonObject.getJSONArray("complain");

                        int i;
                        // Every key is required in each item; one missing key aborts the whole
                        // list through JSONException, and nothing new is shown.
                        for(i = 0; i < complaints.length(); ++i) {
                            JSONObject list = complaints.getJSONObject(i);
                            String id = list.getString("id");
                            String ticket = list.getString("ticket");
                            String category = list.getString("category");
                            String subCategory = list.getString("sub_category");
                            String screenShot = list.getString("screenshot");
                            String issue = list.getString("issue");
                            String response1 = list.getString("response");
                            String status = list.getString("status");
                            String addedTime = list.getString("added_time");
                            String solvedTime = list.getString("solved_time");
                            ComplaintModel model = new ComplaintModel();
                            model.setId(id);
                            model.setTicket(ticket);
                            model.setCategory(category);
                            model.setSubCategory(subCategory);
                            model.setScreenshot(screenShot);
                            model.setIssue(issue);
                            model.setResponse(response1);
                            model.setStatus(status);
                            model.setAddedTime(addedTime);
                            model.setSolvedTime(solvedTime);
                            complainList.add(model);
                        }

                        // A new adapter is set on each successful load, so the list is rebuilt
                        // from scratch.
                        CustomerSupport.ComplaintAdapter adapter = new CustomerSupport.ComplaintAdapter(complainList);
                        RecyclerView complainListRv = (RecyclerView) findCachedView(ViewIds.complainListRv);
                        complainListRv.setAdapter(adapter);
                    } else {
                        Toast.makeText(CustomerSupport.this, "No complain added", Toast.LENGTH_SHORT).show();
                    }
                    // Ends a successful parse; the catch below runs only on a JSON error.
                    return;
                } catch (JSONException e) {
                    Toast.makeText(CustomerSupport.this, "Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            // Reached on network errors and on the timeout set below; the dialog is dismissed
            // after the toast.
            public final void onErrorResponse(VolleyError error) {
                Log.d(getTag(), "getAllCoupon: ");
                Toast.makeText(CustomerSupport.this, "Please try again.", Toast.LENGTH_SHORT).show();
                getProgressDialog().getDialog().dismiss();
            }
        }) {
            // Sent as form fields. preferences is assigned in onCreate, which always runs before
            // onResume builds this request.
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("user_id", preferences.getUserId());
                return params;
            }
        };
        // 100000 ms timeout and 0 retries, so a slow server gets one long attempt and the POST is
        // never sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = this.requestQueue;
        if (this.requestQueue == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
        }

        queue.add(stringRequest);
    }

    /**
     * Binds each ComplaintModel to one inflated complain_single_layout row.
     */
    public final class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.ComplaintViewHolder> {
        private ArrayList<ComplaintModel> complaints;

        public CustomerSupport.ComplaintAdapter.ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from((Context)CustomerSupport.this).inflate(R.layout.complain_single_layout, parent, false);
            return new CustomerSupport.ComplaintAdapter.ComplaintViewHolder(view);
        }

        public int getItemCount() {
            return this.complaints.size();
        }

        /**
         * Maps status strings. "0" is PENDING with a fixed reply text in light green. "1" is
         * SOLVED with the server response in dark green. Any other value, null included, is
         * REJECTED in red. Every branch sets both the text and the color, which recycled rows need
         * so they do not keep an earlier row's color.
         */
        public void onBindViewHolder(CustomerSupport.ComplaintAdapter.ComplaintViewHolder holder, int position) {
            ComplaintModel data = this.complaints.get(position);
            TextView textView = holder.getTicketView();
            textView.setText((CharSequence)data.getTicket());
            textView = holder.getDateView();
            textView.setText((CharSequence)data.getAddedTime());
            textView = holder.getIssueView();
            textView.setText((CharSequence)data.getIssue());
            if ("0".equals(data.getStatus())) {
                textView = holder.getStatusView();
                textView.setText((CharSequence)"PENDING");
                textView = holder.getResponseView();
                textView.setText((CharSequence)"We will get back to you soon.");
                TextView pendingView = holder.getResponseView();
                pendingView.setTextColor(ContextCompat.getColor(CustomerSupport.this, android.R.color.holo_green_light));
                pendingView = holder.getStatusView();
                pendingView.setTextColor(ContextCompat.getColor(CustomerSupport.this, android.R.color.holo_green_light));
            } else if ("1".equals(data.getStatus())) {
                textView = holder.getStatusView();
                textView.setText((CharSequence)"SOLVED");
                textView = holder.getResponseView();
                textView.setText((CharSequence)data.getResponse());
                TextView solvedView = holder.getResponseView();
                solvedView.setTextColor(ContextCompat.getColor(CustomerSupport.this, android.R.color.holo_green_dark));
                solvedView = holder.getStatusView();
                solvedView.setTextColor(ContextCompat.getColor(CustomerSupport.this, android.R.color.holo_green_dark));
            } else {
                textView = holder.getStatusView();
                textView.setText((CharSequence)"REJECTED");
                textView = holder.getResponseView();
                textView.setText((CharSequence)data.getResponse());
                TextView rejectedView = holder.getResponseView();
                rejectedView.setTextColor(ContextCompat.getColor(CustomerSupport.this, android.R.color.holo_red_dark));
                rejectedView = holder.getStatusView();
                rejectedView.setTextColor(ContextCompat.getColor(CustomerSupport.this, android.R.color.holo_red_dark));
            }

        }

        /**
         * Keeps the given list reference; loadComplaints never changes that list after handing it
         * over.
         */
        public ComplaintAdapter(ArrayList<ComplaintModel> list) {
            super();
            this.complaints = list;
        }

        /**
         * Finds the five text views once per inflated row, so binding does no view lookups.
         */
        public final class ComplaintViewHolder extends RecyclerView.ViewHolder {
            private TextView ticketView;
            private TextView dateView;
            private TextView statusView;
            private TextView issueView;
            private TextView responseView;

            public final TextView getTicketView() {
                return this.ticketView;
            }

            public final TextView getDateView() {
                return this.dateView;
            }

            public final TextView getStatusView() {
                return this.statusView;
            }

            public final TextView getIssueView() {
                return this.issueView;
            }

            public final TextView getResponseView() {
                return this.responseView;
            }

            public ComplaintViewHolder(View itemView) {
                super(itemView);
                this.ticketView = (TextView) itemView.findViewById(R.id.ticket);
                this.dateView = (TextView) itemView.findViewById(R.id.date);
                this.statusView = (TextView) itemView.findViewById(R.id.status);
                this.issueView = (TextView) itemView.findViewById(R.id.issue);
                this.responseView = (TextView) itemView.findViewById(R.id.response);
            }
        }
    }

    /**
     * Lazily creates the map and calls findViewById only when an id has no non-null entry; ids
     * that resolve to null are searched again on every call.
     */
    public View findCachedView(int id) {

        if(viewCache==null) viewCache = new HashMap<>();
        View cachedView = (View) viewCache.get(id);
        if(cachedView==null){
            cachedView = findViewById(id);
            viewCache.put(id,cachedView);
        }
        return cachedView;
    }

}
