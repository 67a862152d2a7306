/*
 * Registers a new account by combining a form (names, username, mobile, password, optional promo
 * code) with Google Sign-In. Pressing the Google button validates the form and launches the
 * sign-in intent. onActivityResult passes the result to handleSignInResult, which extracts the
 * email and ID token and calls registerUser. registerUser POSTs the form values and the Google
 * credentials to the signup endpoint and branches on the returned status code. All view access
 * goes through findCachedViewById, so validation and the request body read the same EditText
 * instances, and the loading dialog is shown before the request and dismissed on every response
 * path.
 */
package com.qs.hr.starwarapp.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleyRequests;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import app.ui.viewids.ViewIds;
import app.data.LoadingDialog;
import app.data.UserPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class Register extends AppCompatActivity {
    /**
     * Log tag, also returned by getTag so the anonymous error listener in registerUser can log
     * under the same name.
     */
    private String tag = "Register";

    /**
     * Signup endpoint; its JSON reply carries a string "status" and, on success, a "user_id".
     */
    private final String SIGN_UP_URL = "https://backend.example/StarWar_Api/starWarApi/production/signup_new.php";

    public GoogleSignInClient mGoogleSignInClient;

    private LoadingDialog progressDialog;
    private UserPreferences preferences;

    private VolleySingleton volleySingleton;
    public GoogleSignInOptions gso;
    /**
     * Request code passed to startActivityForResult; onActivityResult only treats a result as a
     * sign-in when its code equals this value.
     */
    private final int RC_SIGN_IN = 1;

    /**
     * Created lazily on the first findCachedViewById call rather than in onCreate.
     */
    private HashMap<Integer, View> viewCache;

    public final String getTag() {
        return tag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        progressDialog = new LoadingDialog(this);
        preferences = new UserPreferences(this);

        // Obtains the shared Volley singleton and asks for its queue; the returned queue is not
        // stored, and registerUser queues through VolleyRequests.helper instead.
        volleySingleton = VolleySingleton.companion.getInstance();
        volleySingleton.getRequestQueue();

        // requestIdToken makes the signed-in account carry an ID token for the backend's id_token
        // field, and requestEmail is what lets account.getEmail() return an address.
        gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        this.mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        // Replaces the default label of the Google button with the registration text.
        styleSignInButton((SignInButton) findCachedViewById(ViewIds.google_signIn), "Register with Google");

        int randomNumber = new Random().nextInt(10000);
        String referralCode = String.format("%06d", randomNumber);

        ((SignInButton) findCachedViewById(ViewIds.google_signIn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // All five text fields must be non-empty; the promo code is not checked, so it may
                // be blank. The mobile check only tests length, so a 9-character "987654321" is
                // rejected while 10 or more characters pass, with no upper bound and no digit
                // check. Only input that passes both checks reaches startSignInFlow.
                if (TextUtils.isEmpty(((EditText) findCachedViewById(ViewIds.firstname)).getText()) ||
                        TextUtils.isEmpty(((EditText) findCachedViewById(ViewIds.lastname)).getText()) ||
                        TextUtils.isEmpty(((EditText) findCachedViewById(ViewIds.username)).getText()) ||
                        TextUtils.isEmpty(((EditText) findCachedViewById(ViewIds.mobileNumber)).getText()) ||
                        TextUtils.isEmpty(((EditText) findCachedViewById(ViewIds.password)).getText())
                ) {
                    Toast.makeText(Register.this, "Please fill all the details", Toast.LENGTH_SHORT)
                            .show();
                } else if (((EditText) findCachedViewById(ViewIds.mobileNumber)).getText().length() < 10) {
                    Toast.makeText(
                            Register.this,
                            "Please enter correct mobile number",
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    startSignInFlow();
                }
            }
        });

        ((Button) findCachedViewById(ViewIds.loginFromRegister)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Login is started without finishing Register, so going back from Login returns to
                // this form.
                startActivity(new Intent(Register.this, Login.class));
            }
        });
    }

    /**
     * The result comes back through onActivityResult tagged with RC_SIGN_IN.
     */
    private void startSignInFlow() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * SignInButton draws its label with a child TextView, so the loop restyles the first TextView
     * it finds (new text, transparent background, white text) and returns at once. If no child is
     * a TextView, the button keeps its default look.
     */
    private void styleSignInButton(SignInButton button, String text) {
        int childCount = button.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = button.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(text);
                tv.setBackgroundResource(android.R.color.transparent);
                tv.setTextColor(Color.parseColor("#FFFFFF"));

                return;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sign-in task is extracted before the request code is checked. It is only used when
        // the code is RC_SIGN_IN; any other code shows the toast instead.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(task);
        } else {
            Toast.makeText(this, "Problem in execution order", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            // getResult rethrows a failed or cancelled sign-in as ApiException, which the catch
            // below turns into a log line and a toast. A null account becomes a
            // NullPointerException and never reaches registerUser.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account == null) {
                throw new NullPointerException();
            }
            String email = account.getEmail();
            Log.d(tag, String.valueOf(email));
            if (email != null) {
                Log.d(tag, "handleResult: " + email);
                // A missing ID token is replaced by an empty string, so the id_token parameter is
                // always present in the request.
                registerUser(email, account.getIdToken() == null ? "" : account.getIdToken());
            } else {
                Toast.makeText(
                        this,
                        "Error fetching Email ID. Please try again.",
                        Toast.LENGTH_SHORT
                ).show();
            }
        } catch (ApiException e) {
            Log.d(tag, String.valueOf(e.getMessage()));
            Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    private void registerUser(final String emailId, final String idToken) {
        // The dialog shown here is dismissed in every branch of both listeners below.
        progressDialog.getDialog().show();

        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                SIGN_UP_URL,
                new Response.Listener<String>() {
                    @Override
                    public final void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Status is compared as a string: "1" means success, "0", "-2", "-3"
                            // and "-4" each map to a specific message, and any other value, for
                            // example "5", falls to the generic error.
                            switch (jsonObject.getString("status")) {
                                case "1":
                                    // DrawerActivity is started after MainActivity, so it ends up
                                    // on top. The returned user_id is saved for later requests,
                                    // and finish removes Register from the back stack.
                                    startActivity(new Intent(Register.this, MainActivity.class));
                                    startActivity(new Intent(Register.this, DrawerActivity.class));
                                    preferences.setUserId(jsonObject.getString("user_id"));
                                    finish();
                                    break;
                                case "0":
                                    Toast.makeText(
                                            Register.this,
                                            "Username already exist. Please try another username",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                case "-2":
                                    Toast.makeText(
                                            Register.this,
                                            "Wrong promo code! Please check again.",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                case "-3":
                                    Toast.makeText(
                                            Register.this,
                                            "Phone no already exist or BLOCKED.",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                case "-4":
                                    Toast.makeText(
                                            Register.this,
                                            "Email ID already registered.",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                                default:
                                    Toast.makeText(
                                            Register.this,
                                            "Something went wrong! Please try again.",
                                            Toast.LENGTH_SHORT
                                    ).show();
                                    break;
                            }
                            progressDialog.getDialog().dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(
                                    Register.this,
                                    "Something went wrong! Please try again.",
                                    Toast.LENGTH_SHORT
                            ).show();
                            progressDialog.getDialog().dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public final void onErrorResponse(VolleyError error) {
                        Log.d(getTag(), String.valueOf(error.getMessage()));
                        Toast.makeText(
                                Register.this,
                                "Something went wrong! Please try again.",
                                Toast.LENGTH_SHORT
                        ).show();
                        progressDialog.getDialog().dismiss();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("first_name", ((EditText) findCachedViewById(ViewIds.firstname)).getText().toString());
                params.put("last_name", ((EditText) findCachedViewById(ViewIds.lastname)).getText().toString());
                params.put("user_name", ((EditText) findCachedViewById(ViewIds.username)).getText().toString());
                params.put("email", emailId);
                params.put("id_token", idToken);
                params.put("mobile", ((EditText) findCachedViewById(ViewIds.mobileNumber)).getText().toString());
                params.put("password", ((EditText) findCachedViewById(ViewIds.password)).getText().toString());
                params.put("promo_code", ((EditText) findCachedViewById(ViewIds.promocode)).getText().toString());
                return params;
            }
        };

        // The request goes through VolleyRequests.helper, not the singleton fetched in onCreate.
        VolleyRequests.helper.addToRequestQueue(stringRequest);
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A cached null counts as a miss, so an id that is not in the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
