package events

/** Event of a selector panel, for the fragments that show one (the background selector listens to it). */
class SelectorEvent
