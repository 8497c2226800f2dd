/*
 * setVisibleArrow applies a View visibility constant, such as View.VISIBLE or View.GONE, to the
 * arrow as given.
 */
package customview

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * The arrow that appears once the calculator is scrolled down; a tap scrolls back to the top.
 */
class ScrollArrowView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setVisibleArrow(visibility: Int) {
        this.visibility = visibility
    }
}
