/*
 * A RecyclerView row for one calculation. create inflates item_calculation, and bind casts the
 * item to CalculationData, hands it and this holder to the binding, keeps it, and writes its input
 * text and result into two text views. shareResult later reads the kept data and sends its share
 * text through AppUtils.shareText under a localized chooser title. The listener passed in is only
 * stored.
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
import com.meldatro.apps.vatcalculator.data.CalculationData

import common.utils.AppUtils

import databinding.BaseBinding
import databinding.ItemCalculationBinding

import listener.ItemListener

class CalculationViewHolder(parent: ViewGroup, v: View, binding: ViewDataBinding, callback: ItemListener?) : BaseViewHolder(v), View.OnClickListener {

    private var binding: ItemCalculationBinding
    private var calculationData: CalculationData? = null
    var callback: ItemListener? = null

    init {
        setParent(parent)
        setContext(parent.context)
        // The casts throw if recyclerView is not a RecyclerView or its adapter is not a
        // CustomMultiItemAdapter.
        adapter = (recyclerView as RecyclerView).adapter as CustomMultiItemAdapter
        this.binding = binding as ItemCalculationBinding
        this.callback = callback

        initListeners()
        initViews()
    }

    fun initListeners() {}

    fun initViews() {}

    override fun bind(item: Any?) {
        // Any non-null item that is not a CalculationData makes this cast throw.
        bindData(item as CalculationData?)
    }

    fun bindData(data: CalculationData?) {
        // ITEM gets the item and HANDLER this holder; executePendingBindings applies them before
        // the direct text sets below.
        binding.setVariable(BaseBinding.ITEM, data)
        binding.setVariable(BaseBinding.HANDLER, this)
        binding.executePendingBindings()

        // Kept so that shareResult uses the data bound most recently. A null item leaves both
        // texts empty and makes sharing send a null text.
        this.calculationData = data

        binding.calculationMain.text = calculationData?.inputText
        binding.calculationResult.text = calculationData?.result
    }

    override fun onClick(v: View) {
    }

    fun shareResult(v: View) {
        // Does nothing until a context has been set, and the View argument is not used.
        context?.let {
            AppUtils.shareText(it, it.getString(R.string.share_calculation), calculationData?.calculationResultShareText)
        }
    }

    companion object {
        fun create(parent: ViewGroup, callback: ItemListener?): CalculationViewHolder {
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_calculation, parent, false)
            val v = binding.root
            return CalculationViewHolder(parent, v, binding, callback)
        }
    }
}
