package editor

/** Posted by the share panel's sticker button; the editor opens the sticker catalog panels. */
class StickerCatalogClickEvent
