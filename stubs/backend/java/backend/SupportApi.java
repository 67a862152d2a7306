/*
 * Stand-in for the app's backend (not part of the app): customer support and HTML game endpoints
 * (get_complain, add_complain, get_complain_category, get_categories, get_games_by_category,
 * insert_game_count).
 */
package backend;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static backend.Backend.obj;
import static backend.Backend.p;

final class SupportApi {

    private SupportApi() {
    }

    static void register(Map<String, Backend.Route> routes) {
        routes.put("get_complain.php", SupportApi::complaints);
        routes.put("add_complain.php", SupportApi::addComplaint);
        routes.put("get_complain_category.php", SupportApi::complaintCategories);
        routes.put("get_categories.php", SupportApi::htmlCategories);
        routes.put("get_games_by_category.php", SupportApi::htmlGames);
        routes.put("insert_game_count.php", SupportApi::insertGameCount);
    }

    /** The messenger link and the user's complaints, newest first (status "0" when there are none). */
    static Object complaints(State s, Map<String, String> q) {
        String userId = p(q, "user_id");
        List<Object> list = new ArrayList<>();
        for (int i = s.complaints.size() - 1; i >= 0; i--) {
            State.Complaint c = s.complaints.get(i);
            if (!c.userId.equals(userId)) continue;
            list.add(obj("id", c.id, "ticket", c.ticket, "category", c.category, "sub_category", c.subCategory,
                    "screenshot", c.screenshot, "issue", c.issue, "response", c.response, "status", c.status,
                    "added_time", c.addedTime, "solved_time", c.solvedTime));
        }
        return obj("fb", s.settings.fbMessengerLink, "status", list.isEmpty() ? "0" : "1", "complain", list);
    }

    /** A new pending complaint with a generated ticket; "0" for an unknown user or a missing field. */
    static Object addComplaint(State s, Map<String, String> q) {
        State.User u = s.user(p(q, "user_id"));
        String main = p(q, "main_category"), sub = p(q, "sub_category"), issue = p(q, "issue");
        if (u == null || main.isEmpty() || sub.isEmpty() || issue.isEmpty()) return obj("status", "0");
        State.Complaint c = new State.Complaint();
        List<String> ids = new ArrayList<>();
        for (State.Complaint x : s.complaints) ids.add(x.id);
        c.id = State.nextId(ids);
        c.ticket = "TKT" + (1000 + Long.parseLong(c.id));
        c.userId = u.id;
        c.category = main;
        c.subCategory = sub;
        c.issue = issue;
        c.game = p(q, "game");
        c.gameType = p(q, "game_type");
        c.eventDate = p(q, "event_date");
        c.eventTime = p(q, "event_time");
        c.status = "0";
        c.addedTime = State.now();
        if ("true".equals(p(q, "is_pic_selected"))) {
            try {
                byte[] image = Base64.getMimeDecoder().decode(q.getOrDefault("image", ""));
                if (image.length > 0) {
                    c.screenshot = "complaint_images/" + c.ticket + ".jpg";
                    s.uploads.put(c.screenshot, image);
                }
            } catch (IllegalArgumentException ignored) {
                // not Base64: the complaint is kept without its screenshot
            }
        }
        s.complaints.add(c);
        return obj("status", "1");
    }

    /** Main categories (non-empty main_category) and sub-categories (category_id = a main's parent_id). */
    static Object complaintCategories(State s, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (State.ComplaintCategory c : s.complaintCategories) {
            list.add(obj("category_id", c.categoryId, "parent_id", c.parentId, "main_category", c.mainCategory,
                    "sub_category", c.subCategory, "game_selection", c.gameSelection));
        }
        return obj("complain", list);
    }

    static Object htmlCategories(State s, Map<String, String> q) {
        List<Object> list = new ArrayList<>();
        for (State.HtmlCategory c : s.htmlCategories) list.add(obj("id", c.id, "name", c.name, "image", c.image));
        return obj("categories", list);
    }

    /** A category's games with their play counts and the page the stand-in serves for each. */
    static Object htmlGames(State s, Map<String, String> q) {
        String catId = p(q, "cat_id");
        List<Object> list = new ArrayList<>();
        for (State.HtmlGame g : s.htmlGames) {
            if (!g.categoryId.equals(catId)) continue;
            list.add(obj("id", g.id, "name", g.name, "image", g.image, "play_count", String.valueOf(g.playCount),
                    "link", s.settings.htmlGamesBaseUrl + (g.slug.isEmpty() ? g.id : g.slug) + "/index.html"));
        }
        return obj("status", list.isEmpty() ? "0" : "1", "games", list);
    }

    /** One more play of the game; the app reads nothing of the answer. */
    static Object insertGameCount(State s, Map<String, String> q) {
        String gameId = p(q, "game_id");
        for (State.HtmlGame g : s.htmlGames) if (g.id.equals(gameId)) g.playCount++;
        return obj();
    }
}
