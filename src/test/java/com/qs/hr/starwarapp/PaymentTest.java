/*
 * Tests adding money from the wallet's add-money tab. The tab checks the amount, then opens the
 * screen for the gateway named in the backend State settings: Money, RpActivity or PM, or only a
 * toast for an unknown name. Paytm outcomes are set through PaytmPGService's test switch, which
 * the After hook turns off again so a paid answer never carries into the next test. The Razorpay
 * test reads the checkout options and calls the payment callbacks directly. Balances are compared
 * with compareTo so their scale does not matter.
 */
package com.qs.hr.starwarapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.qs.hr.starwarapp.AppSupport.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.paytm.pgsdk.PaytmPGService;
import com.qs.hr.starwarapp.Activities.Money;
import com.qs.hr.starwarapp.Activities.MyWallet;
import com.qs.hr.starwarapp.Activities.PM;
import com.qs.hr.starwarapp.Activities.RpActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.addmoney.AddMoneyFragment;
import backend.Backend;
import backend.State;

/** Adding money: the gateway choice and the amount checks, Paytm, Razorpay and PayUmoney. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() {
        AppSupport.freshBackend();
        AppSupport.signIn("1");
    }

    @After
    public void noPendingPaidAnswer() {
        PaytmPGService.setTestPaid(false);
    }

    private static void useGateway(String gateway) {
        State s = Backend.state();
        synchronized (s) {
            // The gateway is read when the wallet loads, so it must be set before addMoney()
            // builds the wallet.
            s.settings.gateway = gateway;
        }
    }

    /** Opens the wallet's CREDIT tab with the gateway loaded, types the amount and taps ADD MONEY. */
    private static MyWallet addMoney(String amount) {
        MyWallet wallet = Robolectric.buildActivity(MyWallet.class).setup().get();
        // A one-element array lets the polling lambda hand the found fragment back, since a lambda
        // cannot assign a local variable.
        AddMoneyFragment[] tab = new AddMoneyFragment[1];
        // The fragment list is scanned again on every poll. The tab counts as ready only once its
        // progress dialog exists and has closed, which means the gateway has loaded.
        AppSupport.waitFor("the gateway", () -> {
            for (androidx.fragment.app.Fragment f : wallet.getSupportFragmentManager().getFragments()) {
                if (f instanceof AddMoneyFragment) tab[0] = (AddMoneyFragment) f;
            }
            return tab[0] != null && tab[0].progressDialog != null && !tab[0].getProgressDialog().getDialog().isShowing();
        });
        View root = tab[0].getView();
        ((EditText) root.findViewById(R.id.amountEditText)).setText(amount);
        root.findViewById(R.id.addButton).performClick();
        return wallet;
    }

    @Test
    public void amountChecksShowTheError() {
        // An empty amount shows the error message.
        MyWallet wallet = addMoney("");
        View error = wallet.findViewById(R.id.errorMessage);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error is hidden again so the second check proves that "19" shows it anew.
        error.setVisibility(View.GONE);
        ((EditText) wallet.findViewById(R.id.amountEditText)).setText("19");
        wallet.findViewById(R.id.addButton).performClick();
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    @Test
    public void eachGatewayOpensItsScreenWithTheAmount() {
        // A fresh State's gateway leads to Money, and the amount passes through unchanged as a
        // string extra.
        Intent paytm = AppSupport.nextStarted(addMoney("50"));
        assertEquals(Money.class.getName(), paytm.getComponent().getClassName());
        assertEquals("50", paytm.getStringExtra("amount"));

        useGateway("razorpay");
        Intent rp = AppSupport.nextStarted(addMoney("60"));
        assertEquals(RpActivity.class.getName(), rp.getComponent().getClassName());
        assertEquals("60", rp.getStringExtra("amount"));

        useGateway("payumoney");
        Intent pm = AppSupport.nextStarted(addMoney("70"));
        assertEquals(PM.class.getName(), pm.getComponent().getClassName());
        assertEquals("70", pm.getStringExtra("amount"));

        useGateway("other");
        // An unknown gateway opens no screen and shows only the toast.
        addMoney("80");
        assertEquals("Sorry! You can't make payment right now. Please try again after sometime.",
                ShadowToast.getTextOfLatestToast());
    }

    private static Money paytm(String amount) {
        // Money needs only the amount extra to start its payment.
        return Robolectric.buildActivity(Money.class, new Intent().putExtra("amount", amount)).setup().get();
    }

    @Test
    public void unpaidPaytmShowsTheError() {
        // With the switch left unpaid, the payment fails with the toast and the balance stays at
        // 500.
        paytm("50");
        AppSupport.waitFor("the transaction error", () ->
                "Transaction error! Please try again after sometime.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, new BigDecimal("500").compareTo(user("1").balance));
    }

    @Test
    public void paidPaytmAddsMoneyAndOpensTheWallet() {
        // A paid answer credits 500 + 50 = 550, records a transaction from Paytm, opens MyWallet
        // and finishes Money.
        PaytmPGService.setTestPaid(true);
        Money money = paytm("50");
        assertEquals(MyWallet.class.getName(), AppSupport.nextStarted(money).getComponent().getClassName());
        assertTrue(money.isFinishing());
        assertEquals(0, new BigDecimal("550").compareTo(user("1").balance));
        State s = Backend.state();
        synchronized (s) {
            State.Transaction t = s.transactions.get(s.transactions.size() - 1);
            assertEquals("1", t.type);
            assertEquals("Paytm", t.creditFrom);
        }
    }

    @Test
    public void brokenPaytmRepliesCloseTheDialogOrShowTheError() {
        // With gk.php broken, the progress dialog must still close.
        Backend.brokenAnswers.put("gk.php", "<html>error</html>");
        Money money = paytm("50");
        AppSupport.waitFor("the dialog to close", () -> !money.getProgressDialog().getDialog().isShowing());

        // Clearing the map first leaves only add_money.php broken, so the paid answer now fails at
        // the crediting step and shows the toast.
        Backend.brokenAnswers.clear();
        Backend.brokenAnswers.put("add_money.php", "<html>error</html>");
        PaytmPGService.setTestPaid(true);
        paytm("50");
        AppSupport.toast("Something went wrong! Please try again later.");
    }

    @Test
    public void razorpayOpensCheckoutAndAPaymentAddsMoney() throws Exception {
        RpActivity rp = Robolectric.buildActivity(RpActivity.class, new Intent().putExtra("amount", "50")).setup().get();
        Intent checkout = AppSupport.nextStarted(rp);
        assertEquals("com.razorpay.CheckoutActivity", checkout.getComponent().getClassName());
        JSONObject options = new JSONObject(checkout.getStringExtra("OPTIONS"));
        // Razorpay takes the amount in paise, so 50 becomes 50 × 100 = 5000. Email and contact are
        // prefilled from user "1".
        assertEquals("5000", options.getString("amount"));
        assertEquals("player1@mail.example", options.getString("prefill.email"));
        assertEquals("9000000001", options.getString("prefill.contact"));

        // The success callback is called as checkout would call it; it credits 550 and opens
        // MyWallet.
        rp.onPaymentSuccess("pay_test_1");
        assertEquals(MyWallet.class.getName(), AppSupport.nextStarted(rp).getComponent().getClassName());
        assertEquals(0, new BigDecimal("550").compareTo(user("1").balance));

        RpActivity failed = Robolectric.buildActivity(RpActivity.class, new Intent().putExtra("amount", "50")).setup().get();
        // This call takes the checkout intent off the started list. An error callback then
        // finishes the activity.
        AppSupport.nextStarted(failed);
        failed.onPaymentError(0, "cancelled");
        assertTrue(failed.isFinishing());
    }
}
