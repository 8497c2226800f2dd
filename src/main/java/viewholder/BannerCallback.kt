/*
 * Implements DataCallbackEvent with an empty onDataCallback, so any ad data passed in is ignored.
 */
package viewholder

import callback.DataCallbackEvent

class BannerCallback : DataCallbackEvent {
    override fun onDataCallback(adData: java.util.HashMap<*, *>) {
    }
}
