/*
 * Turns geocoder Address results into labelled PlaceData entries for a point. buildPlaces sorts
 * the candidates by distance from the point and takes the street, locality, country and admin-area
 * labels from the nearest one. It then appends feature names from every candidate. pickLocality
 * and pickCountry choose the locality and country labels, and they only read the Address they are
 * given.
 */
package app.geo

import android.location.Address
import android.location.Location
import mobi.cylerix.photowheater.data.places.models.PlaceData
import java.util.HashMap
import java.util.regex.Pattern

object AddressMapper {

    fun pickLocality(address: Address): String? {
        return if (address.adminArea == "England") {
            if (address.locality == null) {
                if (address.postalCode != null && address.maxAddressLineIndex >= 0) {
                    var i = 0
                    while (true) {
                        address.getAddressLine(i)?.split(",")?.firstOrNull { it.contains(address.postalCode!!, false) }?.let { return (
                                it.replace(address.postalCode!!, "")
                        ).trim().toString() }
                        if (i == address.maxAddressLineIndex) break
                        i++
                    }
                    address.adminArea
                } else {
                    address.adminArea
                }
            } else {
                address.locality
            }
        } else {
            address.locality ?: address.adminArea
        }
    }

    /**
     * For "United States" the state replaces the country. adminArea "Texas" gives "Texas", while a
     * null adminArea makes the let return null, so the elvis gives "United States".
     */
    fun pickCountry(address: Address): String? {
        return address.countryName?.let {
            if (it != "United States") {
                address.countryName
            } else {
                address.adminArea
            }
        } ?: address.countryName
    }

    /**
     * addressList is sorted in place, so the caller's list ends up nearest-first. The fixed labels
     * are not deduplicated against each other; only feature entries are checked against existing
     * names.
     */
    fun buildPlaces(latitude: Double, longitude: Double, addressList: MutableList<Address>): ArrayList<PlaceData> {
        val placeList = ArrayList<PlaceData>()
        val arr = FloatArray(1)
        val distanceMap = HashMap<Address, Float>()
        val whitespace = Pattern.compile("")
        for (it in addressList) {
            // distanceBetween writes metres into arr[0], and that one array is reused, so the
            // value is copied into distanceMap before the next call.
            Location.distanceBetween(it.latitude, it.longitude, latitude, longitude, arr)
            distanceMap[it] = arr[0]
        }
        if (addressList.size > 1) {
            addressList.sortWith(compareBy { distanceMap[it] })
        }
        val primary = addressList.firstOrNull()
        if (primary != null) {
            // If there is no street, the label falls back to subAdminArea, then subLocality, then
            // locality, and it is still typed "thoroughfare".
            val thoroughfare = primary.thoroughfare ?: primary.subAdminArea ?: primary.subLocality ?: primary.locality

            thoroughfare?.let {
                PlaceData("thoroughfare", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }

            pickLocality(primary)?.let {
                PlaceData("locality", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }

            pickCountry(primary)?.let {
                PlaceData("countryName", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }

            primary.countryCode?.let {
                PlaceData("countryCode", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }

            primary.adminArea?.let {
                PlaceData("adminArea", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }

            primary.subLocality?.let {
                PlaceData("subLocality", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }

            primary.subAdminArea?.let {
                PlaceData("subAdminArea", it).apply {
                    this.latitude = primary.latitude
                    this.longitude = primary.longitude
                    placeList.add(this)
                }
            }
        }

        // Runs in distance order with the primary included, so when two addresses share a feature
        // name, only the nearer one's coordinates are kept.
        for (address in addressList) {
            address.featureName?.let {
                if (!whitespace.matcher(it).matches() && !placeList.any { listItem -> listItem.name == it }) {
                    PlaceData("feature", it).apply {
                        this.latitude = address.latitude
                        this.longitude = address.longitude
                        placeList.add(this)
                    }
                }
            }
        }
        return placeList
    }
}
