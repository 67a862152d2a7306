/*
 * Builds the Retrofit interface for the HTML-games server. createClient gives a plain
 * OkHttpClient, and createService binds a client to the base URL, main-thread callbacks and Gson
 * decoding. Each ApiService method returns a Call that the caller must enqueue or execute before
 * anything is sent.
 */
package app.core.shared.base.network;

import app.core.shared.base.model.CategoryResponse;
import app.core.shared.base.model.GameListResponse;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit client of the HTML-games server.
 */
public class ServiceGenerator {
    /**
     * Ends in a slash, which Retrofit requires of a base URL with a path, so endpoint names such
     * as get_categories.php resolve under production/.
     */
    private static final String BASE_URL = "https://api.example/games_api/production/";

    public static OkHttpClient createClient() {
        return new OkHttpClient();
    }

    public static ApiService createService(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                // callbacks on the main thread, as Retrofit gives them on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public interface ApiService {
        @GET("get_categories.php")
        Call<CategoryResponse> getCategories();

        /**
         * FormUrlEncoded is what allows Field parameters; cat_id is sent as a form field in the
         * POST body, not in the query.
         */
        @FormUrlEncoded
        @POST("get_games_by_category.php")
        Call<GameListResponse> getGamesByCategory(@Field("cat_id") String catId);

        @FormUrlEncoded
        @POST("insert_game_count.php")
        Call<Object> insertGameCount(@Field("game_id") String gameId, @Field("user_id") String userId);
    }
}
