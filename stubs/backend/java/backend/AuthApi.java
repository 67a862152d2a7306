/*
 * Stand-in for the app's backend (not part of the app): sign-in, registration and profile endpoints
 * (login, login_g, forgot_password, forgot_username, signup_new, user_event_info, get_user_profile,
 * edit_user_profile, change_password, upload_profile_pic, profile_info).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static backend.Backend.json;
import static backend.Backend.obj;
import static backend.Backend.p;

final class AuthApi {

    private AuthApi() {
    }

    static void register(Map<String, Backend.Route> routes) {
        routes.put("login.php", AuthApi::login);
        routes.put("login_g.php", AuthApi::loginGoogle);
        routes.put("forgot_password.php", AuthApi::forgotPassword);
        routes.put("forgot_username.php", AuthApi::forgotUsername);
        routes.put("signup_new.php", AuthApi::signup);
        routes.put("user_event_info.php", AuthApi::userEventInfo);
        routes.put("get_user_profile.php", AuthApi::getUserProfile);
        routes.put("edit_user_profile.php", AuthApi::editUserProfile);
        routes.put("change_password.php", AuthApi::changePassword);
        routes.put("upload_profile_pic.php", AuthApi::uploadProfilePic);
        routes.put("profile_info.php", AuthApi::profileInfo);
    }

    /** "1" signed in, "-1" blocked, "0" unknown user or wrong password. */
    static Object login(State s, Map<String, String> q) {
        State.User u = s.userByName(p(q, "user_name"));
        if (u == null || !u.password.equals(q.getOrDefault("password", ""))) return obj("status", "0", "user_id", "");
        if (u.blocked) return obj("status", "-1", "user_id", "");
        return obj("status", "1", "user_id", u.id);
    }

    /**
     * Google sign-in by the account's e-mail, signed in only when the posted ID token names it: "1", "0" no
     * account or no matching token, "-1" blocked.
     */
    static Object loginGoogle(State s, Map<String, String> q) {
        State.User u = s.userByEmail(p(q, "email"));
        if (u == null || !u.email.equalsIgnoreCase(tokenEmail(p(q, "id_token")))) return obj("status", "0", "user_id", "");
        if (u.blocked) return obj("status", "-1", "user_id", "");
        return obj("status", "1", "user_id", u.id);
    }

    /** The "email" claim of a Google ID token (a JWT: its payload is base64url JSON), "" when there is none. */
    static String tokenEmail(String idToken) {
        // Google's signature check of the token is the sign-in service's and is not rebuilt here.
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) return "";
        try {
            JsonElement email = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]),
                    StandardCharsets.UTF_8)).getAsJsonObject().get("email");
            return email == null ? "" : email.getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static Object forgotPassword(State s, Map<String, String> q) {
        State.User u = s.userByEmail(p(q, "mail"));
        if (u == null) return obj("status", "-1");
        mail(s, u, "Hello " + u.firstName + ", your password is " + u.password + ".");
        return obj("status", "1");
    }

    static Object forgotUsername(State s, Map<String, String> q) {
        State.User u = s.userByEmail(p(q, "mail"));
        if (u == null) return obj("status", "-1");
        mail(s, u, "Hello " + u.firstName + ", your user name is " + u.userName + ".");
        return obj("status", "1");
    }

    private static void mail(State s, State.User u, String body) {
        State.Mail m = new State.Mail();
        m.to = u.email;
        m.body = body;
        s.outbox.add(m);
    }

    /**
     * "1" created, "0" user name taken, "-2" promo code is no user's name, "-3" mobile taken, "-4" e-mail
     * taken, "-1" a field missing or no ID token that names the e-mail. A resend of the same registration
     * answers "1" again.
     */
    static Object signup(State s, Map<String, String> q) {
        String userName = p(q, "user_name"), email = p(q, "email"), mobile = p(q, "mobile"),
                password = q.getOrDefault("password", ""), promo = p(q, "promo_code");
        if (userName.isEmpty() || email.isEmpty() || !email.equalsIgnoreCase(tokenEmail(p(q, "id_token")))
                || mobile.isEmpty() || password.isEmpty()
                || p(q, "first_name").isEmpty() || p(q, "last_name").isEmpty()) {
            return obj("status", "-1", "user_id", "");
        }
        State.User same = s.userByName(userName);
        if (same != null) {
            boolean resend = same.email.equalsIgnoreCase(email) && same.mobile.equals(mobile) && same.password.equals(password);
            return resend ? obj("status", "1", "user_id", same.id) : obj("status", "0", "user_id", "");
        }
        State.User referrer = null;
        if (!promo.isEmpty()) {
            referrer = s.userByName(promo);
            if (referrer == null) return obj("status", "-2", "user_id", "");
        }
        if (s.userByMobile(mobile) != null) return obj("status", "-3", "user_id", "");
        if (s.userByEmail(email) != null) return obj("status", "-4", "user_id", "");

        State.User u = new State.User();
        List<String> ids = new ArrayList<>();
        for (State.User x : s.users) ids.add(x.id);
        u.id = State.nextId(ids);
        u.userName = userName;
        u.password = password;
        u.email = email;
        u.mobile = mobile;
        u.firstName = p(q, "first_name");
        u.lastName = p(q, "last_name");
        s.users.add(u);
        if (referrer != null) {
            State.Referral r = new State.Referral();
            List<String> rids = new ArrayList<>();
            for (State.Referral x : s.referrals) rids.add(x.id);
            r.id = State.nextId(rids);
            r.referrerId = referrer.id;
            r.refereeId = u.id;
            r.date = State.now().substring(0, 10);
            r.isStatus = "0";
            s.referrals.add(r);
            BigDecimal bonus = State.money(s.settings.signupBonus);
            if (bonus != null) u.coinBalance = u.coinBalance.add(bonus);
        }
        return obj("status", "1", "user_id", u.id);
    }

    /** The drawer header and the profile counters. */
    static Object userEventInfo(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        if (u == null) return obj();
        return obj("first_name", u.firstName,
                "last_name", u.lastName,
                "user_name", u.userName,
                "profile_pic", u.profilePic,
                "not_count", String.valueOf(s.notifications.size()),
                "matches_played", String.valueOf(s.matchesPlayed(u.id)),
                "total_kill", String.valueOf(s.totalKill(u.id)),
                "amount_won", State.fmt(s.amountWon(u.id)));
    }

    static Object getUserProfile(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        if (u == null) return obj("status", "0");
        return obj("status", "1",
                "first_name", u.firstName,
                "last_name", u.lastName,
                "user_name", u.userName,
                "email_id", u.email,
                "mobile", u.mobile,
                "dob", u.dob,
                "gender", u.gender,
                "profile_pic", u.profilePic);
    }

    /** "1" saved; "0" unknown user, an empty name or mobile, or a mobile that another user has. */
    static Object editUserProfile(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        String first = p(q, "first_name"), last = p(q, "last_name"), mobile = p(q, "mobile");
        if (u == null || first.isEmpty() || last.isEmpty() || mobile.isEmpty()) return obj("status", "0");
        State.User owner = s.userByMobile(mobile);
        if (owner != null && owner != u) return obj("status", "0");
        u.firstName = first;
        u.lastName = last;
        u.mobile = mobile;
        u.dob = p(q, "dob");
        u.gender = p(q, "gender");
        return obj("status", "1");
    }

    /** "1" changed, "-1" wrong old password, "0" unknown user or empty new password. */
    static Object changePassword(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        String newPassword = q.getOrDefault("new_password", "");
        if (u == null || newPassword.isEmpty()) return obj("status", "0");
        if (!u.password.equals(q.getOrDefault("old_password", ""))) return obj("status", "-1");
        u.password = newPassword;
        return obj("status", "1");
    }

    /** Keeps the picture (Base64 with line breaks) in memory and serves it back at profile_pic. */
    static Object uploadProfilePic(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(q.getOrDefault("image", ""));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (u == null || image.length == 0) return json(400, obj());
        u.uploads++;
        String path = "profile_pics/" + u.id + "_" + u.uploads + ".jpg";
        s.uploads.put(path, image);
        u.profilePic = path;
        return obj();
    }

    /** Razorpay prefill, and the URL the app posts the payment to ("next"). */
    static Object profileInfo(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        if (u == null) return obj("status", "0");
        return obj("status", "1", "email_id", u.email, "mobile", u.mobile, "next", s.settings.addMoneyUrlRp);
    }
}
