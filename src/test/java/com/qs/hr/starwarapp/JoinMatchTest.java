/*
 * Tests JoinMatchConfirmation with the extras a match list sends, taken from a seed event in the
 * backend State. The helper open() builds the intent and waits until the balances have loaded
 * before any test acts. joined() and event() read State under its lock to confirm what the server
 * side holds. The tests cover the rows shown per team size, the countdown text, a balance too low
 * to join, and the order of checks on join. They also cover the free-match "full" answer, the
 * three cancel outcomes, a comma-decimal locale, and broken replies. Money is compared through
 * stripTrailingZeros so that a scale such as "490.00" still reads "490".
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.click;
import static com.qs.hr.starwarapp.AppSupport.toast;
import static com.qs.hr.starwarapp.AppSupport.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qs.hr.starwarapp.Activities.JoinMatchConfirmation;
import com.qs.hr.starwarapp.Activities.MyWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

/** Joining a match and cancelling a joining on JoinMatchConfirmation, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JoinMatchTest {

    @Before
    public void setUp() {
        // User "1" starts with balance 500 and coin 50, and many assertions below rely on these
        // seed values.
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    /** Opens the screen with the extras the match lists send for a seed event; waits for the balances. */
    private static JoinMatchConfirmation open(String eventId) {
        // An id with no seed event throws an AssertionError, so a mistyped id fails the test at
        // once rather than opening a blank screen.
        State.Event e = event(eventId);
        // dateTimes joins the event date and time with one space, and the countdown text is worked
        // out from that value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinMatchConfirmation.class)
                .putExtra("entry_fee", e.entryFee)
                .putExtra("event_id", e.id)
                .putExtra("game_id", e.gameId)
                .putExtra("total_winner", e.totalWinner)
                .putExtra("dateTimes", e.eventDate + " " + e.eventTime);
        JoinMatchConfirmation screen = Robolectric.buildActivity(JoinMatchConfirmation.class, intent).setup().get();
        // every user these tests sign in as has coins, so the coin balance leaves "0" once the balances are in
        AppSupport.waitFor("the balances", () -> !text(screen, ViewIds.coinBalance).equals("0"));
        return screen;
    }

    private static State.Event event(String id) {
        State s = Backend.state();
        // State is written by request handling on other threads, so every read holds its lock; the
        // scan returns the first event with the id.
        synchronized (s) {
            for (State.Event e : s.events) if (e.id.equals(id)) return e;
        }
        // The throw runs only after the whole list has been scanned without a match.
        throw new AssertionError("no seed event " + id);
    }

    private static boolean joined(String eventId, String userId, String name) {
        State s = Backend.state();
        synchronized (s) {
            for (State.Join j : s.joins) {
                // All three fields must match, so the same user joined under a different game name
                // does not count.
                if (j.eventId.equals(eventId) && j.userId.equals(userId) && j.userGameId.equals(name)) return true;
            }
        }
        return false;
    }

    private static int visibility(android.app.Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void screenShowsFeeBalancesBannerAndOneRowPerTeamMember() {
        // Event 102 costs 20, and user "1" is already joined to it as P1_Ghost. Row 1 therefore
        // shows that name with Cancel, row 2 offers Join, and rows 3 and 4 are hidden.
        JoinMatchConfirmation duo = open("102");
        assertEquals("20", text(duo, ViewIds.entryFee));
        assertEquals("500", text(duo, ViewIds.balance));
        assertEquals("50", text(duo, ViewIds.coinBalance));
        // The banner loads on its own schedule, so the test waits for it before reading the member
        // text.
        AppSupport.waitFor("the banner", duo::getBannerLoaded);
        assertEquals("You can add upto 2 players", text(duo, ViewIds.memberText));
        assertEquals("P1_Ghost", text(duo, ViewIds.player_1));
        assertEquals("Cancel", text(duo, ViewIds.join_player_1));
        assertEquals("Join", text(duo, ViewIds.join_player_2));
        assertEquals(View.GONE, visibility(duo, ViewIds.player_3));
        assertEquals(View.GONE, visibility(duo, ViewIds.join_player_4));
        assertEquals(View.GONE, visibility(duo, ViewIds.statusTextView));
        assertEquals(View.VISIBLE, visibility(duo, ViewIds.chooseWalletLayout));

        // Solo event 101 allows one player, so rows 2 and up are hidden.
        JoinMatchConfirmation solo = open("101");
        assertEquals("You can add only 1 player", text(solo, ViewIds.memberText));
        assertEquals(View.GONE, visibility(solo, ViewIds.player_2));
        assertEquals(View.GONE, visibility(solo, ViewIds.join_player_2));

        // Squad event 201 allows four players, so all four rows and their buttons are visible.
        JoinMatchConfirmation squad = open("201");
        assertEquals("You can add upto 4 players", text(squad, ViewIds.memberText));
        assertEquals(View.VISIBLE, visibility(squad, ViewIds.player_4));
        assertEquals(View.VISIBLE, visibility(squad, ViewIds.join_player_4));
    }

    @Test
    public void countdownShowsTimeLeftStartSoonAndEnded() {
        // 102 starts in four hours (less one minute at most), 104 in twenty minutes, 106 began fifteen minutes ago.
        assertTrue(text(open("102"), ViewIds.memberCanelMatch).startsWith("Match starts in 03:5"));
        assertEquals("Match will start soon", text(open("104"), ViewIds.memberCanelMatch));
        assertEquals("Match Ended", text(open("106"), ViewIds.memberCanelMatch));
    }

    @Test
    public void lowBalanceShowsInsufficientAndAddMoneyOpensMyWallet() {
        AppSupport.signIn("6"); // rookie6: balance 0, coin 5; match 101 costs 10
        JoinMatchConfirmation screen = open("101");
        // With balance 0 against a fee of 10, the status text appears, the wallet choice is
        // hidden, Add Money is shown, and the Join button is disabled.
        assertEquals(View.VISIBLE, visibility(screen, ViewIds.statusTextView));
        assertEquals(screen.getString(R.string.insufficientBalanceText), text(screen, ViewIds.statusTextView));
        assertEquals(View.GONE, visibility(screen, ViewIds.chooseWalletLayout));
        assertEquals(View.VISIBLE, visibility(screen, ViewIds.addMoneyLL));
        assertFalse(screen.findViewById(ViewIds.join_player_1).isEnabled());

        // Add Money opens MyWallet and also finishes this screen, so going back does not return to
        // it.
        screen.findViewById(ViewIds.addMoneyButton).performClick();
        assertEquals(MyWallet.class.getName(), AppSupport.nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void joiningAPlayerTakesTheFeeAndTheMatchReadsJoined() {
        JoinMatchConfirmation screen = open("101");
        ((TextView) screen.findViewById(ViewIds.player_1)).setText("P1_Nova");
        // A balance must be chosen before Join is tapped, or the tap only shows "Please select
        // wallet".
        screen.findViewById(ViewIds.chooseWalletBalance).performClick();
        screen.findViewById(ViewIds.join_player_1).performClick();

        Dialog fee = ShadowDialog.getLatestDialog();
        assertTrue(fee.isShowing());
        // The fee dialog shows the fee of 10 split into an entry line and a GST line.
        assertEquals("₹ 8.47", ((TextView) fee.findViewById(R.id.entry_fee)).getText().toString());
        assertEquals("+ ₹ 1.52", ((TextView) fee.findViewById(R.id.gst)).getText().toString());
        click(fee, R.id.join);

        toast("Successfully joined in event");
        // The join reply arrives later, so the test waits for row 1 to flip to Cancel. By then the
        // dialog is closed and 500 − 10 = 490 is shown and stored.
        AppSupport.waitFor("the row to turn to Cancel", () -> text(screen, ViewIds.join_player_1).equals("Cancel"));
        assertFalse(fee.isShowing());
        assertEquals("490", text(screen, ViewIds.balance));
        assertTrue(joined("101", "1", "P1_Nova"));
        assertEquals("490", user("1").balance.stripTrailingZeros().toPlainString());
    }

    @Test
    public void joinChecksTheNameAndTheChosenBalanceAndShowsTheServersRefusal() {
        // The checks run in a fixed order: a missing name is caught first, then a missing wallet
        // choice, and only after both does the request reach the server. Event 105 then refuses,
        // nothing is joined, and the balance stays at 500.
        JoinMatchConfirmation screen = open("105"); // registration closed
        screen.findViewById(ViewIds.join_player_1).performClick();
        assertEquals("ENTER GAME USER NAME 1", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(ViewIds.player_1)).setText("P1_Late");
        screen.findViewById(ViewIds.join_player_1).performClick();
        assertEquals("Please select wallet", ShadowToast.getTextOfLatestToast());

        screen.findViewById(ViewIds.chooseWalletBalance).performClick();
        screen.findViewById(ViewIds.join_player_1).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.join);
        toast("Error in joining match! Please try again.");
        assertFalse(joined("105", "1", "P1_Late"));
        assertEquals("500", user("1").balance.stripTrailingZeros().toPlainString());
    }

    @Test
    public void freeMatchShowsNoAdAndJoiningGoesOnToTheFullMatchAnswer() {
        JoinMatchConfirmation screen = open("103"); // free (fee "0"): the rewarded video is requested, never fills
        // No other activity is started when the free match opens, because the ad never fills.
        assertNull(shadowOf(screen).getNextStartedActivity());
        ((TextView) screen.findViewById(ViewIds.player_1)).setText("P1_Free");
        // A free match is joined against the coin balance.
        screen.findViewById(ViewIds.chooseCoinBalance).performClick();
        screen.findViewById(ViewIds.join_player_1).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.join);

        // The server answers that the match is full, so the row keeps its Join label and no
        // joining is stored.
        toast("Match already full. Please join in another match.");
        assertEquals("Join", text(screen, ViewIds.join_player_1));
        assertFalse(joined("103", "1", "P1_Free"));
    }

    @Test
    public void cancellingAJoiningRefundsAndGoesBack() {
        JoinMatchConfirmation screen = open("102");
        // Row 1 is already joined, so the tap opens a yes/no confirmation instead of the fee
        // dialog; answering No keeps the joining.
        screen.findViewById(ViewIds.join_player_1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.no);
        assertFalse(confirm.isShowing());
        assertTrue(joined("102", "1", "P1_Ghost"));

        screen.findViewById(ViewIds.join_player_1).performClick();
        // Yes cancels the joining: the fee of 20 is refunded, giving 500 + 20 = 520, the joining
        // is removed and the screen finishes.
        click(ShadowDialog.getLatestDialog(), R.id.yes);
        toast("Joining cancelled. 20 refunded to your wallet.");
        assertTrue(screen.isFinishing());
        assertFalse(joined("102", "1", "P1_Ghost"));
        assertEquals("520", user("1").balance.stripTrailingZeros().toPlainString());
    }

    @Test
    public void cancelTooCloseToTheStartShowsTheCantCancelDialog() {
        JoinMatchConfirmation screen = open("104");
        screen.findViewById(ViewIds.join_player_1).performClick();
        // Event 104 starts in twenty minutes, so the cancel is refused.
        click(ShadowDialog.getLatestDialog(), R.id.yes);

        // The confirmation dialog stays the latest dialog until the reply arrives, so the test
        // waits for one that has an ok button.
        AppSupport.waitFor("the can't-cancel dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        Dialog cantCancel = ShadowDialog.getLatestDialog();
        assertTrue(cantCancel.isShowing());
        click(cantCancel, R.id.ok);
        assertFalse(cantCancel.isShowing());
        // After the refusal the screen stays open and the P1_Early joining is kept.
        assertFalse(screen.isFinishing());
        assertTrue(joined("104", "1", "P1_Early"));
    }

    @Test
    public void cancelOfAJoiningTheServerNoLongerHasShowsItsMessage() {
        JoinMatchConfirmation screen = open("102");
        State s = Backend.state();
        synchronized (s) {
            // Removing the joining from State before the tap means the server no longer has it, so
            // the cancel must end with a message while the screen stays open.
            s.joins.removeIf(j -> j.eventId.equals("102") && j.userId.equals("1"));
        }
        screen.findViewById(ViewIds.join_player_1).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.yes);
        toast("No such joining found.");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void feeDialogOpensUnderACommaLocale() {
        JoinMatchConfirmation screen = open("101");
        ((TextView) screen.findViewById(ViewIds.player_1)).setText("P1_Nova");
        screen.findViewById(ViewIds.chooseWalletBalance).performClick();
        Locale before = Locale.getDefault();
        // Under the German locale the comma is the decimal separator. The tap happens under that
        // locale, and the finally block restores the previous default even if the click throws, so
        // no later test inherits it.
        Locale.setDefault(Locale.GERMANY);
        try {
            screen.findViewById(ViewIds.join_player_1).performClick();
        } finally {
            Locale.setDefault(before);
        }
        // The fee must still read "8.47" with a dot when the dialog was built under the comma
        // locale.
        assertEquals("₹ 8.47", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.entry_fee)).getText().toString());
    }

    @Test
    public void brokenRepliesShowTheErrorAndCloseTheLoader() {
        JoinMatchConfirmation screen = open("102");
        // brokenAnswers is keyed by endpoint file name and replies with the given HTML body
        // instead of the usual answer. Here the join, cancel and balance endpoints are all broken
        // at once.
        Backend.brokenAnswers.put("join_match_u1.php", "<html>oops</html>");
        Backend.brokenAnswers.put("cancel_match_joining.php", "<html>oops</html>");
        Backend.brokenAnswers.put("match_join_balance.php", "<html>oops</html>");
        ((TextView) screen.findViewById(ViewIds.player_2)).setText("P2_New");
        screen.findViewById(ViewIds.chooseWalletBalance).performClick();
        screen.findViewById(ViewIds.join_player_2).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.join);
        Dialog loader = ShadowDialog.getLatestDialog();
        toast("Something went wrong! Please try again.");
        assertFalse(loader.isShowing());

        // Row 1 is P1_Ghost's joining, so the tap is a cancel that reaches the broken cancel
        // endpoint. Both the loader and the confirmation must close.
        screen.findViewById(ViewIds.join_player_1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm, R.id.yes);
        toast("Error cancelling. Please try again.");
        assertFalse(loader.isShowing());
        assertFalse(confirm.isShowing());

        // The screen is reopened without open() because the broken balance reply never moves the
        // coin balance off "0", so open()'s wait would never end. The balance then reads " 0" with
        // a leading space.
        JoinMatchConfirmation again = Robolectric.buildActivity(JoinMatchConfirmation.class, screen.getIntent()).setup().get();
        toast("Something went wrong! Please try again.");
        assertEquals(" 0", text(again, ViewIds.balance));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
