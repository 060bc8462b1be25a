/*
 * A serializable overlay with an id, position as horizontal and vertical bias, rotation, scale and
 * free-form string attributes, written as compact JSON by toString and read back through
 * OverlayParser.
 */
package app.overlay

import app.geometry2.FloatPair
import org.json.JSONObject
import java.io.Serializable

open class Overlay : Serializable{
    var id: Int = -1
    var horizontalBias: Float = 0.5f
    var verticalBias: Float = 0.5f
    var rotation: Float = 0f
    var scale: FloatPair = FloatPair(1f,1f)
    var attributes: MutableMap<String, String> = mutableMapOf()

    override fun toString() = JSONObject().apply {
        put("id", id)
        put("hBias",horizontalBias)
        put("vBias",verticalBias)
        put("rot",rotation)
        put("scaleX",scale.x)
        put("scaleY",scale.y)
        val obj = JSONObject()
        for (entry in attributes)
            // Attribute keys that clash with the fixed fields, in long or short form, are dropped
            // so they cannot shadow them on reload.
            if(entry.key !in listOf("horizontalBias","verticalBias","rotation","id","scaleX","scaleY","rot","hBias","vBias"))
                obj.put(entry.key, entry.value)
        put("attr", obj)
    }.toString()

    companion object{
        val parser = OverlayParser

        /** One overlay from the JSON that toString writes; null when the text does not parse. */
        fun fromJson(json: String): Overlay? = parser.fromJson(json)
    }
}
