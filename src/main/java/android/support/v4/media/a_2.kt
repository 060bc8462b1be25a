/*
 * Rebuilds parcelled objects of media, saved-state, list-layout and other types, with the integer
 * fixed at construction choosing the one type this creator instance serves. newArray and
 * createFromParcel switch on the same index, so each index must name the same type in both, and
 * any index outside 0 to 27 falls through to WrappedParcelable in both. Most branches hand the
 * parcel to the type's own parcel constructor. The others read fields one by one, in an order that
 * has to match how the writing side filled the parcel.
 */
package android.support.v4.media

import android.content.Intent
import android.content.IntentSender
import android.media.MediaDescription
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.recyclerview.widget.j2_2
import androidx.recyclerview.widget.k2_2
import androidx.recyclerview.widget.n0_2
import androidx.versionedparcelable.ParcelImpl

import core.ParcelRecord

import com.facebook.ads.internal.util.parcelable.WrappedParcelable
import com.facebook.c0_2
import com.facebook.k_2
import com.facebook.m0_2

import layout.PositionState

import result.ResultData
import result.SenderRequest

import state.EntryState
import state.ItemState
import state.LaunchState
import state.ManagerState
import state.RecordState
import state.ResultState
import state.StackState

import app.session2.IndexState
import app.session2.ToggleState

/**
 * [Parcelable.Creator] shared by several parcelable types; [a] selects the type.
 */
