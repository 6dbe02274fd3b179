/*
 * Runs a suspending API call on the IO dispatcher and turns its result, or any thrown Throwable,
 * into an ApiResult, so callers branch on Success or Failure instead of catching.
 */
package app.base

import android.util.Log
import com.obvomex.web.network.response.ErrorBody
import com.google.gson.Gson
import app.data.ApiResult
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

abstract class BaseRepository {
    /**
     * Failure's first flag is true only for SocketTimeoutException. An HttpException keeps its
     * status code and the error body parsed as ErrorBody, so a 404 gives Failure(false, 404,
     * body); if that parsing throws, code and body are both null.
     */
    suspend fun <T : Any> safeApiCall(call: suspend () -> T): ApiResult<T> {
        return withContext(Dispatchers.IO) {
            try {
                ApiResult.Success(call.invoke())
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                when (throwable) {
                    is HttpException -> {

                        try {
                            ApiResult.Failure(
                                false, throwable.code(),
                                Gson().fromJson(
                                    throwable.response()?.errorBody()?.charStream(),
                                    ErrorBody::class.java
                                )
                            )

                        } catch (e: java.lang.Exception) {
                            Log.d("----->", throwable.toString())
                            ApiResult.Failure(false, null, null)
                        }

                    }
                    is SocketTimeoutException -> ApiResult.Failure(true, null, null)
                    else -> {
                        Log.d("------->", throwable.toString())
                        ApiResult.Failure(false, null, null)
                    }
                }


            }
        }
    }

    /**
     * The companion extends BaseRepository, so BaseRepository.safeApiCall can be called without a
     * subclass instance.
     */
    companion object : BaseRepository()
}
