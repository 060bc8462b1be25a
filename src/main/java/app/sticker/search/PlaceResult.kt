package app.sticker.search

import app.sticker.place.PlaceDetails

/** A place with how well it matches (1 for a place the user picked). */
data class PlaceResult(val place: PlaceDetails, val relevance: Float)