class a_2(@JvmField val a: Int) : Parcelable.Creator<Any?> {
    /**
     * Returns an array of nulls typed to the selected class, as the Parcelable.Creator contract
     * asks for typed arrays. For example a = 3 with size 4 gives four null RatingCompat slots. The
     * cast to Array<Any?> only widens the static type.
     */
    override fun newArray(size: Int): Array<Any?> {
        return when (a) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<ParcelRecord>(size)
            5 -> arrayOfNulls<ResultData>(size)
            6 -> arrayOfNulls<SenderRequest>(size)
            7 -> arrayOfNulls<IndexState>(size)
            8 -> arrayOfNulls<ToggleState>(size)
            9 -> arrayOfNulls<PositionState>(size)
            10 -> arrayOfNulls<RecordState>(size)
            11 -> arrayOfNulls<StackState>(size)
            12 -> arrayOfNulls<EntryState>(size)
            13 -> arrayOfNulls<ManagerState>(size)
            14 -> arrayOfNulls<ItemState>(size)
            15 -> arrayOfNulls<LaunchState>(size)
            16 -> arrayOfNulls<ResultState>(size)
            17 -> arrayOfNulls<n0_2>(size)
            18 -> arrayOfNulls<j2_2>(size)
            19 -> arrayOfNulls<k2_2>(size)
            20 -> arrayOfNulls<ParcelImpl>(size)
            21 -> arrayOfNulls<com.facebook.a_2>(size)
            22 -> arrayOfNulls<com.facebook.i_2>(size)
            23 -> arrayOfNulls<k_2>(size)
            24 -> arrayOfNulls<com.facebook.l_2>(size)
            25 -> arrayOfNulls<com.facebook.u_2>(size)
            26 -> arrayOfNulls<c0_2>(size)
            27 -> arrayOfNulls<m0_2>(size)
            else -> arrayOfNulls<WrappedParcelable>(size)
        } as Array<Any?>
    }

    /**
     * Reads one object of the selected type from the parcel's current position. Each branch must
     * consume exactly the bytes its type wrote, or every later read from the same parcel is
     * shifted.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (a) {
            0 -> return MediaBrowserCompat.MediaItem(parcel)
            1 -> {
                // The framework MediaDescription is read first and its fields are copied into the
                // builder through b_2 accessors. A null framework description yields null rather
                // than an empty compat object.
                val mediaDescription = MediaDescription.CREATOR.createFromParcel(parcel)
                return if (mediaDescription == null)
                    null
                else {
                    // The builder only holds values here; they are handed straight to the
                    // MediaDescriptionCompat constructor below.
                    val builder = d_2(0, 0)
                    builder.b = b_2.g(mediaDescription)
                    builder.c = b_2.i(mediaDescription)
                    builder.d = b_2.h(mediaDescription)
                    builder.e = b_2.c(mediaDescription)
                    builder.f = b_2.e(mediaDescription)
                    builder.g = b_2.f(mediaDescription)
                    // Extras are read from the description and, when present, passed through
                    // com.bumptech.glide.c_2.r before the media uri is looked up in them.
                    var extra = b_2.d(mediaDescription)
                    if (extra != null) {
                        extra = com.bumptech.glide.c_2.r(extra)
                    }
                    var uri: Uri? = null
                    if (extra != null) {
                        // A media uri found in the extras takes precedence over the fallback from
                        // c_2.a(mediaDescription) further down.
                        uri = extra.getParcelable("android.support.v4.media.description.MEDIA_URI")
                    }
                    // A bundle holding only the media uri and the null flag stands for no extras
                    if (uri != null) {
                        // Example: extras holding only MEDIA_URI and NULL_BUNDLE_FLAG (size 2)
                        // become null. Extras holding those two plus one more key keep that key
                        // and lose both markers, and removing an absent flag key does nothing.
                        if (
                                !extra!!.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") ||
                                extra.size() != 2
                        ) {
                            extra.remove("android.support.v4.media.description.MEDIA_URI")
                            extra.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        } else
                            extra = null
                    }
                    builder.i = extra
                    builder.h = uri ?: c_2.a(mediaDescription)
                    // The framework description is kept in k next to the compat copy built from
                    // its fields.
                    return MediaDescriptionCompat(
                        builder.b as String?,
                        builder.c as CharSequence?,
                        builder.d as CharSequence?,
                        builder.e as CharSequence?,
                        builder.f as Bitmap?,
                        builder.g as Uri?,
                        builder.i as Bundle?,
                        builder.h as Uri?
                    ).apply { k = mediaDescription }
                }
            }
            2 -> return MediaMetadataCompat(parcel)
            // A rating is stored as its style int followed by its float value, and is read in that
            // order.
            3 -> return RatingCompat(parcel.readInt(), parcel.readFloat())
            4 -> return ParcelRecord(parcel)
            // The result code comes first, then a presence int: zero means no Intent follows, and
            // any other value means an Intent is parcelled next.
            5 -> {
                val resultCode = parcel.readInt()
                var data: Intent? = null
                if (parcel.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(parcel)
                }
                return ResultData(resultCode, data)
            }
            6 -> {
                // The sender is required, so the !! throws NullPointerException if the parcel
                // holds null there. The fill-in Intent may be null, and the flags mask and values
                // follow as two ints.
                val sender = parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!
                val fillInIntent = parcel.readParcelable<Intent>(Intent::class.java.classLoader)
                val flagsMask = parcel.readInt()
                val flagsValues = parcel.readInt()
                return SenderRequest(sender, fillInIntent, flagsMask, flagsValues)
            }
            7 -> {
                val indexState = IndexState()
                indexState.index = parcel.readInt()
                return indexState
            }
            8 -> {
                val toggleState = ToggleState(parcel)
                // The checked flag is one byte read after whatever ToggleState(parcel) consumed;
                // any nonzero byte counts as true.
                toggleState.checked = parcel.readByte().toInt() != 0
                return toggleState
            }
            // position is read only after the PositionState constructor has consumed its own part
            // of the parcel.
            9 -> return PositionState(parcel).apply { position = parcel.readInt() }
            10 -> return RecordState(parcel)
            11 -> return StackState(parcel)
            12 -> return EntryState(parcel)
            13 -> return ManagerState(parcel)
            14 -> return ItemState(parcel)
            15 -> return LaunchState(parcel)
            16 -> return ResultState(parcel)
            17 -> {
                val layoutState = n0_2()
                layoutState.b = parcel.readInt()
                layoutState.c = parcel.readInt()
                // Booleans in these layout states are stored as ints, and only the value 1 counts
                // as true, so 2 or -1 read as false.
                layoutState.d = parcel.readInt() == 1
                return layoutState
            }
            18 -> {
                val spanItem = j2_2()
                spanItem.b = parcel.readInt()
                spanItem.c = parcel.readInt()
                spanItem.f = parcel.readInt() == 1
                // The count read here sizes d before readIntArray fills it. A zero or negative
                // count leaves d as it was and reads no array.
                val readInt = parcel.readInt()
                if (readInt > 0) {
                    spanItem.d = IntArray(readInt)
                    parcel.readIntArray(spanItem.d)
                }
                return spanItem
            }
            19 -> {
                val savedState = k2_2()
                savedState.b = parcel.readInt()
                savedState.c = parcel.readInt()
                savedState.d = parcel.readInt()
                // The same count-then-array pattern is used twice, d sizing f and g sizing h, and
                // each array is read only when its count is positive.
                if (savedState.d > 0) {
                    savedState.f = IntArray(savedState.d)
                    parcel.readIntArray(savedState.f)
                }
                savedState.g = parcel.readInt()
                if (savedState.g > 0) {
                    savedState.h = IntArray(savedState.g)
                    parcel.readIntArray(savedState.h)
                }
                savedState.j = parcel.readInt() == 1
                savedState.k = parcel.readInt() == 1
                savedState.l = parcel.readInt() == 1
                // The list comes last, and j2_2's class loader is used to resolve its parcelled
                // entries.
                savedState.i = parcel.readArrayList(j2_2::class.java.classLoader)
                return savedState
            }
            20 -> return ParcelImpl(parcel)
            21 -> return com.facebook.a_2(parcel)
            22 -> return com.facebook.i_2(parcel)
            23 -> return k_2(parcel)
            24 -> return com.facebook.l_2(parcel)
            // Three ints and four strings are read in order, while the last three constructor
            // arguments are fixed to null, null and false instead of being read.
            25 -> return com.facebook.u_2(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                null, null, false
            )
            26 -> return c0_2(parcel)
            27 -> return m0_2(parcel)
            else -> return WrappedParcelable(parcel)
        }
    }
}
