package app.overlay

import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.data.places.models.PlaceData

/**
 * Which parts of the resolved place a place sticker shows, by [PlaceData.type]. CUSTOM (typed text)
 * must stay last: the place spinner lists every value but the last.
 */
enum class PlaceField(val fullStringId: Int, private val types: Array<String>) {
    STREET_AND_CITY(R.string.place_field_street_city, arrayOf("thoroughfare", "locality")),
    FEATURE_STREET_CITY(R.string.place_field_feature_street_city, arrayOf("feature", "thoroughfare", "locality")),
    CITY(R.string.place_field_city, arrayOf("locality")),
    CITY_AND_COUNTRY(R.string.place_field_city_country, arrayOf("locality", "countryName")),
    COUNTRY(R.string.place_field_country, arrayOf("countryName")),
    CUSTOM(R.string.place_field_custom, emptyArray());

    /** Joins, in this field's order, the first name of each wanted type found in [places]. */
    fun format(places: List<*>): String = types.mapNotNull { type ->
        places.firstOrNull { it is PlaceData && it.type == type }?.let { (it as PlaceData).name }
    }.joinToString(", ")
}
