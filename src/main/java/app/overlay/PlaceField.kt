/*
 * Builds a place sticker's text from resolved place items. Each constant holds a label resource
 * and the item types it shows, in display order. format takes each type in turn and joins the
 * names it finds with commas.
 */
package app.overlay

import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.data.places.models.PlaceData
import saved.places.SavedPlace

/**
 * Which parts of the resolved place a place sticker shows, by [PlaceData.type]. CUSTOM stands for a
 * typed text.
 */
enum class PlaceField(val fullStringId: Int, private val types: Array<String>) {
    STREET_AND_CITY(R.string.place_field_street_city, arrayOf("thoroughfare", "locality")),
    FEATURE_STREET_CITY(R.string.place_field_feature_street_city, arrayOf("feature", "thoroughfare", "locality")),
    CITY(R.string.place_field_city, arrayOf("locality")),
    CITY_AND_COUNTRY(R.string.place_field_city_country, arrayOf("locality", "countryName")),
    COUNTRY(R.string.place_field_country, arrayOf("countryName")),
    /**
     * With no types, format always returns an empty string for CUSTOM.
     */
    CUSTOM(R.string.place_field_custom, emptyArray());

    /**
     * Joins, in this field's order, the first name of each wanted type found in [places]: [PlaceData], or
     * the [SavedPlace] that DataViewModelCallback makes of one (its address holds the type).
     */
    fun format(places: List<*>): String = types.mapNotNull { type ->
        places.firstNotNullOfOrNull {
            // The first matching item wins and an unmatched type is dropped, so STREET_AND_CITY
            // over only a locality Paris gives "Paris", not ", Paris".
            when {
                it is PlaceData && it.type == type -> it.name
                it is SavedPlace && it.address == type -> it.name
                else -> null
            }
        }
    }.joinToString(", ")
}
