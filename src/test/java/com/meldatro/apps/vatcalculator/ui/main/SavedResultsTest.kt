/*
 * Covers the path from a saved calculation to the results screen and back. Rows reach the Room
 * table either through the Calculate button or directly through save(). CalculationResultActivity
 * loads them into its adapter as a notice, a banner, then day headers, each followed by that day's
 * calculations newest first. Tapping a row hands it back to MainActivity as an activity result.
 * newDatabase clears the database singleton before each test, Room calls run on the IO dispatcher
 * via io(), and background loads are awaited with waitFor.
 */
package com.meldatro.apps.vatcalculator.ui.main

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import callback.DataCallbackEvent

import com.meldatro.apps.vatcalculator.R
import com.meldatro.apps.vatcalculator.data.CalculationData
import com.meldatro.apps.vatcalculator.room.database.DatabaseManager

import common.utils.AppUtils
import common.utils.JsonMapper

import customview.BannerAdView

import entity.ResultEntity

import model.NoticeItem
import model.ResultItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import viewholder.BannerViewHolder
import viewholder.CalculationViewHolder
import viewholder.NoticeViewHolder
import viewholder.ResultViewHolder

@RunWith(RobolectricTestRunner::class)
class SavedResultsTest {
    /**
     * A getter, so each use asks the singleton again and gets the instance opened after the reset.
     */
    private val dao get() = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).resultDao()

    @Before
    fun newDatabase() {
        // The database is a singleton; each test's application gets its own.
        DatabaseManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Room refuses the main thread, which a Robolectric test runs on. */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs up to 500 rounds of draining the main looper and checking, sleeping 10 ms between
     * rounds so background threads progress: about five seconds of sleep before it fails. Only
     * null counts as not ready.
     */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(500) {
            idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /** Saves a row as the calculator does: rate, type, the three amounts and the summary. */
    private fun save(taxType: Int, rate: Double, supply: Double, savedAt: Long) {
        val data = CalculationData()
        data.taxType = taxType
        data.vatRate = rate
        data.supplyAmount = supply
        // Always derived as for the supply type: supply 10000 at rate 10.0 gives VAT 1000 and
        // total 11000, whatever taxType is.
        data.vatAmount = supply * rate / 100
        data.totalAmount = supply + data.vatAmount
        data.startCalculationResult()
        val entity = ResultEntity()
        entity.resultJson = data.toJsonString()
        entity.savedAt = savedAt
        io { dao.insert(entity) }
    }

    private fun openResults(): Pair<CalculationResultActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(CalculationResultActivity::class.java).setup().get()
        // takeIf maps an empty list to null, so polling continues until the load fills the
        // adapter.
        waitFor { activity.adapter.items.takeIf { it.isNotEmpty() } }
        val list = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as RecyclerView
        list.measure(0, 0)
        // A tall forced layout binds rows 0 to 3. findViewHolderForAdapterPosition gives null for
        // rows that were never laid out.
        list.layout(0, 0, 1080, 4000)
        return activity to list
    }

    @Test
    fun saveStoresTheCalculationAndOpensResults() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val b = main.calculatorFragment()!!.binding!!
        b.etSupplyAmount.setText("10000")
        b.btnCalculate.performClick()
        // Calculate saves and then starts the results screen for a result; waiting covers any
        // asynchronous work before that start.
        val started = waitFor { shadowOf(main).nextStartedActivityForResult }
        assertEquals(CalculationResultActivity::class.java.name, started.intent.component!!.className)
        // single() throws unless exactly one row exists, so one click saves one row.
        val saved = JsonMapper.mapper.fromJson(io { dao.getAll() }.single().resultJson, CalculationData::class.java)
        assertEquals(1000.0, saved.vatAmount, 0.0)
        assertEquals(11000.0, saved.totalAmount, 0.0)
        // After a real save the two summary fields match, unlike the empty-input case, where input
        // stays empty.
        assertEquals(saved.inputText, saved.input)
    }

    @Test
    fun resultsAreGroupedByDayNewestFirst() {
        val day = 24 * 60 * 60 * 1000L
        // Set to noon today, so now − 1000 stays on the same day and now − day lands on the day
        // before, whatever the minutes are.
        val now = java.util.Calendar.getInstance().apply { set(java.util.Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        save(0, 10.0, 10000.0, now - day)
        save(0, 10.0, 20000.0, now - 1000)
        save(1, 5.0, 10000.0, now)
        val (activity, list) = openResults()
        val items = activity.adapter.items
        // Expected order: notice, banner, today's header, today's rows newest first (taxType 1 at
        // now, then 20000 at now − 1000), then yesterday's header and row. That is 2 + 2 headers +
        // 3 rows = 7.
        assertEquals(NoticeItem(activity.getString(R.string.notice_load_result)), items[0])
        assertEquals(activity.getString(R.string.banner), items[1])
        assertEquals(ResultItem(AppUtils.formatDateShort(now)), items[2])
        assertEquals(1, (items[3] as CalculationData).taxType)
        assertEquals(20000.0, (items[4] as CalculationData).supplyAmount, 0.0)
        assertEquals(ResultItem(AppUtils.formatDateShort(now - day)), items[5])
        assertEquals(10000.0, (items[6] as CalculationData).supplyAmount, 0.0)
        assertEquals(7, items.size)

        val holders = (0..3).map { list.findViewHolderForAdapterPosition(it)!! }
        assertTrue(holders[0] is NoticeViewHolder)
        assertTrue(holders[1] is BannerViewHolder)
        assertTrue(holders[2] is ResultViewHolder)
        assertTrue(holders[3] is CalculationViewHolder)
        assertEquals(activity.getString(R.string.notice_load_result), (holders[0].itemView as TextView).text.toString())
        assertEquals(activity.getString(R.string.banner), holders[1].itemView.findViewById<TextView>(R.id.tvBanner)!!.text.toString())
        assertEquals(AppUtils.formatDateShort(now), (holders[2].itemView as TextView).text.toString())
        // Row text for 5% on 10000 shows VAT 500 and total 10500, with no space before 원, unlike
        // the calculator's fields.
        assertEquals("세율 : 5%\n공급가액 : 10,000원\n부가세 : 500원\n합계금액 : 10,500원",
            holders[3].itemView.findViewById<TextView>(R.id.calculationMain)!!.text.toString())
    }

    @Test
    fun shareSendsTheResultText() {
        save(0, 10.0, 10000.0, System.currentTimeMillis())
        val (activity, list) = openResults()
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<TextView>(R.id.btnShare)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.share_calculation), chooser.getStringExtra(Intent.EXTRA_TITLE))
        // The send intent travels inside the chooser as EXTRA_INTENT. This untyped overload is
        // deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("[계산 결과]\n세율 : 10%\n공급가액 : 10,000원\n부가세 : 1,000원\n합계금액 : 11,000원",
            send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun tappedResultLoadsIntoCalculator() {
        save(1, 5.0, 10000.0, System.currentTimeMillis())
        val (activity, list) = openResults()
        // The tap sets RESULT_OK and finishes the activity. The shadow keeps the result so it can
        // be replayed below.
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.onCalculationResultSaved()
        val started = shadowOf(main).nextStartedActivityForResult.intent
        // onCalculationResultSaved has started the results screen for a result. receiveResult
        // answers that request with the finished activity's result, as if the user had come back.
        shadowOf(main).receiveResult(started, result.resultCode, result.resultIntent)
        idle()
        val b = main.calculatorFragment()!!.binding!!
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // taxType 1 selects the VAT radio, and the amounts appear in the calculator's spaced
        // format.
        assertTrue(b.rbVatAmount.isChecked)
        assertEquals("5", b.etVatRate.text.toString())
        assertEquals("500 원", b.etVatAmount.text.toString())
        assertEquals("10,000 원", b.etSupplyAmount.text.toString())
        assertEquals("10,500 원", b.etTotalAmount.text.toString())
    }

    @Test
    fun bannerRowShowsAnAdSizedToTheScreen() {
        // Nothing is saved, yet openResults returns, because the notice and banner alone make the
        // list non-empty.
        val (activity, list) = openResults()
        val frame = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ViewGroup>(R.id.flAdview)!!
        assertTrue(frame.getChildAt(0) is BannerAdView)

        var loaded: HashMap<*, *>? = null
        BannerAdView(activity).setDataCallbackEvent(object : DataCallbackEvent {
            override fun onDataCallback(adData: HashMap<*, *>) {
                loaded = adData
            }
        })
        // The callback arrives only once the main looper is drained; loaded!! fails if it never
        // ran.
        idle()
        val metrics = activity.resources.displayMetrics
        // Width is reported in dp: the pixel width divided by density, truncated to an int.
        assertEquals((metrics.widthPixels / metrics.density).toInt(), loaded!!["width"])
        assertEquals(BannerAdView.AD_UNIT_ID, loaded!!["adUnitId"])
    }
}
