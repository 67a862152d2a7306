/*
 * Shows the user's referral screen. On view creation it posts the stored user id to a referral
 * endpoint, and the reply decides between two outcomes: either the no-offer panel is revealed, or
 * the returned user name is displayed and kept as the promo code. Two listeners, one on the code
 * text and one on the refer button, build the same plain-text invitation from that stored code and
 * open the system chooser. A third listener opens the referrals list. The request is tagged with
 * the fragment so onDestroyView can cancel it, which keeps late replies away from views that no
 * longer exist.
 */
package app.addmoney;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qs.hr.starwarapp.Activities.MyReferrals;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import app.data.LoadingDialog;
import app.data.UserPreferences;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReferEarnFragment extends Fragment
{
    /**
     * Emptied by clearViewCache when the view is destroyed; a null value is skipped there.
     */
    private HashMap viewCache;
    private UserPreferences preferences;



    private VolleySingleton volleySingleton;
    private RequestQueue requestQueue;



    private final String TAG="ReferAndEarn";
    private LoadingDialog progressDialog;
    /**
     * Receives user_id as a POST parameter and answers with a JSON object carrying
     * program_available and user_name.
     */
    private final String referAvailableUrl="https://api.example/production/refer_available.php";

    public TextView referCode;
    public LinearLayout noReferOffer;
    public Button referButton;
    public TextView my_referrals;

    public LinearLayout getNoReferOffer() {
        return noReferOffer;
    }

    public TextView getReferCode() {
        return referCode;
    }

    public String getRefer_code() {
        return refer_code;
    }

    public void setRefer_code(String refer_code) {
        this.refer_code = refer_code;
    }

    /**
     * Read by both share listeners at click time. It stays null until a reply with
     * program_available "1" is parsed, and string concatenation then writes the word null after
     * "Promo Code: ".
     */
    public String refer_code;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment manager attaches the returned root itself.
        View root=inflater.inflate(R.layout.fragment_refer_earn,container,false);
        // Shared queue from the singleton; the same queue later cancels this fragment's tagged
        // requests in onDestroyView.
        volleySingleton=VolleySingleton.companion.getInstance();
        requestQueue=volleySingleton.getRequestQueue();
        preferences=new UserPreferences(getActivity());
        progressDialog=new LoadingDialog(getActivity());


        noReferOffer=root.findViewById(R.id.noReferOffer);
        referCode=root.findViewById(R.id.referCode);
        my_referrals=root.findViewById(R.id.my_referrals);
        referButton=root.findViewById(R.id.referButton);

        my_referrals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), MyReferrals.class);
                startActivity(intent);
            }
        });

        // The message is assembled inside onClick rather than at setup, so it picks up the code
        // stored after the reply arrives.
        referButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Addicted to PUBG/FREE FIRE? " +
                        "Want to make some cash out of it?? Try out Star War, an eSports Platform. " +
                        "Join Daily PUBG Matches & Get Rewards. Just Download the Star War App & Register using the Promo Code given below.\n\n" +
                        "Download link :"+" http://download.example/download/app.apk\n\nPromo Code: "+getRefer_code());

                // Wrapping in a chooser makes the system show an app picker with the "Share via"
                // title instead of going straight to a default share target.
                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        referCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Addicted to PUBG/FREE FIRE? Want to make some cash out of it?? Try out Star War, an eSports Platform. " +
                        "Join Daily PUBG Matches & Get Rewards. Just Download the Star War App & Register using the Promo Code given below.\n\n" +
                        "Download link :"+" http://download.example/download/app.apk"+"\n\nPromo Code: "+getRefer_code());

                startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        // Runs on every view creation, so returning to this fragment refetches the referral
        // status.
        requestReferData();
        return root;
    }

    /**
     * Shows the loading dialog and queues a POST whose callbacks update the views. The dialog is
     * dismissed on every path: after a parsed reply, after a JSONException and after a network
     * error, and the last two also show a toast.
     */
    private void requestReferData()
    {
        progressDialog.getDialog().show();

        StringRequest stringRequest=new StringRequest(Request.Method.POST, referAvailableUrl, new Response.Listener<String>()
        {
            @Override
            public final void onResponse(String response) {
                try {

                    Log.d(TAG,response);

                    JSONObject jsonObject=new JSONObject(response);

                    String user_name=jsonObject.getString("user_name");

                    String program_available=jsonObject.getString("program_available");

                    // Only the exact string "1" enables the offer; any other value, such as "0" or
                    // "true", reveals the no-offer panel and leaves the code unset.
                    if(!program_available.equals("1")){

                        noReferOffer.setVisibility(View.VISIBLE);


                    }
                    else {

                        // The user name doubles as the referral code: it is both displayed and
                        // stored for the share text.
                        referCode.setText(jsonObject.getString("user_name"));
                        String refer_code=jsonObject.getString("user_name");
                        setRefer_code(refer_code);

                    }
                    progressDialog.getDialog().dismiss();

                } catch (JSONException e) {
                    progressDialog.getDialog().dismiss();
                    Toast.makeText(getActivity(),"Something went wrong! Please try again.",Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener()
        {
            @Override
            public final void onErrorResponse(VolleyError error) {

                // String.valueOf turns a null error message into the text "null" so a line is
                // still logged.
                Log.d(TAG,String.valueOf(error.getMessage()));
                progressDialog.getDialog().dismiss();
                Toast toast=Toast.makeText(getActivity(),"Something went wrong! Please try again.",Toast.LENGTH_SHORT);
                toast.show();
            }
        })
        {
            @Override
            protected Map<String,String> getParams() {

                Map<String,String> params=new HashMap<String,String>();


                params.put("user_id",preferences.getUserId());

                return params;
            }
        };
        // Sets a 100000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow server
        // is waited on once for up to 100 seconds and the request is never re-sent.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000,0,1.0F));
        // The fragment itself is the tag, which lets cancelAll(this) in onDestroyView match
        // exactly this fragment's requests.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Volley delivers no callbacks for cancelled requests, so a reply arriving after this
        // point never touches the destroyed views or the dialog.
        requestQueue.cancelAll(this);
        clearViewCache();

    }

    /**
     * A null cache is skipped; otherwise every entry is removed.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(cache != null) {
            cache.clear();
        }

    }

}
