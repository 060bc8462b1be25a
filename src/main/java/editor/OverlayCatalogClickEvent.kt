package editor

/** Posted by the share panel's skins sets button; the editor shows the skin catalog dialog. */
class OverlayCatalogClickEvent
