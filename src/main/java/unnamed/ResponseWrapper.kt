package unnamed

/** The app server's answer: code 0 is success. */
class ResponseWrapper<T>(val code: Int = 0, val msg: String? = null, val data: T? = null)
