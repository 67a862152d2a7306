/*
 * Stand-in for the app's backend (not part of the app): wallet endpoints (user_balance, payment_gateways,
 * add_new/gk, add_new/generateChecksum, the two add-money URLs that those answers name (add_money.php for
 * Paytm, add_money_rp.php for Razorpay), get_withdraw_mode, get_transaction_charge, wd, transaction).
 */
package backend;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static backend.Backend.obj;
import static backend.Backend.p;

final class WalletApi {

    private WalletApi() {
    }

    static void register(Map<String, Backend.Route> routes) {
        routes.put("user_balance.php", WalletApi::balance);
        routes.put("payment_gateways.php", WalletApi::gateway);
        routes.put("gk.php", WalletApi::merchantConfig);
        routes.put("generateChecksum.php", WalletApi::checksum);
        routes.put("add_money.php", (s, q) -> addMoney(s, q, "Paytm"));
        routes.put("add_money_rp.php", (s, q) -> addMoney(s, q, "Razorpay"));
        routes.put("get_withdraw_mode.php", WalletApi::withdrawModes);
        routes.put("get_transaction_charge.php", WalletApi::charge);
        routes.put("wd.php", WalletApi::withdraw);
        routes.put("transaction.php", WalletApi::history);
    }

    /** "1" with both balances; "-1" when the user has no wallet (unknown user). */
    static Object balance(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        if (u == null) return obj("status", "-1", "balance", "0", "coin_balance", "0");
        return obj("status", "1", "balance", State.fmt(u.balance), "coin_balance", State.fmt(u.coinBalance));
    }

    static Object gateway(State s, Map<String, String> q) {
        return obj("gateway", s.settings.gateway);
    }

    /** Paytm merchant configuration and a new order id for this user. */
    static Object merchantConfig(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        State.Settings st = s.settings;
        String orderId = "";
        if (u != null) {
            State.PaymentOrder o = new State.PaymentOrder();
            o.orderId = "ORDER" + u.id + "T" + System.currentTimeMillis() + "N" + (s.paymentOrders.size() + 1);
            o.userId = u.id;
            s.paymentOrders.add(o);
            orderId = o.orderId;
        }
        return obj("mid", st.paytmMid,
                "channel_id", st.paytmChannelId,
                "website", st.paytmWebsite,
                "callback_url", st.paytmCallbackUrl,
                "industry_type", st.paytmIndustryType,
                "order_id", orderId);
    }

    /**
     * Signs the Paytm parameters (SHA-256 over the sorted parameters and the merchant key), notes the
     * amount on the order, and names the add-money URL ("time") the app posts to after payment.
     */
    static Object checksum(State s, Map<String, String> q) throws Exception {
        String orderId = p(q, "ORDER_ID");
        State.PaymentOrder o = s.order(orderId);
        boolean ok = o != null && o.userId.equals(p(q, "CUST_ID")) && State.money(p(q, "TXN_AMOUNT")) != null;
        if (ok) o.amount = p(q, "TXN_AMOUNT");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(q).entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('|');
        text.append(s.settings.paytmMerchantKey);
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) hex.append(String.format("%02x", b));
        return obj("CHECKSUMHASH", hex.toString(),
                "ORDER_ID", orderId,
                "time", s.settings.addMoneyUrlPaytm,
                "payt_STATUS", ok ? "1" : "0");
    }

    /**
     * A paid add-money: balance += amount and a credit in the history. Idempotent on txn_id (and on a
     * Paytm order id already settled). "0" for an unknown user, a bad amount, or an order of another
     * user or amount.
     */
    static Object addMoney(State s, Map<String, String> q, String gateway) {
        State.User u = s.user(p(q, "user_id"));
        String txnId = p(q, "txn_id"), orderId = p(q, "order_id");
        BigDecimal amount = State.money(p(q, "amount"));
        if (u == null || txnId.isEmpty() || amount == null || amount.signum() <= 0) return obj("status", "0");
        State.Transaction done = s.transactionByTxnId(txnId);
        if (done != null) return obj("status", done.userId.equals(u.id) ? "1" : "0");
        State.PaymentOrder o = orderId.isEmpty() ? null : s.order(orderId);
        if (o != null) {
            if (!o.userId.equals(u.id)) return obj("status", "0");
            if (o.settled) return obj("status", "1");
            BigDecimal ordered = State.money(o.amount);
            if (ordered != null && ordered.compareTo(amount) != 0) return obj("status", "0");
            o.settled = true;
        }
        u.balance = u.balance.add(amount);
        State.Transaction t = s.addTransaction(u, "1", amount, gateway, "", u.mobile, "1");
        t.txnId = txnId;
        return obj("status", "1");
    }

    static Object withdrawModes(State s, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (State.WithdrawMode m : s.withdrawModes) list.add(obj("payment_mode", m.paymentMode, "payment_type", m.paymentType));
        return obj("status", list.isEmpty() ? "0" : "1", "list", list);
    }

    static Object charge(State s, Map<String, String> q) {
        return obj("charge", s.settings.withdrawChargePct);
    }

    /**
     * A withdrawal request: "1" balance -= amount and a pending debit, "-1" more than the balance, "0"
     * unknown user or mode, a missing number or a bad amount.
     */
    static Object withdraw(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        String mode = p(q, "withdraw_to"), number = p(q, "withdraw_number");
        BigDecimal amount = State.money(p(q, "withdraw_amount"));
        boolean knownMode = false;
        for (State.WithdrawMode m : s.withdrawModes) knownMode |= m.paymentMode.equals(mode);
        if (u == null || !knownMode || number.isEmpty() || amount == null || amount.signum() <= 0) return obj("status", "0");
        if (amount.compareTo(u.balance) > 0) return obj("status", "-1");
        u.balance = u.balance.subtract(amount);
        s.addTransaction(u, "0", amount, "", mode, number, "0");
        return obj("status", "1");
    }

    /** The user's credits and withdrawals, newest first. */
    static Object history(State s, Map<String, String> q) {
        String userId = p(q, "user_id");
        List<Object> rows = new ArrayList<>();
        for (int i = s.transactions.size() - 1; i >= 0; i--) {
            State.Transaction t = s.transactions.get(i);
            if (!t.userId.equals(userId)) continue;
            rows.add(obj("id", t.id, "mobile", t.mobile, "amount", State.fmt(t.amount), "type", t.type,
                    "credit_from", t.creditFrom, "withdraw_to", t.withdrawTo, "status", t.status, "time", t.time));
        }
        return obj("status", rows.isEmpty() ? "0" : "1", "rows", rows);
    }
}
