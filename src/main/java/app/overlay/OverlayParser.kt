/*
 * Builds Overlay objects from two JSON shapes: fromJson reads the compact form that
 * Overlay.toString writes, and fromJsonObject reads a looser flat object whose values are parsed
 * from strings. Both print the stack trace and return null when anything fails.
 */
package app.overlay

import app.geometry2.FloatPair
import org.json.JSONObject

object OverlayParser {
    fun fromJson(json: String): Overlay? {
        return try {
            val obj = JSONObject(json)
            // A text key makes this a TextOverlay; the shared fields below fill either type.
            val ov = if (obj.has("text")) {
                TextOverlay().apply {
                    text = obj.getString("text")
                    provider = obj.opt("provider") as? String?
                }
            } else {
                Overlay()
            }
            ov.apply {
                // Every key read here is required, so a missing one throws and the call returns
                // null.
                id = obj.getInt("id")
                horizontalBias = obj.getDouble("hBias").toFloat()
                verticalBias = obj.getDouble("vBias").toFloat()
                rotation = obj.getDouble("rot").toFloat()
                scale = FloatPair(obj.getDouble("scaleX").toFloat(), obj.getDouble("scaleY").toFloat())
                val attr = obj.getJSONObject("attr")
                for (key in attr.keys())
                    attributes[key] = attr.getString(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun fromJsonObject(obj: JSONObject) : Overlay?{
        return try {
            val ov = Overlay()
            var scaleX = 1f
            var scaleY = 1f
            for (key in obj.keys())
                when(key){
                    "id" -> {
                        val v = obj.getString("id")
                        // A value starting with a digit or minus is taken as numeric, so "-3" sets
                        // id to -3 while "title" is kept as an attribute; an empty string throws
                        // and yields null.
                        if(v[0].isDigit() || v[0] == '-'){
                            ov.id = v.toInt()
                        }else{
                            ov.attributes["id"] = v
                        }
                    }
                    "hBias","horizontalBias" -> ov.horizontalBias = obj.getString(key).toFloat()
                    "vBias","verticalBias" -> ov.verticalBias = obj.getString(key).toFloat()
                    "rot","rotation" -> ov.rotation = obj.getString(key).toFloat()
                    "scaleX" -> scaleX = obj.getString("scaleX").toFloat()
                    "scaleY" -> scaleY = obj.getString("scaleY").toFloat()
                    "attr"->{
                        val attr = obj.getJSONObject("attr")
                        for (key2 in attr.keys())
                            ov.attributes[key2] = attr.getString(key2)
                    }
                    else->ov.attributes[key] = obj.getString(key)
                }
            // Scale is set after the loop so scaleX and scaleY may come in any order; a missing
            // one stays 1.
            ov.scale = FloatPair(scaleX,scaleY)
            ov
        }catch (e: java.lang.Exception){
            e.printStackTrace()
            null
        }
    }

}
