package app.sticker.place

/** A place picked on the map: its name and first address line. */
data class PlaceDetails(val name: String, val address: String)
