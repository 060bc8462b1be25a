package app.events

import events.Screen

/**
 * Sticky request to show a page of MainFragment. flag set: a request for the page already shown
 * does nothing.
 */
class PageEvent(val page: Screen, val flag: Boolean = false)
