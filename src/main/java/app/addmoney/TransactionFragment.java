/*
 * Lists the user's wallet transactions. On view creation it posts the stored user id to a
 * transaction endpoint, turns each row of the JSON reply into a WalletTransaction and hands the
 * list to an inner RecyclerView adapter. A status other than "1", a parse failure or a network
 * error hides the shimmer placeholder and reveals the no-transactions panel instead. The loading
 * dialog shown before the request is dismissed on each of those paths. The adapter binds a date,
 * an approval state and a credit or redeem line for each row, and the request is tagged so
 * onDestroyView can cancel it.
 */
package app.addmoney;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import app.data.LoadingDialog;
import app.data.UserPreferences;
import app.data.WalletTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TransactionFragment extends Fragment
{
    /**
     * Gets its layout manager and adapter only inside the response callback, after a reply parses.
     */
    public RecyclerView txnListRecyclerView;

    /**
     * Placeholder shown while loading; the success, non-"1", parse-failure and network-error paths
     * all set it to GONE.
     */
    public ShimmerFrameLayout shimmerContainer;

    /**
     * Revealed only when status is not "1", the reply fails to parse, or the request errors. With
     * status "1" and an empty rows array it stays hidden and an empty list is shown.
     */
    public LinearLayout noTxnLayout;

    public LoadingDialog progressDialog;

    public UserPreferences preferences;

    private HashMap viewCache;

    public VolleySingleton volleySingleton;

    public RequestQueue requestQueue;


    private final String TAG="TRANSACTION";

    /**
     * Receives user_id as a POST parameter; a reply with status "1" carries a rows array of
     * transaction objects.
     */
    private final String transactionUrl="https://api.example/production/transaction.php";

    public final String getTAG() {
        return TAG;
    }

    public final UserPreferences getPreferences() {
        return preferences;
    }

    public final ShimmerFrameLayout getShimmerContainer() {
        return shimmerContainer;
    }

    public final LinearLayout getNoTxnLayout() {
        return noTxnLayout;
    }

    public final LoadingDialog getProgressDialog() {
        return progressDialog;
    }

    public final RecyclerView getTxnListRecyclerView() {
        return txnListRecyclerView;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root=inflater.inflate(R.layout.fragment_transaction,container,false);

        volleySingleton=VolleySingleton.companion.getInstance();
        requestQueue=volleySingleton.getRequestQueue();
        preferences=new UserPreferences(getActivity());
        shimmerContainer=root.findViewById(R.id.shimmer_container);
        noTxnLayout=root.findViewById(R.id.noTxnLayout);
        progressDialog=new LoadingDialog(getActivity());

        txnListRecyclerView=root.findViewById(R.id.txnListRecyclerView);

        // Runs on each view creation, so the list is refetched whenever the view is rebuilt.
        requestTransactions();

        return  root;
    }
    /**
     * Each call builds a fresh list, fills it in the response listener and then attaches a new
     * layout manager and adapter. This also happens on the non-"1" path, where the list stays
     * empty.
     */
    private void requestTransactions()
    {
        progressDialog.getDialog().show();
        // Captured by the anonymous listener, which requires it to be final or effectively final.
        // It is handed to the adapter only after the loop, so all rows appear together.
        final ArrayList<WalletTransaction> transactionList=new ArrayList<>();

        StringRequest stringRequest=new StringRequest(Request.Method.POST, transactionUrl,new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Log.d(TAG,response);

                    JSONObject jsonObject=new JSONObject(response);

                    String status=jsonObject.getString("status");
                    if(status.equals("1"))
                    {
                        shimmerContainer.setVisibility(View.GONE);
                        JSONArray jsonArray=jsonObject.getJSONArray("rows");
                        // Each row must carry all eight keys. A single missing key throws
                        // JSONException, which skips the adapter setup below and sends control to
                        // the catch block.
                        for(int i=0;i<jsonArray.length();i++)
                        {
                            JSONObject list=jsonArray.getJSONObject(i);
                            String id=list.getString("id");
                            String mobile=list.getString("mobile");
                            String amount=list.getString("amount");
                            String type=list.getString("type");
                            String credit=list.getString("credit_from");
                            String withdraw=list.getString("withdraw_to");
                            String _status=list.getString("status");
                            String time=list.getString("time");
                            WalletTransaction model=new WalletTransaction();
                            model.setUnused(id);
                            model.setNumber(mobile);
                            model.setAmount(amount);
                            // The row's type field becomes the credit/debit flag that
                            // onBindViewHolder compares with "1".
                            model.setCreditDebit(type);
                            model.setStatus(_status);
                            model.setCreditFrom(credit);
                            model.setWithdrawTo(withdraw);
                            model.setDate(time);
                            transactionList.add(model);
                        }

                    }
                    else
                    {
                        noTxnLayout.setVisibility(View.VISIBLE);
                        shimmerContainer.setVisibility(View.GONE);

                    }
                    // Placed after both branches so any parseable reply, whatever its status,
                    // leaves the RecyclerView with a layout manager and an adapter.
                    RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getActivity());
                    txnListRecyclerView.setLayoutManager(layoutManager);
                    TransactionAdapter transactionAdapter=new TransactionAdapter(transactionList);
                    txnListRecyclerView.setAdapter(transactionAdapter);
                    progressDialog.getDialog().dismiss();
                } catch (JSONException e) {
                    Toast.makeText(getActivity(),"Something went wrong! Please try again.",Toast.LENGTH_SHORT).show();
                    noTxnLayout.setVisibility(View.VISIBLE);
                    shimmerContainer.setVisibility(View.GONE);
                    progressDialog.getDialog().dismiss();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null" so a line is
                // still logged.
                Log.d(TAG,String.valueOf(error.getMessage()));

                Toast toast=Toast.makeText(getActivity(),"Something went wrong! Please try again.",Toast.LENGTH_SHORT);
                toast.show();
                noTxnLayout.setVisibility(View.VISIBLE);
                shimmerContainer.setVisibility(View.GONE);
                progressDialog.getDialog().dismiss();
            }
        })
        {
            @Override
            protected Map<String,String> getParams() {
                // Volley calls this to build the form-encoded POST body; the user id is read from
                // preferences at send time.
                Map<String,String> params=new HashMap<String,String>();
                params.put("user_id",preferences.getUserId());

                return params;
            }
        };
        // Sets a 100000 ms timeout, zero retries and a 1.0 backoff multiplier: one attempt, waited
        // on for up to 100 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,0,1.0F));
        // The fragment is the tag that cancelAll(this) matches in onDestroyView.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Wraps the list built by one response. The adapter keeps the reference it is given and never
     * adds or removes items, so its count stays fixed for its lifetime.
     */
    public final class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder>
    {

        /**
         * Field initializers run before the constructor body, so this empty list is always
         * replaced by the constructor argument.
         */
        private ArrayList<WalletTransaction> transactionList=new ArrayList<>();

        public TransactionAdapter( ArrayList<WalletTransaction> transactionList)
        {
            super();

            this.transactionList=transactionList;
        }
        /**
         * Takes its context from the enclosing fragment's activity at the moment the adapter is
         * built, which happens inside the response callback.
         */
        private final LayoutInflater inflater=LayoutInflater.from(getActivity());

        @NonNull
        @Override
        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View view=inflater.inflate(R.layout.transactions_item,parent,false);



            return new TransactionViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return transactionList.size();
        }

        @Override
        public void onBindViewHolder(TransactionViewHolder holder, int position) {

            WalletTransaction walletTransaction=transactionList.get(position);

            holder.getDateView().setText("Date: "+walletTransaction.getDate());
            // Only "1" reads Approved; any other value, including null, reads Pending, because
            // "1".equals(null) is false.
            if("1".equals(walletTransaction.getStatus()))
            {
                holder.getStatusView().setText("Status: Approved");

            }
            else
            {
                holder.getStatusView().setText("Status: Pending");
                holder.getStatusView().setTextColor(Color.parseColor("#000000"));
            }

            // Type "1" shows the source and number with the amount in black. Any other type shows
            // the withdraw target in red; for example, withdraw_to "bank" and mobile "999" give
            // "Redeem to: bank (999)". Both branches set the colour, so a recycled row never keeps
            // the previous row's amount colour.
            if("1".equals(walletTransaction.getCreditDebit()))
            {
                holder.getCdFromView().setText("Credited from: "+walletTransaction.getCreditFrom()+" ("+walletTransaction.getNumber()+")");
                holder.getCreditOrDebitView().setText(walletTransaction.getAmount());
                holder.getCreditOrDebitView().setTextColor(Color.parseColor("#000000"));
            }
            else
            {
                holder.getCdFromView().setText("Redeem to: "+walletTransaction.getWithdrawTo()+" ("+walletTransaction.getNumber()+")");
                holder.getCreditOrDebitView().setText(walletTransaction.getAmount());
                holder.getCreditOrDebitView().setTextColor(Color.parseColor("#FF0000"));
            }


        }

        /**
         * Looks up the four text views once per inflated row, so binding reuses them instead of
         * searching the view tree again.
         */
        public final class TransactionViewHolder  extends RecyclerView.ViewHolder
        {

            private final TextView dateView;

            private final TextView creditOrDebitView;

            private final TextView statusView;

            private final TextView cdFromView;

            public final TextView getDateView() {
                return dateView;
            }

            public final TextView getCreditOrDebitView() {
                return creditOrDebitView;
            }

            public final TextView getStatusView() {
                return statusView;
            }

            public final TextView getCdFromView() {
                return cdFromView;
            }

            public TransactionViewHolder( View itemView) {
                super(itemView);


                this.dateView = itemView.findViewById(R.id.date);

                this.creditOrDebitView = itemView.findViewById(R.id.creditOrDebit);

                this.statusView = itemView.findViewById(R.id.status);

                this.cdFromView = itemView.findViewById(R.id.cd_from);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Volley delivers no callbacks for cancelled requests, so a late reply cannot reach the
        // destroyed RecyclerView or panels.
        requestQueue.cancelAll(this);
        clearViewCache();

    }

    /**
     * A null cache is skipped; otherwise every entry is removed.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

}
