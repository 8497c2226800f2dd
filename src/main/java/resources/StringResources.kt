/*
 * init must run first, because the lateinit context throws on any read before it. Only the
 * application context is kept, never the caller's activity.
 */
package resources

import android.content.Context

import androidx.annotation.StringRes

/**
 * Strings for code that has no context of its own; the application feeds it its context.
 */
object StringResources {
    private lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun getString(@StringRes id: Int): String = context.getString(id)

    fun format(@StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)
}
