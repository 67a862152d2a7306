/*
 * Carries the answer of ServiceGenerator's getGamesByCategory call: a status string and the games
 * of the asked category. Gson fills every field from the JSON key of the same name, except where
 * an annotation maps it.
 */
package app.core.shared.base.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The HTML games of one category, as get_games_by_category.php answers them.
 */
public class GameListResponse {
    private String status;
    private List<Game> games;

    public String getStatus() {
        return status;
    }

    public List<Game> getGames() {
        return games;
    }

    public static class Game {
        private String id;
        private String name;
        private String image;
        /**
         * The server's key is play_count, so this mapping is what binds it to the camelCase field.
         */
        @SerializedName("play_count")
        private String playCount;
        private String link;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPlayCount() {
            return playCount;
        }

        public String getLink() {
            return link;
        }
    }
}
