/*
 * Serializable record that maps the serialized keys id, class_name, arguments, resource_name and
 * background_name onto mutable properties; every property except name may be null.
 */
package mobi.cylerix.photoweather.overlays.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VariantAspectRatio() {
    @SerialName("id")
    var name = ""

    @SerialName("class_name")
    var className: String? = null

    @SerialName("arguments")
    var arguments: HashMap<String, String>? = null

    @SerialName("resource_name")
    var resourceName: String? = null

    @SerialName("background_name")
    var backgroundName: String? = null
}
