/*
 * Writes debug messages to Logcat under one fixed tag.
 */
package log

import android.util.Log

object AppLog {
    private const val TAG = "VatCalculator"

    fun d(message: String) {
        Log.d(TAG, message)
    }
}
