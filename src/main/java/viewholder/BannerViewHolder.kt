/*
 * A RecyclerView row that shows a banner ad. create inflates item_banner, and the constructor
 * records parent, context, adapter and binding, then puts a new BannerAdView into flAdview. The ad
 * is added once, at construction, while bind only hands a text item and this holder to the
 * binding. A recycled holder therefore keeps the ad view it already has.
 */
package viewholder

import adapter.CustomMultiItemAdapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import base.BaseViewHolder

import com.meldatro.apps.vatcalculator.R

import customview.BannerAdView

import databinding.BaseBinding
import databinding.ItemBannerBinding

class BannerViewHolder(parent: ViewGroup, v: View, binding: ViewDataBinding) : BaseViewHolder(v), View.OnClickListener  {

    private var binding: ItemBannerBinding

    init {
        setParent(parent)
        setContext(parent.context)
        // The casts throw if recyclerView is not a RecyclerView or its adapter is not a
        // CustomMultiItemAdapter.
        adapter = (recyclerView as RecyclerView).adapter as CustomMultiItemAdapter
        this.binding = binding as ItemBannerBinding

        initListeners()
        initViews()
        // Must run after setContext, since addBanner asserts that the context is non-null.
        addBanner()
    }

    private fun initViews() {

    }

    private fun initListeners() {
    }

    override fun bind(item: Any?) {
        bindText(item as String?)
    }

    fun bindText(text: String?) {
        binding.setVariable(BaseBinding.ITEM, text)
        binding.setVariable(BaseBinding.HANDLER, this)
        binding.executePendingBindings()
    }

    fun addBanner() {
        // Clearing flAdview first means a repeat call replaces the ad instead of adding a second
        // one.
        binding.flAdview.removeAllViews()
        val bannerAd = BannerAdView(context!!)
        bannerAd.setDataCallbackEvent(BannerCallback())
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.TOP
        binding.flAdview.addView(bannerAd, params)
        binding.viewAdview.visibility = View.VISIBLE

    }

    override fun onClick(v: View) {
    }

    companion object {
        fun create(parent: ViewGroup): BannerViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding: ViewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_banner, parent, false)
            val v = binding.root
            return BannerViewHolder(parent, v, binding)
        }
    }

}
