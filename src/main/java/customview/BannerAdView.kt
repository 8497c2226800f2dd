/*
 * Builds its AdView at construction: it sizes the view, sets the ad unit, attaches a listener,
 * adds the view at full width and starts loading. The load finishes later, so the callback can
 * still be set after construction.
 */
package customview

import android.content.Context
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity

import callback.DataCallbackEvent

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

import common.utils.AppUtils

/**
 * An adaptive banner ad, sized to the screen's width; reports what it loaded to its callback.
 */
class BannerAdView(context: Context) : FrameLayout(context) {

    private var dataCallbackEvent: DataCallbackEvent? = null

    private val adView = AdView(context)

    init {
        // The context must be an AppCompatActivity; any other context throws ClassCastException
        // here.
        val adSize = AppUtils.getAdaptiveBannerSize(context as AppCompatActivity)
        adView.setAdSize(adSize)
        adView.adUnitId = AD_UNIT_ID
        adView.setAdListener(object : AdListener() {
            // Only a successful load is reported, with the ad unit and the requested size; a
            // failed load sends nothing.
            override fun onAdLoaded() {
                dataCallbackEvent?.onDataCallback(hashMapOf(
                    "adUnitId" to adView.adUnitId,
                    "width" to adSize.width,
                    "height" to adSize.height))
            }
        })
        addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        adView.loadAd(AdRequest.Builder().build())
    }

    fun setDataCallbackEvent(dataCallbackEvent: DataCallbackEvent?) {
        this.dataCallbackEvent = dataCallbackEvent
    }

    companion object {
        const val AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111"
    }
}
