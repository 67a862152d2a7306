/*
 * Drives the refer-and-earn fragment, the referrals screen and the coupon fragment under
 * Robolectric against Backend, with each test starting from a fresh backend and user "1" signed
 * in. Replies arrive asynchronously, so every check on loaded data goes through
 * AppSupport.waitFor. Error paths are provoked by putting an HTML body into Backend.brokenAnswers
 * under one endpoint name. The coupon tests share coupons(), which hosts the fragment and waits
 * for its list, and redeem(), which drives the redeem dialog. Results are then read both from the
 * screen and from Backend.state() or user("1").
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.qs.hr.starwarapp.AppSupport.host;
import static com.qs.hr.starwarapp.AppSupport.remove;
import static com.qs.hr.starwarapp.AppSupport.toast;
import static com.qs.hr.starwarapp.AppSupport.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qs.hr.starwarapp.Activities.MyReferrals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import app.addmoney.CouponFragment;
import app.addmoney.ReferEarnFragment;
import app.ui.viewids.ViewIds;
import backend.Backend;

/** Issue 8: refer and earn, my referrals, coupons and redeeming a coupon. */
@RunWith(RobolectricTestRunner.class)
public class ReferCouponTest {

    @Before
    public void setUp() {
        // The backend is reset first and the sign-in comes after it, so no redemption, setting or
        // referral left by an earlier test carries over; myReferralsWhenThereAreNone switches to
        // user "2" itself.
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    /**
     * Sharing goes through a chooser, so the text sits two intents deep: the chooser's
     * EXTRA_INTENT holds the ACTION_SEND intent, and that intent's EXTRA_TEXT is returned. Each
     * call consumes one started intent, so the tests call it once after each share click.
     */
    private static String sharedText(AppCompatActivity activity) {
        Intent chooser = AppSupport.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void referAndEarnShowsAndSharesThePromoCode() {
        ReferEarnFragment fragment = new ReferEarnFragment();
        AppCompatActivity activity = host(fragment);
        // The code shown is the signed-in user's user name, player1, which is also the string the
        // share text must end with below.
        AppSupport.waitFor("the promo code", () -> "player1".equals(fragment.getReferCode().getText().toString()));
        assertEquals(View.GONE, fragment.getNoReferOffer().getVisibility());

        // The share button and a tap on the code itself both share the same text, and each share
        // is consumed before the next click.
        fragment.referButton.performClick();
        assertTrue(sharedText(activity).endsWith("Promo Code: player1"));
        fragment.getReferCode().performClick();
        assertTrue(sharedText(activity).endsWith("Promo Code: player1"));
        // My referrals is opened by an explicit intent, which is checked by its component class
        // name.
        fragment.my_referrals.performClick();
        assertEquals(MyReferrals.class.getName(), AppSupport.nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void referAndEarnWhenTheProgrammeIsOff() {
        synchronized (Backend.state()) {
            // The flag is a string; "0" is written before the fragment is hosted, so its very
            // first request already sees the programme as off.
            Backend.state().settings.referProgramAvailable = "0";
        }
        ReferEarnFragment fragment = new ReferEarnFragment();
        host(fragment);
        AppSupport.waitFor("the no-offer view", () -> fragment.getNoReferOffer().getVisibility() == View.VISIBLE);
        // With the programme off, no code is filled in and the code view stays empty.
        assertEquals("", fragment.getReferCode().getText().toString());
    }

    @Test
    public void referAndEarnSaysWhenItsAnswerIsBrokenAndCrashesNothingOnceLeft() {
        // The availability endpoint answers with HTML instead of the body the fragment expects,
        // and the fragment reports this with the generic toast.
        Backend.brokenAnswers.put("refer_available.php", "<html>oops</html>");
        host(new ReferEarnFragment());
        toast("Something went wrong! Please try again.");
        // Cleared before the second part, so that only the missing settings make the next request
        // fail.
        Backend.brokenAnswers.clear();
        synchronized (Backend.state()) {
            Backend.state().settings = null;   // the request then fails
        }
        ReferEarnFragment left = new ReferEarnFragment();
        // The fragment is hosted and removed inside leaveBeforeAnswers, so the failing reply lands
        // on a fragment that is already gone; the test passes when nothing throws.
        AppSupport.leaveBeforeAnswers(() -> {
            host(left);
            remove(left);
        });
    }

    @Test
    public void myReferralsListsTheReferredUsers() {
        MyReferrals screen = Robolectric.buildActivity(MyReferrals.class).setup().get();
        RecyclerView list = screen.findViewById(ViewIds.recyclerView);
        // Both conditions are needed: getChildAt below reads laid-out rows, and two children mean
        // both referrals are bound.
        AppSupport.waitFor("the referrals", () -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("2", ((TextView) screen.findViewById(ViewIds.referralsCount)).getText().toString());
        // Earnings are shown as the rupee sign, a space, then the amount.
        assertEquals("\u20b9 5", ((TextView) screen.findViewById(ViewIds.earnings)).getText().toString());
        // The expected date, name and status for each row, in list order.
        String[][] rows = {{"2025-01-03", "Arjun Mehta", "Invited"}, {"2025-01-20", "Rahul Verma", "Pending"}};
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.date)).getText().toString());
            assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.username)).getText().toString());
            assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.status)).getText().toString());
        }
    }

    @Test
    public void myReferralsWhenThereAreNone() {
        AppSupport.signIn("2");
        MyReferrals screen = Robolectric.buildActivity(MyReferrals.class).setup().get();
        // User "2" has no referrals, so the empty view shows, the list container is hidden and the
        // count reads zero.
        View none = screen.findViewById(ViewIds.noRefersLL);
        AppSupport.waitFor("the empty view", () -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(ViewIds.refersListLL).getVisibility());
        assertEquals("0", ((TextView) screen.findViewById(ViewIds.referralsCount)).getText().toString());
    }

    @Test
    public void myReferralsBrokenReplyShowsTheError() {
        Backend.brokenAnswers.put("my_referrals.php", "<html>oops</html>");
        MyReferrals screen = Robolectric.buildActivity(MyReferrals.class).setup().get();
        toast("Something went wrong! Please try again.");
        // After the error, the progress dialog must be dismissed rather than left showing.
        assertFalse(screen.getProgressDialog().getDialog().isShowing());
    }

    private static CouponFragment coupons() {
        CouponFragment fragment = new CouponFragment();
        host(fragment);
        // Four coupons must be bound and more than one row laid out, because couponListAndDetails
        // reads the second row with getChildAt(1).
        AppSupport.waitFor("the coupons", () -> fragment.coupon_list.getAdapter() != null
                && fragment.coupon_list.getAdapter().getItemCount() == 4 && fragment.coupon_list.getChildCount() > 1);
        return fragment;
    }

    @Test
    public void couponListAndDetails() {
        CouponFragment fragment = coupons();
        View row = fragment.coupon_list.getChildAt(1);
        assertEquals("Code: PLAY5", ((TextView) row.findViewById(R.id.code)).getText().toString());
        ImageView image = row.findViewById(R.id.coupon_image);
        // Picasso hands its results over after a 200 ms batch delay on Robolectric's clock: let that clock run
        AppSupport.waitFor("the coupon image", () -> {
            // Each check advances that clock by 50 ms, so the 200 ms delay has passed after about
            // four checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return image.getDrawable() != null;
        });

        // The detail link on a row opens a dialog showing the code, its description, the
        // eligibility rule and how many matches the user has played.
        row.findViewById(R.id.detail).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        assertEquals("PLAY5", ((TextView) details.findViewById(R.id.code)).getText().toString());
        assertEquals("25 coins once you have played 5 matches.", ((TextView) details.findViewById(R.id.detail)).getText().toString());
        assertEquals("You have to participate in 5 matches to redeem this Coupon",
                ((TextView) details.findViewById(R.id.eligibility)).getText().toString());
        assertEquals("8 matches played", ((TextView) details.findViewById(R.id.matches)).getText().toString());
    }

    /** Opens the redeem dialog, types the code and taps redeem. */
    private static void redeem(CouponFragment fragment, String code) {
        // Reset so that the latest toast read after this call comes from this redemption.
        ShadowToast.reset();
        fragment.use_coupon.performClick();
        ShadowLooper.idleMainLooper(); // the dialog shows, and its reveal sets up the redeem button
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.coupon_code)).setText(code);
        // Redeem is tapped without waiting; callers wait for the resulting toast themselves.
        dialog.findViewById(R.id.redeem).performClick();
    }

    @Test
    public void redeemACoupon() {
        CouponFragment fragment = coupons();
        RecyclerView.Adapter<?> before = fragment.coupon_list.getAdapter();
        // WELCOME10 adds 10 coins. The list reloads by getting a new adapter, so the wait below
        // compares adapter references, not contents.
        redeem(fragment, "WELCOME10");
        toast("10 coins added to your coin balance.");
        AppSupport.waitFor("the reloaded list", () -> fragment.coupon_list.getAdapter() != before);
        // compareTo ignores BigDecimal scale, so 60.00 would match as well. The balance that stays
        // 50 in redeemRefusals becomes 50 + 10 = 60 here.
        assertEquals(0, new BigDecimal("60").compareTo(user("1").coinBalance));
    }

    @Test
    public void leavingBeforeTheRedeemAnswersCrashesNothing() {
        CouponFragment fragment = coupons();
        // The redeem request is sent and the fragment removed before the answer comes; the test
        // passes when the late answer crashes nothing.
        AppSupport.leaveBeforeAnswers(() -> {
            redeem(fragment, "NOSUCH");
            remove(fragment);
        });
    }

    @Test
    public void redeemRefusals() {
        CouponFragment fragment = coupons();
        // A code made of blanks is refused at once with a toast, so the latest toast can be read
        // without waiting.
        redeem(fragment, "  ");
        assertEquals("Please enter coupon code", ShadowToast.getTextOfLatestToast());

        // An unknown code is refused by the backend. The balance stays 50 and the coupon-use list
        // still holds one entry, so a refused code records no use.
        redeem(fragment, "NOSUCH");
        toast("Invalid coupon code.");
        assertEquals(0, new BigDecimal("50").compareTo(user("1").coinBalance));
        synchronized (Backend.state()) {
            assertEquals(1, Backend.state().couponUses.size());
        }
    }
}
