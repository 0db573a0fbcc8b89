/*
 * A call's outcome: its data, or a nullable failure reason.
 */
package unnamed

sealed class ApiResult<out T> {
    data class Success<T>(val data: T) : ApiResult<T>()
    data class Failure(val reason: String?) : ApiResult<Nothing>()
}
