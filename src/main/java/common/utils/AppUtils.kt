/*
 * Static helpers for an Android app, kept in the companion object of an abstract class so callers
 * use them without an instance. They format numbers and dates, open store pages and a share
 * chooser, read and write primitive values in a single private shared preferences file, use the
 * clipboard, keyboard, vibrator and toasts, and measure the screen for dp conversion and adaptive
 * banner sizing. The methods share no state. Each preference method opens the same file name on
 * every call, so a value written by a save method is read back by the matching getter under the
 * same key. Many take a nullable Context and either do nothing or return a fallback when it is
 * null.
 */
package common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdSize

import utils.OSUtils

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

abstract class AppUtils {

    companion object {

        /**
         * Groups thousands and keeps at most two decimals, dropping trailing zeros. For example,
         * 1234567.891 gives "1,234,567.89" and 1000.0 gives "1,000". Separators follow the default
         * locale, and rounding is DecimalFormat's default half-even.
         */
        fun formatNumber(value: Double): String {
            return DecimalFormat("#,###.##").format(value)
        }

        /**
         * A new SimpleDateFormat is built on each call with the default locale and time zone, and
         * time is read as epoch milliseconds.
         */
        fun formatDate(time: Long, format: String): String {
            val dateFormat = SimpleDateFormat(format)
            return dateFormat.format(Date(time))
        }

        fun formatDateShort(time: Long): String {
            // Zero is treated as unset and yields an empty string. Any other value prints as
            // four-digit year, two-digit month and day joined by dots.
            return if (time != 0L) {
                formatDate(time, "yyyy.MM.dd")
            } else ""
        }

        fun openDeveloperPage(activity: Activity?) {
            try {
                // A null activity does nothing. setPackage limits the intent to that one package,
                // and if no matching activity exists startActivity throws
                // ActivityNotFoundException, which is caught and printed.
                activity?.apply {
                    val sb = StringBuffer()
                    sb.append("https://play.google.com/store/apps/dev?id=")
                    sb.append("YOUR_DEVELOPER_ID")
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.setPackage("com.android.vending")
                    startActivity(intent)
                    // Passing 0 for both animations turns off the activity transition.
                    overridePendingTransition(0, 0)
                }
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }

        fun openMarket(activity: Activity?, developer: Boolean = false) {
            try {
                activity?.apply {
                    val sb = StringBuffer()
                    // With developer set, the URI is a market search for the publisher name.
                    // Otherwise it is the details page for this app's own package name.
                    if (developer) {
                        sb.append("market://search?q=")
                        sb.append("pub:")
                        sb.append("examplepublisher")
                    } else {
                        sb.append("market://details?id=")
                        sb.append(packageName)
                    }
                    // Unlike openDeveloperPage, no package is forced, so any app that handles the
                    // market scheme may open it. When none does, the exception is caught below.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    overridePendingTransition(0, 0)
                }
            } catch (ex: ActivityNotFoundException) {
                ex.printStackTrace()
            }
        }

        fun shareText(context: Context?, title: String, text: String?) {
            // ACTION_SEND with text/plain is wrapped in a chooser titled by title, so the user
            // picks the target app. A null context does nothing, and a null text is passed on as a
            // null extra.
            context?.apply {
                val intent = Intent(Intent.ACTION_SEND)
                intent.putExtra(Intent.EXTRA_TEXT, text)
                intent.type = "text/plain"
                startActivity(Intent.createChooser(intent, title))
            }
        }

        fun saveBoolean(context: Context?, key: String, value: Boolean) {
            context?.apply {
                // Every save and get method opens this same private file by name, so a key written
                // here is read back by the matching getter.
                val share = getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                val editor = share.edit()
                editor.putBoolean(key, value)
                // commit writes to disk synchronously on the calling thread before returning.
                editor.commit()
            }
        }

        @JvmStatic
        fun saveInt(context: Context?, key: String, value: Int) {
            context?.apply {
                val share = getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                val editor = share.edit()
                editor.putInt(key, value)
                editor.commit()
            }
        }

        fun saveLong(context: Context?, key: String, value: Long) {
            context?.apply {
                val share = getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                val editor = share.edit()
                editor.putLong(key, value)
                editor.commit()
            }
        }

        fun saveString(context: Context?, key: String, value: String?) {
            context?.apply {
                val share = getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                val editor = share.edit()
                editor.putString(key, value)
                editor.commit()
            }
        }

        fun getBooleanPref(context: Context?, key: String, default: Boolean): Boolean {
            // With a null context the result is false, not default. With a context, default is
            // returned only when the key is absent.
            return context?.let {
                val share = it.getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                share.getBoolean(key, default)
            } ?: false
        }

        fun getIntPref(context: Context?, key: String, default: Int): Int {
            // A null context yields 0 whatever default is.
            return context?.let {
                val share = it.getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                share.getInt(key, default)
            } ?: 0
        }

        fun getLongPref(context: Context?, key: String, default: Long): Long {
            // As with the Int getter, a null context yields 0 rather than default.
            return context?.let {
                val share = it.getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                share.getLong(key, default)
            } ?: 0
        }

        fun getStringPref(context: Context?, key: String, default: String?): String? {
            // A null context yields an empty string. With a context, a missing key yields default,
            // which may itself be null.
            return if (context != null) {
                val share = context.getSharedPreferences("com.meldatro.apps.vatcalculator", Context.MODE_PRIVATE)
                share.getString(key, default)
            } else ""
        }

        fun copyToClipboard(context: Context?, text: String) {
            context?.apply {
                // The clip is labelled "Copied" and replaces the current primary clip.
                val clipboardManager =
                    getSystemService(AppCompatActivity.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText("Copied", text)
                clipboardManager.setPrimaryClip(clipData)
            }
        }

        /**
         * 키보드 숨기기
         */
        fun hideKeyboard(context: Context?) {
            context?.let {
                val inputMethodManager = it.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
                // The context must be an AppCompatActivity or this cast throws. When nothing has
                // focus, a new detached View is used, and its window token is null, so the hide
                // call has no window to act on.
                val view = (context as AppCompatActivity).currentFocus ?: View(context)
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
            }
        }

        /**
         * 앱 버전 정보
         */
        @JvmStatic
        fun getAppVersion(c: Context?): String? {
            // This value is returned unchanged when c is null or the package lookup throws. Both
            // catches only print the stack trace.
            var versionName: String? = "1.0.1"
            if (c != null) {
                try {
                    // Reads the versionName of this app's own package, and flags 0 asks for no
                    // extra package details.
                    versionName = c.packageManager.getPackageInfo(c.getPackageName(), 0).versionName
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return versionName
        }

        fun getDisplayMetrics(context: Context): DisplayMetrics {
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // From Android R, the context's own display reports real metrics, which cover the full
            // screen including system bars. Older versions use the default display's getMetrics,
            // which can leave out system decoration, so sizes may differ between the two branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val display: Display = context.display
                display.getRealMetrics(displayMetrics)
            } else {
                windowManager.defaultDisplay.getMetrics(displayMetrics)
            }
            return displayMetrics
        }

        @JvmStatic
        fun dpToPixels(context: Context?, dp: Float): Int {
            // Returns 0 when OSUtils reports the context destroyed. Otherwise the result is dp
            // times density, truncated: 16 dp at density 2.625 gives 42, and 3 dp at density 1.5
            // gives 4.5, returned as 4.
            return if (OSUtils.isDestroyed(context)) 0
                   else TypedValue.applyDimension(
                   TypedValue.COMPLEX_UNIT_DIP,
                   dp,
                   context?.resources?.displayMetrics
               ).toInt()
        }

        fun vibrate(context: Context?, millisecond: Long) {
            // A null context gives a null vibrator, and both calls below are then skipped.
            val vibrator = (context?.getSystemService(Context.VIBRATOR_SERVICE)) as Vibrator?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(millisecond, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator?.vibrate(millisecond)
            }
        }

        fun showToast(context: Context?, message: String?) {
            // Nothing is shown for a null context or a null or empty message.
            if (context != null && !TextUtils.isEmpty(message)) {
                val toast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
                val view = toast.view
                // When the toast has a view holding the standard message TextView, that view's
                // background is made transparent. When either is missing, the null checks skip
                // this step.
                val text = view?.findViewById<View>(android.R.id.message) as TextView?
                text?.setBackgroundResource(android.R.color.transparent)
                toast.setDuration(Toast.LENGTH_SHORT)
                toast.show()
            }
        }

        fun getStringResource(context: Context?, resName: String): String {
            // Returns an empty string when OSUtils reports the context or its resources destroyed.
            if (OSUtils.isDestroyed(context) || OSUtils.isDestroyed(context?.resources)) return ""

            // Looks up a string resource by name in this app's package. getIdentifier returns 0
            // for an unknown name, which leads to the empty string below.
            val resId = context?.resources?.getIdentifier(resName, "string", context?.packageName)
            return if (resId != 0) {
                context?.getString(resId!!)!!
            } else ""
        }

        /**
         * 적응형 배너광고 크기
         */
        fun getAdaptiveBannerSize(appCompatActivity: AppCompatActivity): AdSize {
            // The width in dp is the window's pixel width divided by density. For example, 1080 px
            // at density 2.625 gives 411.4, truncated to 411. The ad library then returns an
            // anchored adaptive size for that width in the current orientation.
            val windowDisplay = appCompatActivity.windowManager.defaultDisplay
            val metrics = DisplayMetrics()
            windowDisplay.getMetrics(metrics)
            val density = metrics.density
            val adWidth = (metrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appCompatActivity, adWidth)
        }
    }
}
