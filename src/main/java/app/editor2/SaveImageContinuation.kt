/*
 * Resumes SocialFragment.savePhotoPost after a suspension. invokeSuspend stores the incoming
 * result in result2, flags label, and calls savePhotoPost again with this object as its
 * continuation, passing null or zero for every other argument.
 */
package app.editor2

import android.graphics.Bitmap
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import mobi.cylerix.photowheater.data.weather.models.WeatherDataCurrent

class SaveImageContinuation(
        private val fragment: SocialFragment,
        completion: Continuation<*>? ) : ContinuationImpl(completion as Continuation<Any?>?) {
    var label : Int = 0;
    var owner: SocialFragment? = null
    var uri: Uri? = null
    var location: LatLng? = null
    var bitmap: Bitmap? = null
    var caption: String? = null
    var pair: Pair<*, *>? = null
    var address: String? = null
    var weather: WeatherDataCurrent? = null
    var timestamp: Long = 0

    var result2: Result<Any?>? = null

    /**
     * The or with Int.MIN_VALUE sets only the sign bit and keeps the step number in the low bits,
     * so label 1 becomes -2147483647.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        result2 = result
        // Mark the continuation as resumed before re-entering the suspend function.
        label = label or Int.MIN_VALUE
        return SocialFragment.savePhotoPost(
                fragment,
                null,
                null,
                0,
                0L,
                null,
                null,
                this)
    }
}
