package app.data

import com.obvomex.web.network.response.ErrorBody

/** Outcome of one API call: the data, or why it failed (network error, HTTP code, error body). */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Failure<out T>(val isNetworkError: Boolean, val code: Int?, val error: ErrorBody?) : ApiResult<T>()
}
