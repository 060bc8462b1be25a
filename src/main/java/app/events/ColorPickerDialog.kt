package app.events

/** Where EventUploader sends events: the data set, the endpoint URL and the package it sends for. */
class ColorPickerDialog(val name: String?, val url: String, val packageName: String?)
