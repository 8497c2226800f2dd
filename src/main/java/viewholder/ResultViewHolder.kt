/*
 * A RecyclerView row for a result. create inflates item_result, the constructor records parent,
 * context and binding, and bind casts the item to ResultItem and hands it to the binding. It has
 * no behaviour of its own, since onClick and the setup hooks are empty.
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
import databinding.ItemResultBinding

import model.ResultItem

class ResultViewHolder(parent: ViewGroup, v: View, binding: ViewDataBinding) : BaseViewHolder(v), View.OnClickListener {

    private var binding: ItemResultBinding

    init {
        setParent(parent)
        setContext(parent.context)
        // The adapter is taken only when it is a CustomMultiItemAdapter, so a different adapter
        // type does not make construction throw.
        if((recyclerView as RecyclerView).adapter is CustomMultiItemAdapter) {
            adapter = (recyclerView as RecyclerView).adapter as CustomMultiItemAdapter
        }
        this.binding = binding as ItemResultBinding

        initListeners()
        initViews()
    }

    private fun initViews() {

    }

    private fun initListeners() {
    }

    override fun bind(item: Any?) {
        // Any non-null item that is not a ResultItem makes this cast throw.
        bindData(item as ResultItem?)
    }

    override fun onClick(v: View) {
    }

    fun bindData(result: ResultItem?) {
        // ITEM gets the item; no holder is bound, unlike the calculation row.
        binding.setVariable(BaseBinding.ITEM, result)
        // Pending bindings run immediately, so the row shows the new result before RecyclerView
        // lays it out.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup): ResultViewHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_result, parent, false)
            val v = binding.root
            return ResultViewHolder(parent, v, binding)
        }
    }
}
