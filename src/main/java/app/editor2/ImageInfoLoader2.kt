package app.editor2

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Size
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.applovin.impl.rw
import com.google.android.gms.maps.model.LatLng
import data.DataStoreRepository
import databinding.ImageInfoBinding
import app.di.Helpers
import app.auth.email.ActionClickListener
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaUtils
import app.misc.ActionLambda
import mobi.cylerix.gpstimecamera.R
import app.model.PictureDetailsEntity
import app.ui.DebouncedClickListener
import util3.ActivityCallback

/**
 * Fills the info sheet for one video: date, time, coordinates, map, layout size, player content
 * and toolbar actions.
 */
class ImageInfoLoader2(
    val fragment: VideoDetailsDialog,
    val binding: ImageInfoBinding,
    val context: Context,
    val host: ActivityCallback
) {

    suspend fun load() {
        val repo: DataStoreRepository = fragment.repository
        val path = fragment.uri.toString()
        // The repository lookup runs on the IO dispatcher. A null result means there is no stored
        // record, so the date and coordinate groups keep their current visibility.
        val details: PictureDetailsEntity? = withContext(
            // run blocking IO operation in background thread
            Dispatchers.IO
        ) { repo.fetchPhoto(path) }

        if (details != null) {
            val timestamp = details.timestamp

            // A timestamp at or before the epoch counts as absent and leaves the date group as it
            // was.
            if (timestamp.time > 0) {

                val locales: Locale = binding.root.context.resources.configuration.locale

                // date and time
                binding.dateGroup.visibility = View.VISIBLE
                // One formatter serves both lines. applyPattern switches it from a full month name
                // with an unpadded day to a weekday with 24-hour time, as in "Monday 9:05".
                val sdf = SimpleDateFormat("MMMM d, yyyy", locales)
                binding.dateText.text = sdf.format(timestamp)
                sdf.applyPattern("EEEE H:mm")
                binding.timeText.text = sdf.format(timestamp)
            }

            val lat = details.latitude
            val lng = details.longitude
            // A coordinate of exactly 0.0 on either axis is treated as missing.
            if (lat != 0.0 && lng != 0.0) {
                binding.coordsGroup.visibility = View.VISIBLE
                // Uses the default locale, with at most three decimals and no padding: 12.34567
                // becomes "12.346" and 12.5 stays "12.5".
                val formatter = NumberFormat.getInstance()
                formatter.minimumFractionDigits = 0
                formatter.maximumFractionDigits = 3
                val latStr = formatter.format(lat)
                val lngStr = formatter.format(lng)
                val concat = Helpers.concat3(latStr, ", ", lngStr)
                binding.coordsText.text = concat

                // Runs in the fragment's lifecycle scope, so it is cancelled with the fragment's
                // lifecycle.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    fragment.updateCoordinates(lat, lng, binding)
                }

                val latLng = LatLng(lat, lng)
                binding.map.getMapAsync(
                    MapReadyCallback(
                        1, latLng
                    )
                )
                binding.mapIcon.setOnClickListener(
                    ActionClickListener(
                        5,
                        fragment,  latLng
                    )
                )
            }
        }

        // Both stay 0 when there is no stored record and the metadata cannot supply a size.
        var width = 0
        var height = 0
        details?.let {
            width = details.width
            height = details.height
        } ?: run {
            val uri = fragment.uri
           // A null descriptor leaves the size null. `use` closes the descriptor whether or not
           // reading succeeds.
           val size =  MediaUtils.openFileDescriptor(uri)?.use { parcelFileDescriptor ->
                val fd = parcelFileDescriptor.fileDescriptor
                val mmdr = MediaMetadataRetriever()
                mmdr.setDataSource(fd)
                val hasWidth =
                    mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val hasHeight =
                    mmdr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // A missing metadata key gives 0 for that side.
                val w =
                    if (hasWidth != null) Integer.parseInt(hasWidth) else 0
                val h =
                    if (hasHeight != null) Integer.parseInt(hasHeight) else 0
                mmdr.release()

                val videoSize = Size(w, h)
                videoSize
            }
                    ?.let { size ->
                        width = size.width
                        height = size.height
                    }


        }

        fragment.setVideoLayout(width, height)

        // The stored share URI wins over the fragment's own URI.
        val uri: Uri = details?.shareImageUri?.let { Uri.parse(it) } ?: fragment.uri
        val mediaItemBuilder = c8.v0_2()
        mediaItemBuilder.d = uri
        val item = mediaItemBuilder.a()

        // Replace the player's playlist with the single media item.
        val player = fragment.videoPlayer
        val items = vc.s0_2.q(item)

        player.y()

        val sources = mutableListOf<f9.a_2>()
        for (i in 0 until items.f) {
            sources.add(player.p.b(items.get(i) as c8.i1_2))
        }

        player.y()
        player.l(player.X)
        player.i()
        player.C++
        if (!player.n.isEmpty()) {
            val removeCount: Int = player.n.size
            // Removing from the end keeps the remaining indices from shifting during the loop.
            for (index in removeCount - 1 downTo 0) {
                player.n.removeAt(index)
            }

            val shuffleOrder = player.H
            val shuffledIndices = shuffleOrder.b
            // Entries in [0, removeCount) are dropped and higher ones move down by removeCount.
            // For example, [3, 0, 2, 1] with removeCount 2 becomes [1, 0]. The array size assumes
            // exactly removeCount entries fall in that range.
            val shuffledIndicesWithNewPartition = IntArray(shuffledIndices.size - removeCount)
            var indexPosition = 0

            for (i in shuffledIndices.indices) {
                val index: Int = shuffledIndices[i]

                if (index < 0 || index >= removeCount) {
                    // Each write slot trails the read slot by the number of entries skipped so
                    // far.
                    shuffledIndicesWithNewPartition[i - indexPosition] =
                        if (index >= 0) index - removeCount else index
                } else {
                    indexPosition++
                }
            }
            // The new order's generator is seeded from the previous one.
            player.H = f9.d1_2(
                shuffledIndicesWithNewPartition, Random(shuffleOrder.a.nextLong())
            )
        }

        val holders = mutableListOf<c8.u1_2>()
        for (i in 0 until sources.size) {
            val source = sources.get(i)
            val isLive = player.o
            val holder = c8.u1_2(source, isLive)
            holders.add(holder)
            // Inserting at index i keeps the list in the same order as sources.
            player.n.add(
                i,
                c8.f0_2(holder.a.q, holder.b)
            )
        }

        player.H = player.H.a(holders.size)
        val timeline = c8.j2_2(player.n, player.H)

        if (!timeline.r() && -1 >= timeline.i) {
            throw c8.s0_2()
        }

        val windowIndex = timeline.a(false)
        val oldPlaybackInfo = player.X

        // For an empty timeline no position is computed. The window index and a zero position are
        // stored on the player instead.
        val position = if (timeline.r()) {
            player.Y = windowIndex
            player.Z = 0L
            null
        } else {
            val periodWindowIndex: Int
            val windowPositionMs: Long
            if (windowIndex != -1 && windowIndex < timeline.i) {
                periodWindowIndex = windowIndex
                windowPositionMs = -9223372036854775807L
            } else {
                periodWindowIndex = timeline.a(false)
                val window = player.a
                timeline.o(periodWindowIndex, window, 0L)
                windowPositionMs = da.g0_2.V(window.o)
            }

            timeline.k(
                player.a, player.m, periodWindowIndex, da.g0_2.J(windowPositionMs)
            )
        }

        // Passes only if the timeline is empty or a position was computed above, so the !! below
        // relies on this check.
        da.b_2.q(timeline.r() || position != null)

        val oldTimeline = oldPlaybackInfo.a
        val oldContentPositionMs = player.d(oldPlaybackInfo)
        var newPlaybackInfo = oldPlaybackInfo.g(timeline)

        if (timeline.r()) {
            val placeholderPeriodId = c8.z1_2.t
            val positionUs = da.g0_2.J(player.Z)
            newPlaybackInfo = newPlaybackInfo.c(
                placeholderPeriodId,
                positionUs,
                positionUs,
                positionUs,
                0L,
                f9.k1_2.f,
                player.b,
                vc.e2_2.g
            ).b(placeholderPeriodId)
            newPlaybackInfo.p = newPlaybackInfo.r
        } else {
            val periodPosition = position!!
            val oldPeriodUid = newPlaybackInfo.b.a
            val periodChanged = oldPeriodUid != periodPosition.first
            val newPeriodId = if (periodChanged) {
                f9.b0_2(periodPosition.first)
            } else {
                newPlaybackInfo.b
            }
            val newContentPositionUs = periodPosition.second as Long
            var oldContentPositionUs = da.g0_2.J(oldContentPositionMs)
            if (!oldTimeline.r()) {
                // When the old timeline is non-empty, its value for the old period is subtracted
                // before the comparison.
                oldContentPositionUs -= oldTimeline.i(oldPeriodUid, player.m).g
            }

            // There are three cases: same period and same position, same period moving forward, or
            // a changed period or a backward move.
            if (!periodChanged && newContentPositionUs >= oldContentPositionUs) {
                if (newContentPositionUs == oldContentPositionUs) {
                    // Nothing changes when the loading period stays in the same window.
                    var sameWindow = false
                    val loadingPeriodIndex = timeline.b(newPlaybackInfo.k.a)
                    if (loadingPeriodIndex != -1) {
                        timeline.h(loadingPeriodIndex, player.m, false)
                        val loadingWindowIndex = player.m.d
                        timeline.i(newPeriodId.a, player.m)
                        sameWindow = loadingWindowIndex == player.m.d
                    }
                    if (!sameWindow) {
                        timeline.i(newPeriodId.a, player.m)
                        val periodDurationUs = if (newPeriodId.a()) {
                            player.m.a(newPeriodId.b, newPeriodId.c)
                        } else {
                            player.m.f
                        }
                        newPlaybackInfo = newPlaybackInfo.c(
                            newPeriodId,
                            newPlaybackInfo.r,
                            newPlaybackInfo.r,
                            newPlaybackInfo.d,
                            periodDurationUs - newPlaybackInfo.r,
                            newPlaybackInfo.h,
                            newPlaybackInfo.i,
                            newPlaybackInfo.j
                        ).b(newPeriodId)
                        newPlaybackInfo.p = periodDurationUs
                    }
                } else {
                    da.b_2.B(!newPeriodId.a())
                    // The buffer shrinks by the distance moved forward, with a floor of 0. With
                    // 5,000,000 buffered, a 2,000,000 move leaves 3,000,000 and a 7,000,000 move
                    // leaves 0.
                    val bufferedDurationUs = Math.max(
                        0L, newPlaybackInfo.q - (newContentPositionUs - oldContentPositionUs)
                    )
                    // The new position plus the remaining buffer is used only when k and b are
                    // equal. Otherwise the previous p is kept.
                    val bufferedPositionUs = if (newPlaybackInfo.k == newPlaybackInfo.b) {
                        newContentPositionUs + bufferedDurationUs
                    } else {
                        newPlaybackInfo.p
                    }
                    newPlaybackInfo = newPlaybackInfo.c(
                        newPeriodId,
                        newContentPositionUs,
                        newContentPositionUs,
                        newContentPositionUs,
                        bufferedDurationUs,
                        newPlaybackInfo.h,
                        newPlaybackInfo.i,
                        newPlaybackInfo.j
                    )
                    newPlaybackInfo.p = bufferedPositionUs
                }
            } else {
                da.b_2.B(!newPeriodId.a())
                // Track and metadata values are reset only when the period changed. A backward
                // move in the same period keeps them.
                val trackGroups = if (periodChanged) f9.k1_2.f else newPlaybackInfo.h
                val trackSelectorResult = if (periodChanged) player.b else newPlaybackInfo.i
                val staticMetadata = if (periodChanged) vc.e2_2.g else newPlaybackInfo.j
                newPlaybackInfo = newPlaybackInfo.c(
                    newPeriodId,
                    newContentPositionUs,
                    newContentPositionUs,
                    newContentPositionUs,
                    0L,
                    trackGroups,
                    trackSelectorResult,
                    staticMetadata
                ).b(newPeriodId)
                newPlaybackInfo.p = newContentPositionUs
            }
        }

        var maskingPlaybackState = newPlaybackInfo.e
        // The state is overridden only when a window index exists and the state is not 1. A
        // non-empty timeline with an in-range index gives 2, anything else gives 4.
        if (windowIndex != -1 && maskingPlaybackState != 1) {
            maskingPlaybackState = if (!timeline.r() && windowIndex < timeline.i) 2 else 4
        }
        val maskedPlaybackInfo = newPlaybackInfo.f(maskingPlaybackState)

        player.j.j.a(
            17,
            c8.j0_2(holders, player.H, windowIndex, da.g0_2.J(-9223372036854775807L))
        ).b()
        player.w(
            maskedPlaybackInfo,
            0,
            1,
            player.X.b.a != maskedPlaybackInfo.b.a && !player.X.a.r(),
            4,
            player.j(maskedPlaybackInfo)
        )

        // Prepare the player.
        val playerToPrepare = fragment.videoPlayer
        playerToPrepare.y()
        val playWhenReady = playerToPrepare.m()
        val playerCommand = playerToPrepare.x.e(2, playWhenReady)
        playerToPrepare.v(
            playerCommand,
            if (playWhenReady && playerCommand != 1) 2 else 1,
            playWhenReady
        )
        val currentPlaybackInfo = playerToPrepare.X
        // Preparation happens only from state 1. An empty timeline goes to 4, otherwise to 2.
        if (currentPlaybackInfo.e == 1) {
            val clearedPlaybackInfo = currentPlaybackInfo.e(null)
            val preparingPlaybackInfo =
                clearedPlaybackInfo.f(if (clearedPlaybackInfo.a.r()) 4 else 2)
            playerToPrepare.C++
            val handler = playerToPrepare.j.j
            val message = da.e0_2.b()
            message.a = handler.a.obtainMessage(0)
            message.b()
            playerToPrepare.w(preparingPlaybackInfo, 1, 1, false, 5, -9223372036854775807L)
        }

        // Start playback.
        val playerToPlay = fragment.videoPlayer
        playerToPlay.y()
        playerToPlay.y()
        val playbackState = playerToPlay.X.e
        val playCommand = playerToPlay.x.e(playbackState, true)
        playerToPlay.v(playCommand, if (playCommand == 1) 1 else 2, true)

        binding.toolbar.inflateMenu(R.menu.menu_image_info)
        val menu: Menu? = binding.toolbar.menu
        val shareItem: MenuItem? = menu?.findItem(R.id.share)
        // The share entry is hidden on this sheet.
        if (shareItem != null) {
            shareItem.isVisible = false
        }
        binding.toolbar.setOnMenuItemClickListener(rw(context, fragment, host, details, 8))
        // The debounced listener keeps rapid repeat taps from firing the action more than once.
        binding.actionButton.setOnClickListener(
            DebouncedClickListener(ActionLambda(4, context, fragment, host))
        )
    }

}
