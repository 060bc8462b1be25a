package app.model2

/** Posted when the grid's model changes; GridFragment then looks up its background item. */
class ModelEvent
