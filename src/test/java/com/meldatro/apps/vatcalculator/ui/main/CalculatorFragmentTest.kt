/*
 * Drives the calculator screen under Robolectric through its view binding. Each test builds
 * MainActivity and drains the main looper so the fragment is attached. It then types into fields,
 * clicks radio buttons and buttons, and reads back text, hints, helper text, enabled state and
 * errors. The checked radio picks which of supply, VAT or total is the one enabled input, and the
 * other two amounts follow from it and the rate. Asserts come straight after setText with no idle,
 * so the recalculation has to run inside the text-change callbacks.
 */
package com.meldatro.apps.vatcalculator.ui.main

import android.content.Context
import android.os.Looper
import android.os.Vibrator
import android.widget.TextView

import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.meldatro.apps.vatcalculator.R

import databinding.CalculatorBinding

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CalculatorFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var fragment: CalculatorFragment
    private lateinit var b: CalculatorBinding

    @Before
    fun start() {
        // setup() takes the activity through create, start and resume. The idle then runs posted
        // work such as the fragment transaction; without it, calculatorFragment() could still be
        // null and the !! would throw.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        fragment = activity.calculatorFragment()!!
        b = fragment.binding!!
    }

    /**
     * The paused main looper keeps posted messages until asked; this runs the ones already due
     * without moving the fake clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Editable text never equals a String, so its string form is compared.
     */
    private fun text(view: TextView) = view.text.toString()

    @Test
    fun startShowsDefaults() {
        assertEquals("10", text(b.etVatRate))
        assertTrue(b.rbSupplyAmount.isChecked)
        assertEquals("세율 : 10%", b.tilVatRate.helperText.toString())
        assertEquals("공급가액 : 0 원", b.tilSupplyAmount.helperText.toString())
        assertTrue(b.tilSupplyAmount.isEnabled)
        assertFalse(b.tilVatAmount.isEnabled)
    }

    @Test
    fun supplyGivesVatAndTotal() {
        // 10000 at 10% gives VAT 10000 × 10 / 100 = 1000 and total 11000, grouped by thousands
        // with a space before 원.
        b.etSupplyAmount.setText("10000")
        assertEquals("1,000 원", text(b.etVatAmount))
        assertEquals("11,000 원", text(b.etTotalAmount))
        assertEquals("공급가액 : 10,000 원", b.tilSupplyAmount.helperText.toString())
        assertEquals("세액 : 1,000 원", b.tilVatAmount.helperText.toString())
        assertEquals("합계 : 11,000 원", b.tilTotalAmount.helperText.toString())
    }

    @Test
    fun vatGivesSupplyAndTotal() {
        b.rbVatAmount.performClick()
        assertEquals(activity.getString(R.string.str_vat_amount), b.tilVatAmount.hint)
        assertEquals(activity.getString(R.string.str_supply_amount_2), b.tilSupplyAmount.hint)
        assertTrue(b.tilVatAmount.isEnabled)
        assertFalse(b.tilSupplyAmount.isEnabled)
        // Reversed: VAT 1000 at 10% means supply 1000 × 100 / 10 = 10000 and total 11000.
        b.etVatAmount.setText("1000")
        assertEquals("10,000 원", text(b.etSupplyAmount))
        assertEquals("11,000 원", text(b.etTotalAmount))
    }

    @Test
    fun totalGivesSupplyAndVat() {
        b.rbTotalAmount.performClick()
        assertTrue(b.tilTotalAmount.isEnabled)
        // 11000 / 1.1 = 10000 supply, which leaves 1000 VAT.
        b.etTotalAmount.setText("11000")
        assertEquals("10,000 원", text(b.etSupplyAmount))
        assertEquals("1,000 원", text(b.etVatAmount))
    }

    @Test
    fun rateChangeRecalculatesEachType() {
        b.etSupplyAmount.setText("10000")
        // A rate change alone recomputes from the supply already typed: 10000 × 5% = 500, total
        // 10500.
        b.etVatRate.setText("5")
        assertEquals("500 원", text(b.etVatAmount))
        assertEquals("10,500 원", text(b.etTotalAmount))
        assertEquals("세율 : 5%", b.tilVatRate.helperText.toString())

        b.rbTotalAmount.performClick()
        b.etTotalAmount.setText("21000")
        // The total was entered at 5%, so these values prove the rate change splits it again at
        // 10%: 21000 / 1.1 = 19090.909…, shown as 19,090.91, and the remaining 1909.0909… shown as
        // 1,909.09.
        b.etVatRate.setText("10")
        assertEquals("19,090.91 원", text(b.etSupplyAmount))
        assertEquals("1,909.09 원", text(b.etVatAmount))
    }

    @Test
    fun calculateWithoutInputMarksTheInputOfEachType() {
        // With the selected input empty, Calculate puts an error on that input's layout and
        // vibrates; 10 ms is the last duration the shadow vibrator recorded.
        b.btnCalculate.performClick()
        assertEquals(activity.getString(R.string.strInputSupplyAmount), b.tilSupplyAmount.error)
        val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertEquals(10L, shadowOf(vibrator).milliseconds)

        // Changing type clears the error left on the previous input, and each type has its own
        // prompt.
        b.rbVatAmount.performClick()
        assertNull(b.tilSupplyAmount.error)
        b.btnCalculate.performClick()
        assertEquals(activity.getString(R.string.strInputVatAmount), b.tilVatAmount.error)

        b.rbTotalAmount.performClick()
        b.btnCalculate.performClick()
        assertEquals(activity.getString(R.string.strInputTotalAmount), b.tilTotalAmount.error)
        assertNull(b.tilVatAmount.error)
        // saveCalculationResult() would have written the summary before saving.
        assertEquals("", fragment.calculationData.input)
    }

    @Test
    fun resetRestoresDefaults() {
        b.etVatRate.setText("5")
        b.rbTotalAmount.performClick()
        b.etTotalAmount.setText("21000")
        b.btnReset.performClick()
        assertEquals("10", text(b.etVatRate))
        assertTrue(b.rbSupplyAmount.isChecked)
        assertEquals("", text(b.etSupplyAmount))
        assertEquals("0 원", text(b.etVatAmount))
        assertEquals("0 원", text(b.etTotalAmount))
        // 0 is the supply type, matching the radio checked above.
        assertEquals(0, fragment.calculationData.taxType)
    }

    @Test
    fun helpOpensDialog() {
        b.btnHelp.performClick()
        // getLatestDialog gives the most recent dialog, and the cast fails if help opens anything
        // but a MaterialDialog.
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(dialog.isShowing)
        val title = dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_title)!!
        val message = dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message)!!
        assertEquals(activity.getString(R.string.str_menu_hint), title.text.toString())
        assertEquals(activity.getString(R.string.str_hint), message.text.toString())
    }

    @Test
    fun scrollArrowShowsPast300AndScrollsToTop() {
        // 301 is one past the threshold. isShown also needs every ancestor to be visible.
        b.nestedScrollView.scrollTo(0, 301)
        assertEquals(301, b.nestedScrollView.scrollY)
        assertTrue(b.scrollArrowView.isShown)

        b.scrollArrowView.performClick()
        // The click starts an animated scroll. A second of fake time lets it end, and
        // computeScroll applies the final position, which also hides the arrow again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        b.nestedScrollView.computeScroll()
        assertEquals(0, b.nestedScrollView.scrollY)
        assertFalse(b.scrollArrowView.isShown)
    }

    @Test
    fun hiddenKeyboardClearsFocus() {
        b.etSupplyAmount.requestFocus()
        // A 300 px IME inset reads as the keyboard being up, so focus stays; a zero inset reads as
        // closed, and focus is dropped.
        keyboard(300)
        assertTrue(b.etSupplyAmount.hasFocus())
        keyboard(0)
        assertFalse(b.etSupplyAmount.hasFocus())
    }

    /**
     * Only the IME inset is set, at the bottom. Dispatching from the decor view reaches inset
     * listeners anywhere in the window.
     */
    private fun keyboard(height: Int) {
        val insets = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, height)).build()
        activity.window.decorView.dispatchApplyWindowInsets(insets.toWindowInsets())
    }
}
