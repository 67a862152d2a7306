/*
 * Stand-in for the app's backend (not part of the app): match endpoints (get_pending_events_new,
 * get_ongoing_events, get_completed_events, get_single_game_detail_new, load_participants,
 * get_match_result_update1, match_join_balance, join_match_u1, cancel_match_joining, user_match_stats_new).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;
import static backend.Backend.p;

final class EventApi {

    private EventApi() {
    }

    static void register(Map<String, Backend.Route> routes) {
        routes.put("get_pending_events_new.php", (s, q) -> list(s, q, State.Phase.UPCOMING));
        routes.put("get_ongoing_events.php", (s, q) -> list(s, q, State.Phase.ONGOING));
        routes.put("get_completed_events.php", (s, q) -> list(s, q, State.Phase.COMPLETED));
        routes.put("get_single_game_detail_new.php", EventApi::detail);
        routes.put("load_participants.php", EventApi::participants);
        routes.put("get_match_result_update1.php", EventApi::result);
        routes.put("match_join_balance.php", EventApi::joinBalance);
        routes.put("join_match_u1.php", EventApi::join);
        routes.put("cancel_match_joining.php", EventApi::cancel);
        routes.put("user_match_stats_new.php", EventApi::stats);
    }

    private static String or(String own, String fallback) {
        return own.isEmpty() ? fallback : own;
    }

    /** Every key the three lists read (each list reads a subset). */
    private static Map<String, Object> eventJson(State s, State.Event e, String userId) {
        State.Game g = s.game(e.gameId);
        if (g == null) g = new State.Game();
        boolean joined = !s.joinsOf(e.id, userId).isEmpty();
        return obj("id", e.id,
                "game_id", e.gameId,
                "event_id", e.id,
                "event_name", e.eventName,
                "event_banner", e.eventBanner,
                "banner_text", e.bannerText,
                "banner_link", e.bannerLink,
                "link_type", e.linkType,
                "banner_b_name", e.bannerBName,
                "event_logo", e.eventLogo,
                "event_date", e.eventDate,
                "event_time", e.eventTime,
                "win_prize_title", or(e.winPrizeTitle, g.winPrizeTitle),
                "prize_pool", e.prizePool,
                "win_prize", e.winPrize,
                "per_kill_title", or(e.perKillTitle, g.perKillTitle),
                "per_kill", e.perKill,
                "entry_fee_title", or(e.entryFeeTitle, g.entryFeeTitle),
                "entry_fee", e.entryFee,
                "type_title", or(e.typeTitle, g.typeTitle),
                "type", e.type,
                "version_title", or(e.versionTitle, g.versionTitle),
                "version", e.version,
                "map_title", or(e.mapTitle, g.mapTitle),
                "map", e.map,
                "total_spots", e.totalSpots,
                "filled_spots", String.valueOf(s.joinsOf(e.id).size()),
                "total_winner", e.totalWinner,
                "registration", e.registrationClosed ? "1" : "0",
                "youtube", e.youtube,
                "joined", joined ? "1" : "0",
                "room_id", joined ? e.roomId : "",
                "room_password", joined ? e.roomPassword : "",
                "exclusive", e.exclusive,
                "ex_name", e.exName,
                "time", String.valueOf(e.startMillis));
    }

    /** A game's events of one phase; status "0" with no events when there are none. */
    static Object list(State s, Map<String, String> q, State.Phase phase) {
        String userId = p(q, "user_id");
        List<Object> list = new ArrayList<>();
        for (State.Event e : s.events(p(q, "game_id"), phase)) list.add(eventJson(s, e, userId));
        return obj("status", list.isEmpty() ? "0" : "1", "events", list);
    }

    /** One match with its rules (the event's own, else its game's). */
    static Object detail(State s, Map<String, String> q) {
        State.Event e = s.event(p(q, "event_id"));
        if (e == null) return obj();
        State.Game g = s.game(e.gameId);
        if (g == null) g = new State.Game();
        List<Object> rules = new ArrayList<>();
        for (String r : e.rules.isEmpty() ? g.rules : e.rules) rules.add(obj("rule", r));
        return obj("event_name", e.eventName,
                "event_date", e.eventDate,
                "event_time", e.eventTime,
                "event_banner", e.eventBanner,
                "win_prize_title", or(e.winPrizeTitle, g.winPrizeTitle),
                "per_kill_title", or(e.perKillTitle, g.perKillTitle),
                "entry_fee_title", or(e.entryFeeTitle, g.entryFeeTitle),
                "type_title", or(e.typeTitle, g.typeTitle),
                "version_title", or(e.versionTitle, g.versionTitle),
                "map_title", or(e.mapTitle, g.mapTitle),
                "prize_pool_title", or(e.prizePoolTitle, g.prizePoolTitle),
                "type", e.type,
                "version", e.version,
                "map", e.map,
                "entry_fee", e.entryFee,
                "win_prize", e.winPrize,
                "per_kill", e.perKill,
                "prize_pool", e.prizePool,
                "room_id", e.roomId,
                "room_password", e.roomPassword,
                "rule", rules);
    }

    static Object participants(State s, Map<String, String> q) {
        List<Object> names = new ArrayList<>();
        for (State.Join j : s.joinsOf(p(q, "event_id"))) {
            State.User u = s.user(j.userId);
            names.add(obj("name", u == null ? "" : State.fullName(u), "user_game_id", j.userGameId));
        }
        return obj("status", names.isEmpty() ? "0" : "1", "name", names);
    }

    /** Results of a completed match: winners, and every participant, as stored (the app sorts them by kills). */
    static Object result(State s, Map<String, String> q) {
        State.Event e = s.event(p(q, "event_id"));
        if (e == null || State.phase(e) != State.Phase.COMPLETED) {
            return obj("status", "0", "announcement", "", "winner", new ArrayList<>(), "participants", new ArrayList<>());
        }
        List<Object> winners = new ArrayList<>(), participants = new ArrayList<>();
        for (State.Result r : s.results) {
            if (!r.eventId.equals(e.id)) continue;
            Map<String, Object> row = obj("user_game_id", r.userGameId, "total_kill", r.totalKill,
                    "amount_won", r.amountWon, "is_winner", r.isWinner);
            if ("1".equals(r.isWinner)) winners.add(row);
            participants.add(row);
        }
        return obj("status", "1", "announcement", e.announcement, "winner", winners, "participants", participants);
    }

    /** Balances, the game's join banner, and this user's joined names for the match (oldest first). */
    static Object joinBalance(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        State.Event e = s.event(p(q, "event_id"));
        if (u == null || e == null) return obj("status", "0");
        State.Game g = s.game(e.gameId);
        List<Object> rows = new ArrayList<>();
        for (State.Join j : s.joinsOf(e.id, u.id)) rows.add(obj("game_user_id", j.userGameId));
        return obj("status", "1",
                "image", g == null ? "" : g.joinImage,
                "balance", State.fmt(u.balance),
                "coin_balance", State.fmt(u.coinBalance),
                "row", rows);
    }

    /**
     * Joins one player name: "1" joined (a resend of the same joining also answers "1"), "-4" match full,
     * "-2" registration closed or the match is no longer upcoming, "-1" the name is already in the match,
     * "-3" the user's team is complete (total_winner names), "0" not enough money in the chosen balance.
     */
    static Object join(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        State.Event e = s.event(p(q, "event_id"));
        String name = p(q, "user_game_id");
        if (u == null || e == null || name.isEmpty()) return obj("status", "0");
        for (State.Join j : s.joinsOf(e.id)) {
            if (j.userGameId.equalsIgnoreCase(name)) return obj("status", j.userId.equals(u.id) ? "1" : "-1");
        }
        if (e.registrationClosed || State.phase(e) != State.Phase.UPCOMING) return obj("status", "-2");
        if (s.joinsOf(e.id).size() >= State.intOf(e.totalSpots)) return obj("status", "-4");
        if (s.joinsOf(e.id, u.id).size() >= Math.max(1, State.intOf(e.totalWinner))) return obj("status", "-3");
        BigDecimal fee = new BigDecimal(State.intOf(e.entryFee));
        boolean coin = "coin".equals(p(q, "wallet"));
        BigDecimal available = coin ? u.coinBalance : u.balance;
        if (available.compareTo(fee) < 0) return obj("status", "0");
        if (coin) u.coinBalance = u.coinBalance.subtract(fee);
        else u.balance = u.balance.subtract(fee);

        boolean firstMatch = s.matchesPlayed(u.id) == 0;
        State.Join j = new State.Join();
        List<String> ids = new ArrayList<>();
        for (State.Join x : s.joins) ids.add(x.id);
        j.id = State.nextId(ids);
        j.eventId = e.id;
        j.userId = u.id;
        j.userGameId = name;
        j.paidFrom = coin ? "coin" : "wallet";
        j.amountPaid = fee;
        s.joins.add(j);

        // A referred user's first match completes the referral: the referrer earns the referral bonus.
        if (firstMatch) {
            for (State.Referral r : s.referrals) {
                State.User referrer = s.user(r.referrerId);
                BigDecimal bonus = State.money(s.settings.referralBonus);
                if (r.refereeId.equals(u.id) && "0".equals(r.isStatus) && referrer != null && bonus != null) {
                    r.isStatus = "1";
                    referrer.balance = referrer.balance.add(bonus);
                    s.addTransaction(referrer, "1", bonus, "Referral bonus", "", referrer.mobile, "1");
                }
            }
        }
        return obj("status", "1");
    }

    /**
     * Cancels one joined name and refunds what was paid to where it came from: "1" done, "0" too late
     * (registration closed, or less than the cut-off before the start), "-1" no such joining.
     */
    static Object cancel(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        State.Event e = s.event(p(q, "event_id"));
        String name = p(q, "user_game_id");
        State.Join found = null;
        if (u != null && e != null) {
            for (State.Join j : s.joinsOf(e.id, u.id)) if (j.userGameId.equalsIgnoreCase(name)) found = j;
        }
        if (found == null) return obj("status", "-1", "message", "No such joining found.");
        long cutoff = State.intOf(s.settings.cancelCutoffMinutes) * 60000L;
        if (e.registrationClosed || State.phase(e) != State.Phase.UPCOMING
                || e.startMillis - System.currentTimeMillis() < cutoff) {
            return obj("status", "0", "message", "You can't cancel this joining now.");
        }
        s.joins.remove(found);
        if ("coin".equals(found.paidFrom)) u.coinBalance = u.coinBalance.add(found.amountPaid);
        else u.balance = u.balance.add(found.amountPaid);
        return obj("status", "1", "message", "Joining cancelled. " + State.fmt(found.amountPaid) + " refunded to your "
                + ("coin".equals(found.paidFrom) ? "coin balance." : "wallet."));
    }

    /** Matches played, kills and winnings, and one row per joined match (fee paid, amount won). */
    static Object stats(State s, Map<String, String> q) {
        String userId = p(q, "user_id");
        List<Object> rows = new ArrayList<>();
        for (String eventId : s.joinedEvents(userId)) {
            State.Event e = s.event(eventId);
            if (e == null) continue;
            BigDecimal paid = BigDecimal.ZERO, won = BigDecimal.ZERO;
            for (State.Join j : s.joinsOf(eventId, userId)) paid = paid.add(j.amountPaid);
            for (State.Result r : s.resultsOf(eventId)) {
                BigDecimal a = State.money(r.amountWon);
                if (userId.equals(s.userOfResult(r)) && a != null) won = won.add(a);
            }
            rows.add(obj("event_name", e.eventName, "event_date", e.eventDate, "paid", State.fmt(paid),
                    "amount_won", State.fmt(won)));
        }
        return obj("status", rows.isEmpty() ? "0" : "1",
                "matches_played", String.valueOf(s.matchesPlayed(userId)),
                "total_kill", String.valueOf(s.totalKill(userId)),
                "amount_won", State.fmt(s.amountWon(userId)),
                "stats", rows);
    }
}
