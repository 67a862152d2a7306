/*
 * Shows the signed-in player's profile screen. It inflates the layout, binds the name and stat
 * text views, and gives each card or row a click handler that opens another screen or an outside
 * app. It then posts the stored user id to the user event endpoint and fills the text views from
 * the JSON reply. onCreateView must run first, because it creates the preferences, request queue
 * and loading dialog that loadProfile, the click handlers and onDestroyView all read. The request
 * is tagged with the fragment itself, so onDestroyView can cancel it if it is still pending when
 * the view is torn down.
 */
package app.addmoney;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.qs.hr.starwarapp.Activities.EditProfile;
import com.qs.hr.starwarapp.Activities.Login;
import com.qs.hr.starwarapp.Activities.MyWallet;
import com.qs.hr.starwarapp.Activities.Terms;
import com.qs.hr.starwarapp.Activities.TopPlayers;
import com.qs.hr.starwarapp.Activities.UserStats;
import com.qs.hr.starwarapp.R;
import com.qs.hr.starwarapp.Volley.VolleySingleton;

import app.data.UserPreferences;
import app.data.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public final class ProfileFragment extends Fragment {

    /**
     * Shared Volley holder obtained in onCreateView; only its request queue is used afterwards.
     */
    private VolleySingleton volleySingleton;
    /**
     * Queue that loadProfile adds its request to and that onDestroyView cancels this fragment's
     * tagged requests on; it stays null until onCreateView assigns it.
     */
    private RequestQueue requestQueue;
    /**
     * Endpoint that loadProfile posts the user_id form field to; the reply is parsed as one JSON
     * object holding name and stat keys.
     */
    private final String userEventUrl = "https://backend.example/game_api/gameApi/production/user_event_info.php";
    /**
     * Log tag for the raw response and for error messages; the response callback reads it through
     * getLogTag.
     */
    private final String tag = "Profile";
    /**
     * Built from the host activity in onCreateView; its dialog stays on screen while the profile
     * request is in flight.
     */
    private LoadingDialog progressDialog;
    /**
     * Supplies the stored user id sent with the request, and holds the id and token that log out
     * removes.
     */
    private UserPreferences preferences;
    private CardView logOutCard, profileCard;
    /**
     * Stat rows that each open UserStats when tapped, the same target as statsCard.
     */
    public LinearLayout matchesPlayedLL,totalKillsLL,amountWonLL;
    /**
     * Text views filled from the profile JSON; the getters below throw if they are read before
     * onCreateView binds them.
     */
    public TextView name, myusername, matchesPlayed, myKills, amountWon;
    /**
     * Cards bound in onCreateView, each with its own click handler.
     */
    public CardView statsCard, aboutUsCard, myWalletCard, shareCard, topPlayerCard, customerCard, termsCard, youtubeCard, instaCard;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the bound name view, or throws an uninitialized-property exception naming the field
     * if onCreateView has not yet assigned it; the four getters after it guard their own fields
     * the same way.
     */
    public final TextView getName() {
        TextView textView = this.name;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        }
        return textView;
    }

    public final TextView getMyUsername() {
        TextView textView = this.myusername;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myusername");
            throw null;
        }
        return textView;
    }

    public final TextView getMatchesPlayed() {
        TextView textView = this.matchesPlayed;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("matchesPlayed");
            throw null;
        }
        return textView;
    }

    public final TextView getMyKills() {
        TextView textView = this.myKills;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myKills");
            throw null;
        }
        return textView;
    }

    public final TextView getAmountWon() {
        TextView textView = this.amountWon;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("amountWon");
            throw null;
        }
        return textView;
    }

    /**
     * Sets things up in this order: preferences, request queue, loading dialog, text views, click
     * handlers, and finally the profile request. Each step throws at once if the host activity or
     * a looked-up view is missing, rather than going on with a null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ProfileFragment fragment = this;
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // A host activity is needed because UserPreferences and LoadingDialog are both built from
        // it; a detached fragment throws NullPointerException here.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        fragment.preferences = new UserPreferences(activity);
        VolleySingleton singleton = VolleySingleton.companion.getInstance();
        fragment.volleySingleton = singleton;
        if (fragment.volleySingleton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("volleySingleton");
            throw null;
        }

        // The queue must be assigned here, before loadProfile at the end of this method adds to
        // it.
        fragment.requestQueue = singleton.getRequestQueue();
        FragmentActivity dialogActivity = fragment.getActivity();
        if (dialogActivity == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        Intrinsics.checkExpressionValueIsNotNull(dialogActivity, "activity!!");
        // The dialog has to exist before loadProfile calls show on it.
        fragment.progressDialog = new LoadingDialog(dialogActivity);
        // Each findViewById result is checked for null before the cast, so a layout without one of
        // these ids fails here with the id in the message.
        View view = root.findViewById(R.id.name);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.name)");
        fragment.name = (TextView) view;
        view = root.findViewById(R.id.myusername);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.myusername)");
        fragment.myusername = (TextView) view;
        view = root.findViewById(R.id.matchesPlayed);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.matchesPlayed)");
        fragment.matchesPlayed = (TextView) view;
        view = root.findViewById(R.id.myKills);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.myKills)");
        fragment.myKills = (TextView) view;
        view = root.findViewById(R.id.amountWon);
        Intrinsics.checkExpressionValueIsNotNull(view, "root.findViewById(R.id.amountWon)");
        fragment.amountWon = (TextView) view;
        View cardView = root.findViewById(R.id.logOutCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.logOutCard)");
        fragment.logOutCard = (CardView) cardView;
        CardView card = fragment.logOutCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logOutCard");
            throw null;
        }

        // Log out clears the stored user id and token, opens Login, then finishes the host
        // activity so this screen is no longer in its task.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                getPreferences(ProfileFragment.this).removeUserId();
                getPreferences(ProfileFragment.this).removeToken();
                ProfileFragment owner = ProfileFragment.this;
                // Login is started before finish; reversing the order would leave getActivity with
                // no running activity to start from.
                Intent loginIntent = new Intent(ProfileFragment.this.getActivity(), Login.class);
                owner.startActivity(loginIntent);
                Activity hostActivity = ProfileFragment.this.getActivity();
                if (hostActivity != null) {
                    hostActivity.finish();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
        cardView = root.findViewById(R.id.profileCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.profileCard)");
        fragment.profileCard = (CardView) cardView;
        card = fragment.profileCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileCard");
            throw null;
        }

        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment owner = ProfileFragment.this;
                Intent intent = new Intent(ProfileFragment.this.getActivity(), EditProfile.class);
                owner.startActivity(intent);
            }
        });

        // The matches, kills and amount rows share one target, so tapping any of the three stats
        // opens the same UserStats screen.
        View layoutView;
        // matches played
        layoutView = root.findViewById(R.id.matchesPlayedLL);
        Intrinsics.checkExpressionValueIsNotNull(layoutView, "root.findViewById(R.id.matchesPlayedLL)");
        matchesPlayedLL = (LinearLayout) layoutView;
        matchesPlayedLL.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity (new Intent (getActivity (), UserStats.class ));
            }
        });
        // total kills
        layoutView = root.findViewById(R.id.totalKillsLL);
        Intrinsics.checkExpressionValueIsNotNull(layoutView, "root.findViewById(R.id.totalKillsLL)");
        totalKillsLL = (LinearLayout) layoutView;
        totalKillsLL.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity (new Intent (getActivity (), UserStats.class ));
            }
        });
        // amount won
        layoutView = root.findViewById(R.id.amountWonLL);
        Intrinsics.checkExpressionValueIsNotNull(layoutView, "root.findViewById(R.id.amountWonLL)");
        amountWonLL = (LinearLayout) layoutView;
        amountWonLL.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity (new Intent (getActivity (), UserStats.class ));
            }
        });

        cardView = root.findViewById(R.id.youtubeCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.youtubeCard)");
        fragment.youtubeCard = (CardView) cardView;
        card = fragment.youtubeCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("youtubeCard");
            throw null;
        }

        // The view intent is tied to the YouTube app package and is started directly, with no
        // resolve check before startActivity.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                intent.setPackage("com.google.android.youtube");
                ProfileFragment owner = ProfileFragment.this;
                owner.startActivity(intent);
            }
        });



        cardView = root.findViewById(R.id.instaCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.instaCard)");
        fragment.instaCard = (CardView) cardView;
        card = fragment.instaCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instaCard");
            throw null;
        }

        // Instagram handler first builds an intent tied to the Instagram app, then checks whether
        // any activity can resolve it; if none can, it opens a web profile with whatever handles a
        // plain view intent.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Uri uri = Uri.parse("https://www.instagram.com/example_help/");
                Intent insta = new Intent(Intent.ACTION_VIEW, uri);
                insta.setPackage("com.instagram.android");
                ProfileFragment owner = ProfileFragment.this;
                FragmentActivity hostActivity = owner.getActivity();
                if (hostActivity == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkExpressionValueIsNotNull(hostActivity, "activity!!");
                // Example: with the Instagram app missing, queryIntentActivities returns an empty
                // list, size 0 is not greater than 0, so the web fallback branch runs.
                if (isIntentHandledBy(owner, hostActivity, insta)) {
                    owner = ProfileFragment.this;
                    owner.startActivity(insta);
                } else {
                    owner = ProfileFragment.this;
                    owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_official/?hl=en")));
                }

            }
        });
        cardView = root.findViewById(R.id.statsCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.statsCard)");
        fragment.statsCard = (CardView) cardView;
        card = fragment.statsCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statsCard");
            throw null;
        }

        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment owner = ProfileFragment.this;
                Intent intent = new Intent(ProfileFragment.this.getActivity(), UserStats.class);
                owner.startActivity(intent);
            }
        });
        cardView = root.findViewById(R.id.aboutUsCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.aboutUsCard)");
        fragment.aboutUsCard = (CardView) cardView;
        card = fragment.aboutUsCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("aboutUsCard");
            throw null;
        }

        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the site through an untargeted view intent, so the user's default browser
                // or chooser handles it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/"));
                ProfileFragment owner = ProfileFragment.this;
                owner.startActivity(intent);
            }
        });
        cardView = root.findViewById(R.id.myWalletCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.myWalletCard)");
        fragment.myWalletCard = (CardView) cardView;
        card = fragment.myWalletCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myWalletCard");
            throw null;
        }

        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(ProfileFragment.this.getActivity(), MyWallet.class);
                ProfileFragment owner = ProfileFragment.this;
                owner.startActivity(intent);
            }
        });
        cardView = root.findViewById(R.id.topPlayerCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.topPlayerCard)");
        fragment.topPlayerCard = (CardView) cardView;
        card = fragment.topPlayerCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("topPlayerCard");
            throw null;
        }

        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                ProfileFragment owner = ProfileFragment.this;
                Intent intent = new Intent(ProfileFragment.this.getActivity(), TopPlayers.class);
                owner.startActivity(intent);
            }
        });
        cardView = root.findViewById(R.id.shareCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.shareCard)");
        fragment.shareCard = (CardView) cardView;
        card = fragment.shareCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareCard");
            throw null;
        }

        // Share sends plain text through ACTION_SEND, wrapped in a chooser titled "Share via" so
        // the user picks the target app on each tap.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Addicted to PUBG/FREE FIRE? Want to make some cash out of it?? Try out Nova Arena, an eSports Platform. Join Daily PUBG Matches & Get Rewards on Each Kill you Score. Get Huge Prize on Getting Chicken Dinner. Just Download the Nova Arena Android App & Register using the Promo Code given below to Get Rs 5 Free Signup Bonus.\n\nDownload link : http://games.example/download/app.apk");
                ProfileFragment owner = ProfileFragment.this;
                owner.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });
        cardView = root.findViewById(R.id.customerCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.customerCard)");
        fragment.customerCard = (CardView) cardView;
        card = fragment.customerCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("customerCard");
            throw null;
        }

        // Customer support uses getPackageInfo on the WhatsApp package only as an installed check:
        // it throws NameNotFoundException when the app is absent, which skips startActivity and
        // shows a toast instead.
        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                String url = "https://api.whatsapp.com/send?phone=+910000000000";

                try {
                    Activity hostActivity = ProfileFragment.this.getActivity();
                    if (hostActivity != null) {
                        hostActivity.getPackageManager().getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                        // The view intent itself is not tied to the WhatsApp package, so any app
                        // that claims this URL may answer it.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        ProfileFragment owner = ProfileFragment.this;
                        owner.startActivity(i);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } catch (PackageManager.NameNotFoundException notFound) {
                    Toast.makeText(ProfileFragment.this.getActivity(), "Whatsapp is not installed in your phone.", Toast.LENGTH_SHORT).show();
                    notFound.printStackTrace();
                }

            }
        });
        cardView = root.findViewById(R.id.termsCard);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "root.findViewById(R.id.termsCard)");
        fragment.termsCard = (CardView) cardView;
        card = fragment.termsCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("termsCard");
            throw null;
        }

        card.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(ProfileFragment.this.getActivity(), Terms.class);
                ProfileFragment owner = ProfileFragment.this;
                owner.startActivity(intent);
            }
        });

        // The profile is fetched on every view creation, after all views are bound, so the
        // response handler always finds its text views assigned.
        fragment.loadProfile();
        return root;
    }

    /**
     * Shows the loading dialog, then queues a POST whose form body carries the stored user id.
     * Volley delivers the result on the main thread to either the response or the error listener,
     * and each path dismisses the dialog.
     */
    private final void loadProfile() {
        LoadingDialog dialog = this.progressDialog;
        if (dialog == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        dialog.getDialog().show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, this.userEventUrl, new Response.Listener<String>() {
            @Override
            public final void onResponse(String response) {
                try {
                    Log.d(getLogTag(ProfileFragment.this), response);
                    // Each key is read with getString, so a missing key or a non-JSON body throws
                    // JSONException and jumps to the catch. Fields set before the failure keep
                    // their new text: if user_name is missing, the name is already shown and the
                    // three stats keep their old values.
                    JSONObject jsonObject = new JSONObject(response);
                    getName().setText(jsonObject.getString("first_name") + " " + jsonObject.getString("last_name"));
                    getMyUsername().setText(jsonObject.getString("user_name"));
                    getMatchesPlayed().setText(jsonObject.getString("matches_played"));
                    getMyKills().setText(jsonObject.getString("total_kill"));
                    // The amount is shown with a rupee sign and a space in front; amount_won "150"
                    // is displayed as "₹ 150".
                    getAmountWon().setText("₹ " + jsonObject.getString("amount_won"));
                    LoadingDialog loadingDialog = getProgressDialog(ProfileFragment.this);
                    if (loadingDialog == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    loadingDialog.getDialog().dismiss();
                } catch (JSONException e) {
                    // Dismissing here as well as on success means the dialog does not stay up
                    // after a malformed reply.
                    getProgressDialog(ProfileFragment.this).getDialog().dismiss();
                    Toast.makeText(getActivity(), "Something went wrong! Please try again", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                // Runs for timeouts, connection failures and error HTTP statuses. It shows a
                // toast, dismisses the dialog and logs the error message; String.valueOf turns a
                // null message into the text "null" rather than failing.
                Context context = ProfileFragment.this.getActivity();
                if (context == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                Intrinsics.checkExpressionValueIsNotNull(context, "activity!!");
                Toast.makeText(context, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show();
                LoadingDialog loadingDialog = getProgressDialog(ProfileFragment.this);
                if (loadingDialog == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else {
                    loadingDialog.getDialog().dismiss();
                    String message = error.getMessage();
                    Log.d(ProfileFragment.this.tag, String.valueOf(message));
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap();
                hashMap.put("user_id", getPreferences(ProfileFragment.this).getUserId());
                return hashMap;
            }
        };
        // 100000 ms timeout, zero retries and a backoff multiplier of 1.0: a slow server gets one
        // attempt of up to 100 seconds before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(100000, 0, 1.0F));
        // Tagging with this fragment instance is what lets cancelAll(this) in onDestroyView match
        // this request.
        stringRequest.setTag(this);
        RequestQueue queue = this.requestQueue;
        if (queue == null) {
            Intrinsics.throwUninitializedPropertyAccessException("requestQueue");
            throw null;
        }

        queue.add(stringRequest);
    }

    /**
     * Static accessors let the anonymous listeners reach private state through the fragment passed
     * in; getLogTag and getProgressDialog return the field as is, with no null check.
     */
    public static final String getLogTag(ProfileFragment $this) {
        return $this.tag;
    }

    public static final LoadingDialog getProgressDialog(ProfileFragment $this) {
        return $this.progressDialog;
    }

    /**
     * Throws an uninitialized-property exception if onCreateView has not yet created the
     * preferences.
     */
    public static final UserPreferences getPreferences(ProfileFragment $this) {
        UserPreferences userPreferences = $this.preferences;
        if (userPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }

        return userPreferences;
    }

    /**
     * Returns true when at least one activity in the default category resolves the intent. For an
     * intent tied to a package, this means that app is installed and has a matching activity.
     */
    private final boolean canHandleIntent(Context ctx, Intent intent) {
        PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo>
                compatible = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return compatible.size() > 0;
    }

    /**
     * Static bridge so the Instagram click handler can call the private check with the fragment
     * and the host activity as context.
     */
    public static final boolean isIntentHandledBy(ProfileFragment $this, Context ctx, Intent intent) {
        return $this.canHandleIntent(ctx, intent);
    }

    /**
     * Cancelling this fragment's tagged requests stops Volley from calling the listeners after the
     * view is gone, so the response handler does not write into views of a destroyed layout;
     * viewCache is emptied afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestQueue.cancelAll(this);
        clearCache();
    }

    /**
     * Empties viewCache when it has been created; a null cache is left alone.
     */
    public void clearCache() {
        if (this.viewCache != null)
        {
            this.viewCache.clear();
        }
    }

    private HashMap viewCache;
}
