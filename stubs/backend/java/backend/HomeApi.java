/*
 * Stand-in for the app's backend (not part of the app): home screen endpoints (get_games_new,
 * get_notification, get_videos, top_players).
 */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;
import static backend.Backend.p;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Map<String, Backend.Route> routes) {
        routes.put("get_games_new.php", HomeApi::games);
        routes.put("get_notification.php", HomeApi::notifications);
        routes.put("get_videos.php", HomeApi::videos);
        routes.put("top_players.php", HomeApi::topPlayers);
    }

    /** The games grid, with the user's block flag, the app settings, announcements and banners. */
    static Object games(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        State.Settings st = s.settings;
        List<Object> announce = new ArrayList<>();
        for (State.Announcement a : s.announcements) announce.add(obj("announce", a.announce));
        List<Object> games = new ArrayList<>();
        for (State.Game g : s.games) {
            games.add(obj("id", g.id,
                    "game_name", g.gameName,
                    "game_logo", g.gameLogo,
                    "game_banner", g.gameBanner,
                    "new", g.isNew,
                    "no_of_game", String.valueOf(s.events(g.id, State.Phase.UPCOMING).size()),
                    "url", g.url,
                    "isHtmlGame", g.isHtmlGame,
                    "package", g.packageName));
        }
        List<Object> banners = new ArrayList<>();
        for (State.Banner b : s.banners) banners.add(obj("banner_image", b.bannerImage, "game_id", b.gameId, "website", b.website));
        return obj("status", games.isEmpty() ? "0" : "1",
                "block", u != null && u.blocked ? "1" : "0",
                "blocked_text", u != null && u.blocked ? u.blockedText : "",
                "announce_url", st.announceUrl,
                "announce", announce,
                "maintenance", st.maintenance,
                "maintenance_text", st.maintenanceText,
                "app_version", st.appVersion,
                "whats_new", st.whatsNew,
                "play_store_link", st.playStoreLink,
                "is_playstore", st.isPlaystore,
                "website_link", st.websiteLink,
                "is_website", st.isWebsite,
                "events", games,
                "banner", banners);
    }

    /** An empty body when there are none (the app shows "Nothing found"). */
    static Object notifications(State s, Map<String, String> q) {
        if (s.notifications.isEmpty()) return Backend.empty();
        List<Object> list = new ArrayList<>();
        for (int i = s.notifications.size() - 1; i >= 0; i--) {
            State.Notification n = s.notifications.get(i);
            list.add(obj("title", n.title, "notification", n.notification, "image", n.image, "url", n.url));
        }
        return obj("banner", list);
    }

    static Object videos(State s, Map<String, String> q) {
        if (s.videos.isEmpty()) return Backend.empty();
        List<Object> list = new ArrayList<>();
        for (State.Video v : s.videos) {
            list.add(obj("video_link", v.videoLink, "video_title", v.videoTitle, "video_image", v.videoImage));
        }
        return obj("videos", list);
    }

    /** Users ranked by the total amount won in match results (users who won nothing are left out). */
    static Object topPlayers(State s, Map<String, String> q) {
        List<State.User> ranked = new ArrayList<>();
        for (State.User u : s.users) if (s.amountWon(u.id).signum() > 0) ranked.add(u);
        ranked.sort((a, b) -> s.amountWon(b.id).compareTo(s.amountWon(a.id)));
        List<Object> players = new ArrayList<>();
        for (State.User u : ranked) {
            BigDecimal won = s.amountWon(u.id);
            players.add(obj("name", State.fullName(u), "user_name", u.userName, "profile_pic", u.profilePic,
                    "amount_won", State.fmt(won)));
        }
        return obj("status", players.isEmpty() ? "0" : "1", "players", players);
    }
}
