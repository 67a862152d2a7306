/*
 * Covers the sign-in screen, its two forgot dialogs, Google sign-in and registration, with each
 * test starting from a fresh backend and nobody signed in. Google sign-in is simulated end to end:
 * googleSignIn taps the button, takes the for-result intent it starts, and feeds back a success
 * result with an account carrying an e-mail and an optional ID token. Outcomes are checked in
 * three ways: the toast shown, the activity started next, and the user id stored in
 * UserPreferences, which reads "0" while no sign-in has succeeded. Backend records are read while
 * holding the state's monitor.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.qs.hr.starwarapp.Activities.DrawerActivity;
import com.qs.hr.starwarapp.Activities.Login;
import com.qs.hr.starwarapp.Activities.MainActivity;
import com.qs.hr.starwarapp.Activities.Register;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;

import app.data.UserPreferences;
import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

/** Issue 3: sign in, forgot password / user name, Google sign-in, register, already signed in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() {
        // No sign-in happens here: these tests start signed out, and
        // signedInUserGoesStraightToTheHomeScreen signs in by itself.
        AppSupport.freshBackend();
    }

    /**
     * Returns the id the app stored on a successful sign-in; the tests expect "0" when none
     * succeeded.
     */
    private static String userId() {
        return new UserPreferences(RuntimeEnvironment.getApplication()).getUserId();
    }

    /**
     * A linear search by user name while holding the state's monitor. It returns null when no user
     * has that name, which registerRefusals relies on to show that nothing was created.
     */
    private static State.User backendUser(String userName) {
        synchronized (Backend.state()) {
            for (State.User u : Backend.state().users) if (u.userName.equals(userName)) return u;
        }
        return null;
    }

    private static Login login() {
        return Robolectric.buildActivity(Login.class).setup().get();
    }

    /**
     * Fills both fields and taps sign in; callers check the outcome themselves.
     */
    private static void signInWith(Login login, String user, String password) {
        ((EditText) login.findViewById(ViewIds.username)).setText(user);
        ((EditText) login.findViewById(ViewIds.password)).setText(password);
        login.findViewById(ViewIds.signinbtn).performClick();
    }

    /** Taps the Google button and hands back what the sign-in screen returns for that account, with its ID token. */
    private static void googleSignIn(Activity activity, String email) {
        // Builds a token shaped as header.claims.signature, base64url-encoded without padding.
        // Only the claims part carries data, a JSON object with the e-mail, and the signature is
        // the literal sig.
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String claims = b64.encodeToString(("{\"email\":\"" + email + "\"}").getBytes(StandardCharsets.UTF_8));
        googleSignIn(activity, email, b64.encodeToString("{\"alg\":\"RS256\"}".getBytes(StandardCharsets.UTF_8)) + "." + claims + ".sig");
    }

    /** The same with the given ID token (null: an account without one). */
    private static void googleSignIn(Activity activity, String email, String idToken) {
        ((ViewGroup) activity.findViewById(ViewIds.google_signIn)).getChildAt(0).performClick();
        // The Google button is the first child of the google_signIn container. Its click starts
        // the sign-in activity for a result, and that request is taken here.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request must resolve to an activity in the package manager, or the test fails here.
        assertNotNull(activity.getPackageManager().resolveActivity(request, 0));
        // Robolectric also records a for-result start as a plain start. Popping it here means
        // later nextStarted checks see only what the result leads to.
        shadowOf(activity).getNextStartedActivity();
        Intent result = new Intent();
        // The result carries an account built from the e-mail and the token, plus a success
        // status; when the token is null, the account has none.
        result.putExtra("googleSignInAccount", GoogleSignInAccount.zaa(null, idToken, email, null, null, null, null, 0L, email, new HashSet<>()));
        result.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivering the result with RESULT_OK makes the activity handle it as if the account had
        // been picked.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    @Test
    public void signInWithUserNameAndPasswordOpensTheHomeScreen() {
        Login login = login();
        signInWith(login, "player1", "secret1");
        // Success starts the drawer home screen, stores id "1" for player1 and finishes the login
        // screen.
        assertEquals(DrawerActivity.class.getName(), AppSupport.nextStarted(login).getComponent().getClassName());
        assertEquals("1", userId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signInRefusals() {
        Login login = login();
        // An empty password is refused locally, so its toast is already there. The backend
        // refusals that follow are waited for through toast.
        signInWith(login, "player1", "");
        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        signInWith(login, "player1", "wrong");
        toast("Invalid user! try again");
        signInWith(login, "blocked1", "secret3");
        toast("Your account has been BLOCKED");
        // Runs whatever is still posted on the main thread, so that a late start would be recorded
        // before the check that none happened.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("0", userId());
    }

    /** Opens a forgot dialog, submits the e-mail and returns the dialog. */
    private static Dialog forgot(Login login, int link, String mail) {
        // link is the id of either forgot link. Both open a dialog with a mail field and done and
        // cancel buttons.
        login.findViewById(link).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.mail)).setText(mail);
        dialog.findViewById(R.id.done).performClick();
        return dialog;
    }

    @Test
    public void forgotPasswordAndUserName() {
        Login login = login();
        for (int link : new int[] {ViewIds.forgot_password, ViewIds.forgot_username}) {
            ShadowToast.reset();
            // An empty address is refused locally and the dialog stays open, so the same dialog is
            // reused for the unknown address.
            Dialog dialog = forgot(login, link, "");
            assertEquals("Please enter registered Email ID", ShadowToast.getTextOfLatestToast());
            ((EditText) dialog.findViewById(R.id.mail)).setText("nobody@mail.example");
            dialog.findViewById(R.id.done).performClick();
            toast("Email ID not found.");
            assertTrue(dialog.isShowing());
            // After a refusal the dialog stays showing until cancel closes it.
            dialog.findViewById(R.id.cancel).performClick();
            assertFalse(dialog.isShowing());

            // A registered address gets Success and closes its dialog; each pass sends one mail.
            Dialog again = forgot(login, link, "player1@mail.example");
            toast("Success");
            assertFalse(again.isShowing());
        }
        // There is one mail per link, two in total. The loop runs the password link first, so
        // index 1 is the mail from the user-name pass.
        synchronized (Backend.state()) {
            assertEquals(2, Backend.state().outbox.size());
            assertEquals("player1@mail.example", Backend.state().outbox.get(1).to);
        }
    }

    @Test
    public void googleSignIn() {
        Login login = login();
        // Three kinds of refusal: an unknown e-mail, a blocked one, and a registered e-mail whose
        // account has no ID token, which is refused as if it were unknown. None of them stores an
        // id.
        googleSignIn(login, "nobody@mail.example");
        toast("No account found. Please try to register");
        googleSignIn(login, "blocked1@mail.example");
        toast("This account has been BLOCKED");
        googleSignIn(login, "player2@mail.example", null);
        toast("No account found. Please try to register");
        assertEquals("0", userId());

        // The same registered e-mail, now with a token, signs in user "2".
        googleSignIn(login, "player2@mail.example");
        assertEquals(DrawerActivity.class.getName(), AppSupport.nextStarted(login).getComponent().getClassName());
        assertEquals("2", userId());
    }

    /**
     * Fills every field of a new Register screen. The form is sent by the Google button, so
     * callers follow this with googleSignIn.
     */
    private static Register register(String user, String mobile, String promo) {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        ((EditText) register.findViewById(ViewIds.firstname)).setText("New");
        ((EditText) register.findViewById(ViewIds.lastname)).setText("Comer");
        ((EditText) register.findViewById(ViewIds.username)).setText(user);
        ((EditText) register.findViewById(ViewIds.mobileNumber)).setText(mobile);
        ((EditText) register.findViewById(ViewIds.password)).setText("newpass");
        ((EditText) register.findViewById(ViewIds.promocode)).setText(promo);
        return register;
    }

    @Test
    public void registerCreatesAUserWhoCanSignIn() {
        // The promo code is a user name: "player2" makes user "2" the referrer of the new user.
        Register register = register("newcomer", "9111111111", "player2");
        googleSignIn(register, "newcomer@mail.example");
        // the latest started first: the home screen, over the launcher
        assertEquals(DrawerActivity.class.getName(), AppSupport.nextStarted(register).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), AppSupport.nextStarted(register).getComponent().getClassName());
        String id = userId();
        synchronized (Backend.state()) {
            State s = Backend.state();
            // The backend user must have the id the app stored and the Google e-mail, and the
            // newest referral must link referrer "2" to that id.
            State.User u = backendUser("newcomer");
            assertEquals(id, u.id);
            assertEquals("newcomer@mail.example", u.email);
            State.Referral r = s.referrals.get(s.referrals.size() - 1);
            assertEquals("2", r.referrerId);
            assertEquals(id, r.refereeId);
        }

        // Clearing the stored id signs the user out, so the Login screen shows its form instead of
        // moving straight on.
        new UserPreferences(RuntimeEnvironment.getApplication()).removeUserId();
        Login login = login();
        // The password typed at registration works for a normal sign-in and yields the same id.
        signInWith(login, "newcomer", "newpass");
        assertEquals(DrawerActivity.class.getName(), AppSupport.nextStarted(login).getComponent().getClassName());
        assertEquals(id, userId());
    }

    @Test
    public void registerRefusals() {
        // Local checks run before the Google button starts anything. A blank last name, and then a
        // five-digit mobile number, are each refused with a toast and no for-result start.
        Register register = register("newcomer", "9111111111", "");
        ((EditText) register.findViewById(ViewIds.lastname)).setText("");
        ((ViewGroup) register.findViewById(ViewIds.google_signIn)).getChildAt(0).performClick();
        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(ViewIds.lastname)).setText("Comer");
        ((EditText) register.findViewById(ViewIds.mobileNumber)).setText("91111");
        ((ViewGroup) register.findViewById(ViewIds.google_signIn)).getChildAt(0).performClick();
        assertEquals("Please enter correct mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivityForResult());

        // Columns: user name, mobile, promo code, Google e-mail and expected toast. Each row
        // breaks exactly one rule against the users already in the backend.
        String[][] cases = {
                {"player2", "9111111111", "", "newcomer@mail.example", "Username already exist. Please try another username"},
                {"newcomer", "9111111111", "nobody", "newcomer@mail.example", "Wrong promo code! Please check again."},
                {"newcomer", "9000000001", "", "newcomer@mail.example", "Phone no already exist or BLOCKED."},
                {"newcomer", "9111111111", "", "player1@mail.example", "Email ID already registered."},
        };
        for (String[] c : cases) {
            // Each case gets a fresh screen and cleared toasts, so the expected message must come
            // from this case.
            ShadowToast.reset();
            Register r = register(c[0], c[1], c[2]);
            googleSignIn(r, c[3]);
            toast(c[4]);
            assertNull(shadowOf(r).getNextStartedActivity());
        }
        // A valid form whose Google account has no token fails with the generic error, and no user
        // named newcomer is created.
        googleSignIn(register("newcomer", "9111111111", ""), "newcomer@mail.example", null);
        toast("Something went wrong! Please try again.");
        assertNull(backendUser("newcomer"));
        assertEquals("0", userId());
    }

    @Test
    public void brokenSignInAndRegistrationRepliesShowTheError() {
        // The login endpoint answers with HTML. The sign-in screen words its error without the
        // final full stop that the register screen uses.
        Backend.brokenAnswers.put("login.php", "<html>oops</html>");
        signInWith(login(), "player1", "secret1");
        toast("Something went wrong! Please try again");
        // Sign-up is broken only after the sign-in attempt, so the first part sees just the broken
        // login.
        Backend.brokenAnswers.put("signup_new.php", "<html>oops</html>");
        Register register = register("newcomer", "9111111111", "");
        googleSignIn(register, "newcomer@mail.example");
        toast("Something went wrong! Please try again.");
        // The latest dialog must close after the error, so nothing is left showing.
        AppSupport.waitFor("the dialog to close", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void signedInUserGoesStraightToTheHomeScreen() {
        // With id "1" already stored, Login starts the drawer during setup and finishes without
        // any input; getNextStartedActivity returns the most recent start.
        AppSupport.signIn("1");
        Login login = login();
        assertEquals(DrawerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
