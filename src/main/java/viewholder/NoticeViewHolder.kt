/*
 * A RecyclerView row for a notice. create inflates item_notice, the constructor records parent,
 * context and binding, and bindData hands the NoticeItem and this holder to the binding and
 * applies them at once. onClick and handleClick have empty bodies, so the holder itself adds no
 * click behaviour.
 */
package viewholder

import adapter.CustomMultiItemAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import base.BaseViewHolder

import com.meldatro.apps.vatcalculator.R

import databinding.BaseBinding
import databinding.ItemNoticeBinding

import model.NoticeItem

class NoticeViewHolder(parent: ViewGroup, v: View, binding: ViewDataBinding) : BaseViewHolder(v), View.OnClickListener {

    private var binding: ItemNoticeBinding

    init {
        setParent(parent)
        setContext(parent.context)
        // Unlike the banner and calculation rows, the adapter is taken only when it is a
        // CustomMultiItemAdapter. With any other adapter type, the field keeps what BaseViewHolder
        // gave it and construction does not throw.
        if((recyclerView as RecyclerView).adapter is CustomMultiItemAdapter) {
            adapter = (recyclerView as RecyclerView).adapter as CustomMultiItemAdapter
        }
        this.binding = binding as ItemNoticeBinding

        initListeners()
        initViews()
    }

    private fun initViews() {

    }

    private fun initListeners() {
    }

    override fun bind(item: Any?) {
        // The item must be a NoticeItem or null, or the cast throws.
        bindData(item as NoticeItem?)
    }

    override fun onClick(v: View) {
    }

    fun bindData(notice: NoticeItem?) {
        // ITEM gets the notice.
        binding.setVariable(BaseBinding.ITEM, notice)
        // HANDLER gets this holder.
        binding.setVariable(BaseBinding.HANDLER, this)

        // Applying the bindings now, instead of on the next frame, means the row already shows the
        // notice when RecyclerView measures it after binding.
        binding.executePendingBindings()
    }

    /**
     * Takes a View but has an empty body, so calling it changes nothing.
     */
    fun handleClick(v: View) {
    }

    companion object {
        fun create(parent: ViewGroup): NoticeViewHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_notice, parent, false)
            val v = binding.root
            return NoticeViewHolder(parent, v, binding)
        }
    }
}
