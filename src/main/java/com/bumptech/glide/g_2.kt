/*
 * Gives each key one LiveData, created on first request and shared by every later caller.
 */
package com.bumptech.glide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import mobi.cylerix.photowheater.data.places.models.PlaceData

/** The app's keyed places cache (shrunk into this package): one MutableLiveData per request code. */
class g_2(val kind: Int) {
    val a = LinkedHashMap<String, MutableLiveData<List<PlaceData>>>()

    fun a(key: String): MutableLiveData<List<PlaceData>> = a.getOrPut(key) { MutableLiveData() }

    /**
     * Returned as LiveData, so callers get no setter without a cast.
     */
    fun getLiveData(key: String): LiveData<List<PlaceData>> = a(key)
}
