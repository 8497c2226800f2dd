/*
 * Any non-null value that is not an Activity counts as not destroyed.
 */
package utils

import android.app.Activity

object OSUtils {
    /**
     * True for null, and for an activity that is finishing or destroyed.
     */
    fun isDestroyed(target: Any?): Boolean =
        target == null || (target is Activity && (target.isFinishing || target.isDestroyed))
}
