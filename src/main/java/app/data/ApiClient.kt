package app.data

import app.session.NavEvent
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Builds the CMS API on the base URL in NavEvent.baseUrl (the "base_url" setting, read by BaseActivity). */
object ApiClient {
    fun getApi(): ApiService = Retrofit.Builder()
        .baseUrl(NavEvent.baseUrl)
        .client(OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS).build())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
