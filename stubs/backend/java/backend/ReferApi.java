/*
 * Stand-in for the app's backend (not part of the app): refer-and-earn and coupon endpoints
 * (refer_available, my_referrals, get_all_coupon, use_coupon).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;
import static backend.Backend.p;

final class ReferApi {

    private ReferApi() {
    }

    static void register(Map<String, Backend.Route> routes) {
        routes.put("refer_available.php", ReferApi::referAvailable);
        routes.put("my_referrals.php", ReferApi::myReferrals);
        routes.put("get_all_coupon.php", ReferApi::coupons);
        routes.put("use_coupon.php", ReferApi::useCoupon);
    }

    /** The user's promo code is the user name; program_available is the setting. */
    static Object referAvailable(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        if (u == null) return obj("user_name", "", "program_available", "0");
        return obj("user_name", u.userName, "program_available", s.settings.referProgramAvailable);
    }

    /** Users who signed up with this user's name as promo code; is_status "1" once they played a match. */
    static Object myReferrals(State s, Map<String, String> q) {
        String userId = p(q, "user_id");
        List<Object> list = new ArrayList<>();
        for (State.Referral r : s.referrals) {
            if (!r.referrerId.equals(userId)) continue;
            State.User referee = s.user(r.refereeId);
            list.add(obj("id", r.id, "date", r.date, "name", referee == null ? "" : State.fullName(referee),
                    "is_status", r.isStatus));
        }
        return obj("status", list.isEmpty() ? "0" : "1", "referrals", list);
    }

    static Object coupons(State s, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (State.Coupon c : s.coupons) {
            list.add(obj("id", c.id, "coupon_code", c.couponCode, "coin_add", c.coinAdd, "matches", c.matches,
                    "detail", c.detail, "image", c.image));
        }
        return obj("status", list.isEmpty() ? "0" : "1",
                "matches_played", String.valueOf(s.matchesPlayed(p(q, "user_id"))),
                "banner", list);
    }

    /**
     * "1" coins added to the coin balance, "0" unknown code (or user), "-1" already used by this user,
     * "11" fewer matches played (joined) than the coupon asks for.
     */
    static Object useCoupon(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        String code = p(q, "code");
        State.Coupon coupon = null;
        for (State.Coupon c : s.coupons) if (c.couponCode.equalsIgnoreCase(code)) coupon = c;
        if (u == null || coupon == null) return obj("message", "Invalid coupon code.", "status", "0");
        for (State.CouponUse use : s.couponUses) {
            if (use.couponId.equals(coupon.id) && use.userId.equals(u.id)) {
                return obj("message", "You have already used this coupon.", "status", "-1");
            }
        }
        int needed = State.intOf(coupon.matches);
        if (s.matchesPlayed(u.id) < needed) {
            return obj("message", "Play at least " + needed + " matches to use this coupon.", "status", "11");
        }
        BigDecimal coins = State.money(coupon.coinAdd);
        if (coins != null) u.coinBalance = u.coinBalance.add(coins);
        State.CouponUse use = new State.CouponUse();
        use.couponId = coupon.id;
        use.userId = u.id;
        s.couponUses.add(use);
        return obj("message", coupon.coinAdd + " coins added to your coin balance.", "status", "1");
    }
}
