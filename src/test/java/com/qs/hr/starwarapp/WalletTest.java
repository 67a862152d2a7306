/*
 * Robolectric tests that drive the MyWallet activity against the in-memory Backend and check what
 * it shows for balances, withdrawals, history and failed replies. Each test signs in a user in
 * setUp, opens the wallet and then waits on the condition passed to AppSupport.waitFor, because
 * balances, modes and history only appear once the server's replies arrive. Tests either change
 * the server's data under its State monitor or put bodies into Backend.brokenAnswers, and then
 * read back both the screen and State.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.qs.hr.starwarapp.AppSupport.text;
import static com.qs.hr.starwarapp.AppSupport.toast;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.qs.hr.starwarapp.Activities.MainActivity;
import com.qs.hr.starwarapp.Activities.MyWallet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.addmoney.TransactionFragment;
import app.addmoney.WithdrawFragment;
import app.ui.viewids.ViewIds;
import backend.Backend;
import backend.State;

/** The wallet screen: balances, coin info, tabs, withdrawal and history (adding money: PaymentTest). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    /**
     * Robolectric's setup() takes the activity through create, start, resume and visible, so its
     * views exist and its first requests have been sent.
     */
    private static MyWallet openWallet() {
        return Robolectric.buildActivity(MyWallet.class).setup().get();
    }

    @Test
    public void walletShowsBalancesCoinInfoTabsAndGoesBack() {
        MyWallet wallet = openWallet();
        AppSupport.waitFor("the balances", () -> text(wallet.getWindow().getDecorView(), ViewIds.walletBalance).equals("500"));
        assertEquals("50", text(wallet.getWindow().getDecorView(), ViewIds.coinBalance));
        assertEquals("My Wallet", text(wallet.getWindow().getDecorView(), ViewIds.tvtitle));

        // The tests depend on this tab order: pager page 1 is the withdraw form and page 2 is the
        // history.
        TabLayout tabs = wallet.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("CREDIT", tabs.getTabAt(0).getText().toString());
        assertEquals("REDEEM", tabs.getTabAt(1).getText().toString());
        assertEquals("HISTORY", tabs.getTabAt(2).getText().toString());

        wallet.findViewById(ViewIds.whatis).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());

        wallet.findViewById(ViewIds.ivBack).performClick();
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void unknownWalletShowsNotFound() {
        // User 999 has no wallet record, so the balance request fails and the activity shows a
        // toast.
        AppSupport.signIn("999");
        openWallet();
        toast("wallet record not found!!.");
    }

    /**
     * Switches to the redeem page and returns its WithdrawFragment once both the mode list and the
     * charge line have loaded. The fragment list is scanned again on each check because the pager
     * only makes the fragment after setCurrentItem.
     */
    private static WithdrawFragment withdrawTab(MyWallet wallet) {
        ViewPager pager = wallet.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        // A one-element array lets the lambda hand the found fragment back out.
        WithdrawFragment[] found = new WithdrawFragment[1];
        AppSupport.waitFor("the modes and the charge", () -> {
            for (androidx.fragment.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof WithdrawFragment) found[0] = (WithdrawFragment) f;
            }
            return found[0] != null && found[0].getView() != null
                    && ((Spinner) found[0].getView().findViewById(R.id.withdraw_type)).getCount() == 3
                    && text(found[0].getView(), R.id.tc).length() > 0;
        });
        return found[0];
    }

    @Test
    public void withdrawShowsModesChargeAndChecksThenRequests() {
        MyWallet wallet = openWallet();
        View root = withdrawTab(wallet).getView();
        Spinner modes = root.findViewById(R.id.withdraw_type);
        assertEquals("Paytm", modes.getItemAtPosition(0));
        assertEquals("*Transaction charges 2%", text(root, R.id.tc));

        EditText amount = root.findViewById(R.id.amountWithdraw);
        EditText number = root.findViewById(R.id.numberWithdraw);
        // At the 2% charge, 200 gives a deduction of 200 × 0.02 = 4.0 and a payout of 196.0. These
        // figures update while the amount is typed.
        amount.setText("200");
        assertEquals("- 4.0", text(root, ViewIds.deduction));
        assertEquals("196.0", text(root, ViewIds.charges));
        assertEquals("200", text(root, ViewIds.amount_withdraw));

        View error = root.findViewById(R.id.errorMsg);
        root.findViewById(R.id.withdrawButton).performClick();   // no number
        assertEquals(View.VISIBLE, error.getVisibility());
        // Hiding the error again means the next assertion proves that the under-100 check showed
        // it, not the earlier missing-number check.
        error.setVisibility(View.GONE);
        number.setText("9000000001");
        amount.setText("50");
        root.findViewById(R.id.withdrawButton).performClick();   // under 100
        assertEquals(View.VISIBLE, error.getVisibility());

        // 1000 is more than the 500 balance, so the screen answers with a toast and the balance
        // stays the same.
        amount.setText("1000");
        root.findViewById(R.id.withdrawButton).performClick();
        AppSupport.waitFor("the not-enough toast",
                () -> "You don't have enough money to withdraw.".equals(ShadowToast.getTextOfLatestToast()));

        modes.setSelection(1);
        // Running the main looper lets the spinner's selection callback fire before the next click
        // reads the mode.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        amount.setText("200");
        root.findViewById(R.id.withdrawButton).performClick();
        AppSupport.waitFor("the success dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        assertEquals("", amount.getText().toString());
        assertEquals("", number.getText().toString());
        // 500 − 200 = 300. The rejected 1000 request took nothing off the balance.
        AppSupport.waitFor("the new balance", () -> text(wallet.getWindow().getDecorView(), ViewIds.walletBalance).equals("300"));
        State s = Backend.state();
        // The server's handler threads change State while holding this monitor, so reading it here
        // needs the same lock.
        synchronized (s) {
            State.Transaction t = s.transactions.get(s.transactions.size() - 1);
            assertEquals("0", t.type);
            assertEquals("UPI", t.withdrawTo);
            assertEquals("0", t.status);
        }
        // The phone number typed above must never show up in the WITHDRAW log tag.
        for (ShadowLog.LogItem line : ShadowLog.getLogsForTag("WITHDRAW")) assertFalse(line.msg.contains("9000000001"));
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        assertEquals(MyWallet.class.getName(), AppSupport.nextStarted(wallet).getComponent().getClassName());
    }

    @Test
    public void brokenBalanceReplyShowsTheError() {
        // user_balance.php now answers 200 with a status but no balance fields. The screen shows a
        // toast and falls back to a zero balance.
        Backend.brokenAnswers.put("user_balance.php", "{\"status\":\"1\"}");
        MyWallet wallet = openWallet();
        toast("Something went wrong! Please try again.");
        assertEquals("\u20b9 0", text(wallet.getWindow().getDecorView(), ViewIds.walletBalance));
    }

    @Test
    public void withdrawTabMadeAgainListsEachModeOnce() {
        MyWallet wallet = openWallet();
        WithdrawFragment tab = withdrawTab(wallet);
        // Detaching and then attaching the fragment rebuilds its view. withdrawTab waits for
        // exactly three modes, so the call below times out if the modes were added a second time.
        wallet.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        wallet.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        withdrawTab(wallet);   // three modes again, not six
    }

    @Test
    public void brokenAnswersShowTheErrorToastsAndTheEmptyHistory() {
        // The gateway reply is HTML, not JSON, and the history reply has a status but no list, so
        // one reply fails to parse and the other is empty.
        Backend.brokenAnswers.put("payment_gateways.php", "<html>oops</html>");
        Backend.brokenAnswers.put("transaction.php", "{\"status\":\"1\"}");
        MyWallet wallet = openWallet();
        AppSupport.waitFor("the gateway error", () -> ShadowToast.showedToast("Something went wrong!! Please try again"));
        ((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppSupport.waitFor("the empty history", () -> {
            View v = wallet.findViewById(R.id.noTxnLayout);
            return v != null && v.getVisibility() == View.VISIBLE;
        });
        assertTrue(ShadowToast.showedToast("Something went wrong! Please try again."));
        // Every loading dialog must close even after failed replies.
        AppSupport.waitFor("the loading dialogs to close", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void leavingTheWalletBeforeTheAnswersCrashesNothing() {
        AppSupport.leaveBeforeAnswers(() -> {
            synchronized (Backend.state()) {   // the stand-in answers once the wallet is gone
                Backend.state().settings = null;   // the gateway and charge requests then fail
                // Building and destroying the activity while holding the State monitor holds back
                // the server's route handlers, which lock it too. Their replies therefore arrive
                // only after the activity is destroyed.
                ActivityController<MyWallet> wallet = Robolectric.buildActivity(MyWallet.class).setup();
                ((ViewPager) wallet.get().findViewById(R.id.viewPager)).setCurrentItem(2, false);
                wallet.pause().stop().destroy();
            }
        });
    }

    @Test
    public void failedChargeRequestGoesBackThroughMain() {
        State s = Backend.state();
        synchronized (s) {
            s.settings = null;   // the charge handler then fails: the stand-in answers HTTP 500
        }
        MyWallet wallet = openWallet();
        // After a failed charge request the wallet starts MainActivity and finishes itself.
        assertEquals(MainActivity.class.getName(), AppSupport.nextStarted(wallet).getComponent().getClassName());
        assertTrue(wallet.isFinishing());
    }

    @Test
    public void historyListsCreditsAndDebitsOrShowsEmptyView() {
        MyWallet wallet = openWallet();
        ViewPager pager = wallet.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        RecyclerView[] list = new RecyclerView[1];
        AppSupport.waitFor("the history", () -> {
            for (androidx.fragment.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof TransactionFragment) list[0] = ((TransactionFragment) f).getTxnListRecyclerView();
            }
            // User 1's history has three entries. The test waits for the adapter to report all
            // three before laying out the list.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 3;
        });
        RecyclerView rv = list[0];
        // A RecyclerView makes no child views until it has been measured and laid out, so without
        // this getChildAt would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View debit = rv.getChildAt(0);
        // Child 0 is the redeem entry and child 2 is the credit entry; each row shows the mode and
        // the account it goes to or comes from.
        assertEquals("Redeem to: UPI (player1@upi)", text(debit, R.id.cd_from));
        assertEquals("100", text(debit, R.id.creditOrDebit));
        assertEquals("Status: Pending", text(debit, R.id.status));
        assertEquals("Date: 2025-01-15 20:05:00", text(debit, R.id.date));
        View credit = rv.getChildAt(2);
        assertEquals("Credited from: Paytm (9000000001)", text(credit, R.id.cd_from));
        assertEquals("200", text(credit, R.id.creditOrDebit));
        assertEquals("Status: Approved", text(credit, R.id.status));

        // User 2 has no transactions, so the history page shows the empty layout instead of the
        // list.
        AppSupport.signIn("2");
        MyWallet empty = openWallet();
        ((ViewPager) empty.findViewById(R.id.viewPager)).setCurrentItem(2);
        AppSupport.waitFor("the empty view", () -> {
            View v = empty.findViewById(R.id.noTxnLayout);
            return v != null && v.getVisibility() == View.VISIBLE;
        });
    }
}
