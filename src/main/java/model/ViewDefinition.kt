package model

/** A view to inflate from a sticker: the registry name of its view type and its attributes in order. */
class ViewDefinition(val name: String, val attributes: List<Pair<String, String>>)
