package app.client.core.shared.network

import android.os.Handler
import android.os.Looper
import app.data.CategoryResponse
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * Retrofit client of the support server.
 */
object ServiceGenerator {
    /**
     * Relative paths in ApiService resolve against this; the trailing slash keeps the
     * "production/" segment in every request.
     */
    private const val BASE_URL = "https://backend.example/api/production/"

    /**
     * Created once with the object; passing this same instance to getService lets services share
     * one connection pool.
     */
    val client = OkHttpClient()

    fun getService(client: OkHttpClient): ApiService = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(client)
        // callbacks on the main thread, as Retrofit gives them on a device
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)

    interface ApiService {
        @get:GET("get_complain_category.php")
        val categories: Call<CategoryResponse>
    }
}
