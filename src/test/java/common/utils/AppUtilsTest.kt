/*
 * Exercises AppUtils' static helpers under Robolectric, with a resumed MainActivity as the
 * Context. The checks cover number and date formatting, shared-preference round trips and what
 * they return for a null context, share and store intents, clipboard, vibration, toast and
 * keyboard helpers, and screen and app information. Results are read back through Robolectric
 * shadows (started intents, vibrator, toast, focus).
 */
package common.utils

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Vibrator

import com.meldatro.apps.vatcalculator.R
import com.meldatro.apps.vatcalculator.ui.main.MainActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun formatsNumbersAndDates() {
        // Rounds to two decimals with grouping (1234567.891 → 1,234,567.89) and drops the fraction
        // for whole numbers, so 0.0 gives "0".
        assertEquals("1,234,567.89", AppUtils.formatNumber(1234567.891))
        assertEquals("0", AppUtils.formatNumber(0.0))
        // Pins the JVM default zone to UTC, so the expected date and the 12:00 below do not depend
        // on the machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        assertEquals("2024.03.05", AppUtils.formatDateShort(1709640000000L))
        // A zero timestamp gives an empty string instead of the epoch's date.
        assertEquals("", AppUtils.formatDateShort(0L))
        assertEquals("12:00", AppUtils.formatDate(1709640000000L, "HH:mm"))
    }

    @Test
    fun preferencesRoundTripAndNullContextAnswers() {
        AppUtils.saveBoolean(activity, "b", true)
        AppUtils.saveInt(activity, "i", 7)
        AppUtils.saveLong(activity, "l", 8L)
        AppUtils.saveString(activity, "s", "v")
        assertTrue(AppUtils.getBooleanPref(activity, "b", false))
        assertEquals(7, AppUtils.getIntPref(activity, "i", 0))
        assertEquals(8L, AppUtils.getLongPref(activity, "l", 0L))
        assertEquals("v", AppUtils.getStringPref(activity, "s", null))
        // A missing key returns the caller's default.
        assertEquals("d", AppUtils.getStringPref(activity, "missing", "d"))

        // With a null context the defaults are ignored: false, 0, 0L and an empty string come back
        // even though true, 5, 5L and "d" were passed.
        assertFalse(AppUtils.getBooleanPref(null, "b", true))
        assertEquals(0, AppUtils.getIntPref(null, "i", 5))
        assertEquals(0L, AppUtils.getLongPref(null, "l", 5L))
        assertEquals("", AppUtils.getStringPref(null, "s", "d"))
    }

    @Test
    fun sendsIntents() {
        AppUtils.shareText(activity, "title", "text")
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("title", chooser.getStringExtra(Intent.EXTRA_TITLE))

        // Without developer, the store link is the app's details page by package id; developer =
        // true switches to a publisher search.
        AppUtils.openMarket(activity)
        assertEquals("market://details?id=com.meldatro.apps.vatcalculator", shadowOf(activity).nextStartedActivity.dataString)
        AppUtils.openMarket(activity, developer = true)
        assertEquals("market://search?q=pub:examplepublisher", shadowOf(activity).nextStartedActivity.dataString)
        AppUtils.openDeveloperPage(activity)
        // The developer page intent is pinned to the Play Store package.
        assertEquals("com.android.vending", shadowOf(activity).nextStartedActivity.`package`)
    }

    @Test
    fun deviceHelpers() {
        AppUtils.copyToClipboard(activity, "10,000")
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("10,000", clipboard.primaryClip!!.getItemAt(0).text)

        AppUtils.vibrate(activity, 25)
        // The shadow vibrator records the last duration asked for.
        assertEquals(25L, shadowOf(activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)

        AppUtils.showToast(activity, "toast")
        assertEquals("toast", ShadowToast.getTextOfLatestToast())

        val field = activity.findViewById<android.view.View>(R.id.etSupplyAmount)!!
        field.requestFocus()
        // The shadow's current focus is set by hand so hideKeyboard sees this field as focused.
        // The assert then requires focus to be cleared, not only the keyboard hidden.
        shadowOf(activity).setCurrentFocus(field)
        AppUtils.hideKeyboard(activity)
        assertFalse(field.isFocused)
    }

    @Test
    fun screenAndAppInfo() {
        val density = activity.resources.displayMetrics.density
        // Density times dp, truncated by toInt: at density 1.5, 10 dp gives 15. A null context
        // gives 0.
        assertEquals((10 * density).toInt(), AppUtils.dpToPixels(activity, 10f))
        assertEquals(0, AppUtils.dpToPixels(null, 10f))
        assertTrue(AppUtils.getDisplayMetrics(activity.createDisplayContext(activity.windowManager.defaultDisplay)).widthPixels > 0)
        assertEquals("1.0.0", AppUtils.getAppVersion(activity))
        // A null context returns a fixed string rather than the installed version name.
        assertEquals("1.0.1", AppUtils.getAppVersion(null))
        assertEquals(activity.getString(R.string.app_name), AppUtils.getStringResource(activity, "app_name"))
        // An unknown resource name gives an empty string rather than an exception.
        assertEquals("", AppUtils.getStringResource(activity, "no_such_string"))
    }
}
