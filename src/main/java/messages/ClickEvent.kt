package messages

/** Posted on the event bus when the photo details' back button returns to the editor. */
class ClickEvent
