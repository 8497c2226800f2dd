/*
 * Receives the keyboard height and its change since the last report.
 */
package keyboard

interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int, heightDelta: Int)
}
