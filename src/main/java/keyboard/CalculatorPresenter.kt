/*
 * start hooks an insets listener onto the activity's decor view, and close removes that hook and
 * drops the listener. A null activity or window makes start do nothing.
 */
package keyboard

import android.app.Activity

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Measures the soft keyboard's height from the insets of the activity's window and reports each
 * change to its listener.
 */
class CalculatorPresenter(private val activity: Activity?) {

    private var listener: KeyboardHeightListener? = null

    private var keyboardHeight = 0

    fun start() {
        val decorView = activity?.window?.decorView ?: return
        ViewCompat.setOnApplyWindowInsetsListener(decorView) { view, insets ->
            val height = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            if (height != keyboardHeight) {
                // Only changes are reported. Opening an 800-pixel keyboard from 0 reports 800 and
                // 800, and closing it reports 0 and -800.
                val delta = height - keyboardHeight
                keyboardHeight = height
                listener?.onKeyboardHeightChanged(height, delta)
            }
            // Hands the insets on to the view's default handling, so the layout still receives
            // them.
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    fun close() {
        listener = null
        activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
    }

    fun setKeyboardHeightListener(listener: KeyboardHeightListener?) {
        this.listener = listener
    }
}
