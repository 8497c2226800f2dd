package log

object Logger {
    fun log(message: String?) {
        message?.let { AppLog.d(it) }
    }
}
