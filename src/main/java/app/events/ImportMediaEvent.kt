package app.events

/** Asks for media to be imported into the photo journal (posted once storage access is held). */
class ImportMediaEvent
