/*
 * A null field passes through as null and comes back null.
 */
package format

import android.text.Editable

/**
 * NumberTextFormatter.clean for the text of an input field.
 */
object EditableTextFormatter {
    fun clean(editable: Editable?): String? = NumberTextFormatter.clean(editable?.toString())
}
