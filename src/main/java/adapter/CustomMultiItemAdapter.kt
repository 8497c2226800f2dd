/*
 * Holds a flat list of mixed rows and picks a holder for each row from the item's runtime class.
 * getItemViewType maps the class to a TYPE_ constant, onCreateViewHolder turns that constant into
 * a holder, and onBindViewHolder hands the item to that holder's bind. Only the calculation holder
 * receives the click listener.
 */
package adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import base.BaseViewHolder

import com.meldatro.apps.vatcalculator.data.CalculationData

import listener.ItemListener

import model.NoticeItem
import model.ResultItem

import viewholder.BannerViewHolder
import viewholder.CalculationViewHolder
import viewholder.NoticeViewHolder
import viewholder.ResultViewHolder

/**
 * Shows mixed items, each with the holder of its class: CalculationData, String (the banner row),
 * ResultItem (a date header) and NoticeItem.
 */
class CustomMultiItemAdapter(private val listener: ItemListener?) : RecyclerView.Adapter<BaseViewHolder>() {

    val items = ArrayList<Any>()

    /**
     * Replaces the whole list and redraws every row. The elements are copied into items, so later
     * changes to newItems are not seen.
     */
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Any other class throws, so setItems must only get these four kinds of item.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is CalculationData -> TYPE_CALCULATION
        is String -> TYPE_BANNER
        is ResultItem -> TYPE_RESULT
        is NoticeItem -> TYPE_NOTICE
        else -> throw IllegalArgumentException("No holder for ${items[position].javaClass}")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        TYPE_CALCULATION -> CalculationViewHolder.create(parent, listener)
        TYPE_BANNER -> BannerViewHolder.create(parent)
        TYPE_RESULT -> ResultViewHolder.create(parent)
        else -> NoticeViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(items[position])
    }

    companion object {
        const val TYPE_CALCULATION = 0
        const val TYPE_BANNER = 1
        const val TYPE_RESULT = 2
        const val TYPE_NOTICE = 3
    }
}
