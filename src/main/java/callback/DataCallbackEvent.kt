/*
 * Receives a map of details, as BannerAdView sends after a load.
 */
package callback

interface DataCallbackEvent {
    fun onDataCallback(adData: java.util.HashMap<*, *>)
}
