/*
 * Builds its RecyclerView in code and reads every ResultEntity on a background thread. buildItems
 * turns them into adapter rows, which are shown on the main thread. The activity is its own
 * adapter's ItemListener, so a tapped calculation becomes the activity's result.
 */
package com.meldatro.apps.vatcalculator.ui.main

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import adapter.CustomMultiItemAdapter

import com.meldatro.apps.vatcalculator.R
import com.meldatro.apps.vatcalculator.data.CalculationData
import com.meldatro.apps.vatcalculator.room.database.DatabaseManager

import common.utils.AppUtils
import common.utils.JsonMapper

import entity.ResultEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import listener.ItemListener

import model.NoticeItem
import model.ResultItem

/**
 * Lists every saved calculation, newest first, under the date it was saved. A tap on one returns
 * it to MainActivity.
 */
class CalculationResultActivity : AppCompatActivity(), ItemListener {

    val adapter = CustomMultiItemAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        setContentView(recyclerView)

        // Room queries must not run on the main thread, and adapter changes must. Hence the IO
        // launch and the switch back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val rows = DatabaseManager.getInstance(this@CalculationResultActivity).resultDao().getAll()
            val items = buildItems(rows)
            withContext(Dispatchers.Main) {
                adapter.setItems(items)
            }
        }
    }

    /**
     * The notice, the banner row, then a date header before the first calculation of each day.
     */
    fun buildItems(rows: List<ResultEntity>): List<Any> {
        val items = arrayListOf<Any>(NoticeItem(getString(R.string.notice_load_result)), getString(R.string.banner))
        // Rows come newest first, so the rows of one day sit together and a header is added only
        // when the day changes. For example, rows saved on day B, day A and day A give the notice
        // and banner, then header B, a calculation, header A and two calculations. An empty table
        // yields just the notice and the banner.
        var date: String? = null
        for (row in rows) {
            val rowDate = AppUtils.formatDateShort(row.savedAt)
            if (rowDate != date) {
                date = rowDate
                items.add(ResultItem(rowDate))
            }
            items.add(JsonMapper.mapper.fromJson(row.resultJson, CalculationData::class.java))
        }
        return items
    }

    override fun onItemClick(item: Any?) {
        if (item is CalculationData) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_CALCULATION_DATA, item))
            finish()
        }
    }

    companion object {
        const val EXTRA_CALCULATION_DATA = "calculationData"
    }
}
