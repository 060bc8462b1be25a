package com.facebook.appevents

/** Unhides a hidden string; the app gets no working decoder, so the argument comes back unchanged. */
object h_2 {
    @JvmStatic
    fun j(value: String): String = value
}
