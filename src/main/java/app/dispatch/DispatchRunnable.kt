/*
 * Packs four untyped arguments and an integer selector into one Runnable, so a deferred call can
 * be handed to an executor or a view's queue and run later. run() casts each captured field to the
 * type its selector expects. It then either forwards the fields to a static helper or does the
 * work inline: cancelling and rescheduling work, predicting and logging a suggested event,
 * scheduling a transport event under a store lock, binding awaited user data, querying billing
 * products, or laying out a sticker around a constrained view. Any selector without its own case
 * falls to the sticker layout. A field of the wrong type for its selector fails with
 * ClassCastException only when the runnable runs, not when it is built.
 */
package app.dispatch

import adapter.CallbackAdapter
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.d_2
import androidx.work.impl.WorkDatabase
import app.ad.ProductListBuilder
import app.billing.BillingManager
import app.crash.CrashTracker
import backendimpl.RemoteBackend
import billingclient.BillingSession
import billingclient.FeatureResponse
import billingclient.ProductQuery
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.b5_2
import com.applovin.impl.bc_2
import com.applovin.impl.ob_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.batch.android.callbacks.p_2
import com.facebook.internal.l0_2
import com.facebook.w_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.b7_2
import com.inmobi.media.ce_2
import com.inmobi.media.de_2
import com.inmobi.media.e5_2
import com.inmobi.media.u6_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.revenuecat.purchases.`Purchases$Companion$canMakePayments$2$1`
import com.revenuecat.purchases.interfaces.Callback
import config.WorkSettings
import event.EventDestination
import event.EventRecord
import eventlog.SuggestedEventLogger
import listener.ResultListener
import maps.MapUtils
import messaging.MessageContext
import messaging.MessageHandler
import messaging.MessageListener
import messaging.MessageSource
import model.ModelPredictor
import model.ModelTask
import photo.PhotoInfoBinding
import scheduling.ScheduleCallback
import sticker.AttributeMapper
import sticker.SensorInfoSticker
import sticker.StickerOverlay
import store.EventStore
import suggestions.FeatureExtractor
import suggestions.PredictionStore
import suggestions.ViewClickHandler
import transport.TransportScheduler
import app.session2.ViewAction
import userdata.UserData
import util.readonly.CollectionUtils
import work.WorkId
import java.util.Locale
import java.util.concurrent.ExecutionException
import org.json.JSONObject

/**
 * Runs one of several deferred actions, chosen by [kind], on the four captured arguments.
 */
class DispatchRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val kind: Int,
) : Runnable {

    /**
     * This secondary constructor moves the list into firstArg and shifts the other three arguments
     * one slot down. That order matches the cases that read a list from firstArg.
     */
    constructor(
        dispatcher: Any?,
        command: Any?,
        requestOptions: Any?,
        callback: List<*>?,
        kind: Int,
    ) : this(callback, dispatcher, command, requestOptions, kind)

    /**
     * Each case casts the fields afresh, so the slot order a caller uses must match that case
     * exactly. No case catches a ClassCastException, and nothing is returned.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Every list item is cancelled with the same id first, and only then is the whole
                // list passed to AppScope.schedule with the settings and database. An empty list
                // skips the cancels but still schedules.
                val dispatcher = firstArg as List<AdsManager>
                val command = secondArg as WorkId
                val scheduler = thirdArg as WorkSettings
                val database = fourthArg as WorkDatabase

                for (item in dispatcher) {
                    item.cancel(command.id)
                }
                AppScope.schedule(scheduler, database, dispatcher)
            }

            1 -> {
                // Kinds 1 to 7 only unpack and forward. In some of them the argument order of the
                // call differs from the field order, so check each call when changing a caller.
                val dispatcher = firstArg as b5_2
                val command = secondArg as com.applovin.impl.adview.a_2
                val activity = thirdArg as Activity
                val callback = fourthArg as String
                b5_2.d(dispatcher, command, activity, callback)
            }

            2 -> {
                val dispatcher = firstArg as AppLovinAdViewEventListener
                val command = secondArg as AppLovinAd
                val callback = thirdArg as AppLovinAdView
                val requestOptions = fourthArg as AppLovinAdViewDisplayErrorCode
                // The listener, ad, view and error code are passed in the same order as their
                // slots.
                bc_2.s(dispatcher, command, callback, requestOptions)
            }

            3 -> {
                val dispatcher = firstArg as ob_2
                val command = secondArg as ViewGroup
                val requestOptions = thirdArg as Context
                val callback = fourthArg as AppLovinFullscreenAdViewObserver
                // The view group from secondArg is passed last here, after the context and the
                // observer.
                ob_2.h(dispatcher, requestOptions, callback, command)
            }

            4 -> {
                val dispatcher = firstArg as com.applovin.impl.sdk.o_2
                val command = secondArg as com.applovin.impl.sdk.o_2.b_2
                // thirdArg is forwarded without a cast, so a value of any type, including null,
                // reaches the call.
                val callback = thirdArg
                val requestOptions = fourthArg as Map<Any?, Any?>
                com.applovin.impl.sdk.o_2.a(dispatcher, command, callback, requestOptions)
            }

            5 -> {
                val dispatcher = firstArg as com.applovin.impl.sdk.k_2
                val command = secondArg as String
                val callback = thirdArg as ImageView
                val requestOptions = fourthArg as Uri
                // The string from secondArg comes before the image view and the Uri in this call.
                ImageViewUtils.g(dispatcher, command, callback, requestOptions)
            }

            6 -> {
                val dispatcher = firstArg as com.applovin.impl.v_2
                val command = secondArg as com.applovin.impl.v_2.b_2
                val callback = thirdArg as String
                val requestOptions = fourthArg as String
                com.applovin.impl.v_2.a(dispatcher, command, callback, requestOptions)
            }

            7 -> {
                // This case reads its leading arguments from secondArg through fourthArg and the
                // string list from firstArg, the layout the secondary constructor produces.
                val dispatcher = secondArg as com.batch.android.q.f_2
                val command = thirdArg as com.batch.android.e1.d_2
                val callback = fourthArg as String
                val requestOptions = firstArg as List<String>

                com.batch.android.q.f_2.b(dispatcher, command, callback, requestOptions)
            }

            8 -> {
                val parameters = firstArg as JSONObject
                val requestOptions = secondArg as String
                val dispatcher = thirdArg as ViewClickHandler
                val wrapperClass = fourthArg as String

                // The whole prediction is skipped while CrashTracker.isTracked returns true for
                // ViewClickHandler. The Throwable handler below reports to that same class key.
                if (!CrashTracker.isTracked(ViewClickHandler::class.java)) {
                    try {
                        // The event type is lowercased with the default locale before it feeds
                        // both feature builders, so both see the same string.
                        val eventType = l0_2.m(w_2.a()).lowercase(Locale.getDefault())
                        val featureName = FeatureExtractor.denseFeatures(eventType, parameters)
                        val textFromElement = FeatureExtractor.textFeature(
                            requestOptions,
                            dispatcher.screenName,
                            eventType
                        )

                        // A null dense feature ends the case quietly: nothing is predicted, saved
                        // or logged.
                        if (featureName != null) {
                            val dense = arrayOf(featureName)
                            val sparse = arrayOf(textFromElement)
                            // The model gets one-element dense and sparse arrays, and only element
                            // 0 of its result is used.
                            val predictedResult = ModelPredictor.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                dense,
                                sparse
                            )
                            if (predictedResult != null) {
                                val finalResult = predictedResult[0]

                                // The label is saved under wrapperClass for every prediction,
                                // including "other". Only other labels also go to
                                // SuggestedEventLogger, so a result of "other" is stored but not
                                // logged.
                                PredictionStore.save(wrapperClass, finalResult)

                                if (finalResult != "other") {
                                    SuggestedEventLogger.log(
                                        finalResult,
                                        requestOptions,
                                        featureName
                                    )
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Prediction failures are ignored.
                    } catch (t: Throwable) {
                        // Exceptions were already caught and dropped above, so this branch only
                        // sees Errors and other non-Exception throwables. These are reported
                        // against ViewClickHandler instead of propagating.
                        CrashTracker.reportCrash(ViewClickHandler::class.java, t)
                    }
                }
            }

            9 -> {
                val dispatcher = firstArg as TransportScheduler
                val command = secondArg as EventDestination
                val callback = thirdArg as ScheduleCallback
                val requestOptions = fourthArg as EventRecord
                val logger = TransportScheduler.LOGGER

                try {
                    // The destination's backend name selects the sender. A missing registration is
                    // logged and handed to the callback as an IllegalArgumentException rather than
                    // thrown.
                    val sender = dispatcher.backendRegistry.get(command.backendName)
                    if (sender == null) {
                        logger.warning(String.format("Transport backend '%s' is not registered", command.backendName))
                        callback.onScheduled(
                            IllegalArgumentException(
                                String.format("Transport backend '%s' is not registered", command.backendName)
                            )
                        )
                    } else {
                        // The sender is cast to RemoteBackend to decorate the record. The
                        // decorated result, together with the scheduler and destination, is passed
                        // to runLocked on the guard, which is cast to EventStore.
                        val builder = (sender as RemoteBackend).decorate(requestOptions)
                        (dispatcher.guard as EventStore).runLocked(
                            p_2(
                                3,
                                dispatcher,
                                command,
                                builder
                            )
                        )
                        // Success is reported only after runLocked returns. An exception from the
                        // lookup, either cast, the decoration or the locked run goes to the catch
                        // below instead.
                        callback.onScheduled(null)
                    }
                } catch (exception: Exception) {
                    // Every failure path both logs a warning and calls onScheduled with a non-null
                    // error, so a null argument is the only success signal.
                    logger.warning("Error scheduling event " + exception.message)
                    callback.onScheduled(exception)
                }
            }

            10 -> {
                val dispatcher = firstArg as MessageSource
                val command = secondArg as MessageHandler
                val callback = thirdArg as MessageContext
                val requestOptions = fourthArg as MessageListener

                // The handler receives the source's message, not the source itself.
                command.handle(dispatcher.message, callback, requestOptions)
            }

            11 -> {
                val binding = firstArg as PhotoInfoBinding
                val dispatcher = secondArg as TaskCompletionSource<*>
                val command = thirdArg as Context
                val callback = fourthArg as ResultListener

                try {
                    // Tasks.await blocks the running thread until the task finishes, so this kind
                    // must run off the main thread. The result is cast to UserData, and a task
                    // yielding another type fails here with ClassCastException.
                    val userDataResult = Tasks.await(dispatcher.task) as UserData
                    binding.bind(command, userDataResult, callback)
                } catch (e: InterruptedException) {
                    // Interruption and task failure are both rethrown unchecked, and in either
                    // case the binding is never called.
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }

            12 -> {
                val dispatcher = firstArg as b7_2
                val command = secondArg as Context
                val callback = thirdArg as String
                val requestOptions = fourthArg as u6_2
                // The helper receives the context before the string and the last object.
                b7_2.a(dispatcher, command, callback, requestOptions)
            }

            13 -> {
                val dispatcher = firstArg as com.inmobi.media.e_2
                val command = secondArg as AdConfig
                val callback = thirdArg as de_2
                val requestOptions = fourthArg as e5_2
                // All four fields are forwarded in slot order.
                ce_2.b(dispatcher, command, callback, requestOptions)
            }

            14 -> {
                val dispatcher = firstArg as Context
                val command = secondArg as SdkInitializationListener
                val callback = thirdArg as String
                val requestOptions = fourthArg as JSONObject
                // The context, listener, string and JSON object are forwarded to InMobiSdk.a in
                // slot order.
                InMobiSdk.a(dispatcher, command, callback, requestOptions)
            }

            15 -> {
                val dispatcher = firstArg as List<String>
                val command = secondArg as BillingSession
                val callback = thirdArg as Callback<*>
                val requestOptions = fourthArg as FeatureResponse
                // The arguments are reordered for this call, with the list from firstArg passed
                // last.
                `Purchases$Companion$canMakePayments$2$1`.a(command, callback, requestOptions, dispatcher)
            }

            16 -> {
                val dispatcher = firstArg as List<String>
                val command = secondArg as BillingManager
                val callback = thirdArg as String
                val requestOptions = fourthArg as Function2<*, *, *>

                // Each SKU becomes one entry built with the same thirdArg string. An empty SKU
                // list yields an empty product list, which is still queried.
                val productList = dispatcher.map { sku ->
                    com.facebook.f_2().apply {
                        b = callback
                        a = sku
                    }.a()
                }

                // All entries are wrapped into a single ProductQuery, so one query covers every
                // SKU.
                val params = ProductQuery(ProductListBuilder().apply { setProductList(productList) })

                val billingClient = command.billingClient
                // When the client is not ready, no query is sent and the Function2 from fourthArg
                // is never invoked.
                if (billingClient.isReady()) {
                    billingClient.queryProducts(params, CallbackAdapter(requestOptions, 26))
                }
            }


            else -> {
                // Any kind not matched above lands here, negative values included. Missing
                // attribute keys are filled from AttributeMapper defaults before each lookup.
                val dispatcher = firstArg as Map<Any, Any>
                val command = secondArg as ConstraintLayout
                val callback = thirdArg as SensorInfoSticker
                val requestOptions = fourthArg as View

                // The position is cast to String and lowercased, so "Top" and "top" choose the
                // same layout. A non-string value fails the cast.
                val direction = (CollectionUtils.getValue(
                    "mapPosition",
                    MapUtils.withDefaults(dispatcher, AttributeMapper.POSITION_DEFAULTS)
                ) as String).lowercase()
                // These params are changed in place and only take effect when they are reassigned
                // to the view at the end.
                val layoutParams = command.layoutParams as d_2
                val overlay = callback.callback as StickerOverlay
                // Both caps are a quarter of the overlay container's measured size. For a
                // container measured at 800 by 600 px, maxWidth is 200 and maxHeight is 150.
                // Before the first layout pass both measured sizes, and so both caps, are zero.
                val maxWidth = overlay.container.measuredWidth * 0.25f
                val maxHeight = overlay.container.measuredHeight * 0.25f

                when (direction) {
                    "left",
                    "none",
                    "right" -> {
                        // Horizontal placements take the view's width from fourthArg's inner
                        // height. A measured height of 120 with 8 px padding on top and bottom
                        // gives a width of 104. That is under a 200 cap, so G gets "1:1"; a width
                        // of 200 or more sets G to null.
                        layoutParams.width =
                            requestOptions.measuredHeight - requestOptions.paddingTop -
                                requestOptions.paddingBottom
                        layoutParams.G =
                            if (layoutParams.width < maxWidth) "1:1" else null
                        // Here P gets the width cap truncated to Int and Q gets -1; the vertical
                        // branch swaps these.
                        layoutParams.P = maxWidth.toInt()
                        layoutParams.Q = -1
                    }

                    "top",
                    "bottom" -> {
                        // Vertical placements mirror the horizontal case: the height comes from
                        // fourthArg's inner width and is compared against maxHeight. A direction
                        // in neither list leaves the size fields untouched.
                        layoutParams.height =
                            requestOptions.measuredWidth - requestOptions.paddingLeft -
                                requestOptions.paddingRight
                        layoutParams.G =
                            if (layoutParams.height < maxHeight) "1:1" else null
                        layoutParams.P = -1
                        layoutParams.Q = maxHeight.toInt()
                    }
                }

                // Boolean.parseBoolean is true only for "true" in any letter case. Null, an empty
                // value or any other text therefore skips the constraint changes.
                val editable = java.lang.Boolean.parseBoolean(
                    CollectionUtils.getValue(
                        "mapEditable",
                        MapUtils.withDefaults(dispatcher, AttributeMapper.EDITABLE_DEFAULTS)
                    ) as String?
                )

                if (editable) {
                    // Eight dp is converted to pixels with the view's display metrics, so at a
                    // density of 2.0 the margin is 16 px.
                    val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 8F,
                        requestOptions.resources.displayMetrics
                    ).toInt()

                    // Constraint targets: 0 is the parent, -1 clears the constraint.
                    when (direction) {
                        "top" -> {
                            // On the constrained view, i, e and h get 0 and l is cleared. The
                            // bottom case swaps i and l.
                            layoutParams.i = 0
                            layoutParams.l = -1
                            layoutParams.e = 0
                            layoutParams.h = 0

                            // The group's params are read before the loop and written back only
                            // after it, so the width test uses the original value.
                            val groupLayoutParams = requestOptions.layoutParams as d_2
                            val wrap = groupLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                            val viewGroup = requestOptions as ViewGroup

                            // Child 0 is skipped, and every later child must be a TextView or the
                            // cast fails. With only one child, the range 1..0 is empty and no
                            // child is touched.
                            for (index in 1..viewGroup.childCount - 1) {
                                val textView = viewGroup.getChildAt(index) as TextView
                                val childLayoutParams = textView.layoutParams as d_2

                                // Margins are reset on each child so an earlier placement leaves
                                // none behind. After the reset, only the first text child gets the
                                // 8 dp gap.
                                childLayoutParams.setMargins(0, 0, 0, 0)

                                // The first text child gets the constrained view's id in j and -1
                                // in i. With a single text child, index 1 is also the last, so
                                // both branches apply to it.
                                if (index == 1) {
                                    childLayoutParams.topMargin = margin
                                    childLayoutParams.i = -1
                                    childLayoutParams.j = command.id
                                }

                                if (index == viewGroup.childCount - 1) {
                                    childLayoutParams.l = 0
                                    childLayoutParams.k = -1
                                }

                                childLayoutParams.e = 0
                                childLayoutParams.f = -1
                                childLayoutParams.g = -1
                                childLayoutParams.h = 0

                                // The wrap flag is true only for a MATCH_PARENT group width, not
                                // for fixed widths. When it is set, each child gets W and
                                // WRAP_CONTENT, and the group itself wraps after the loop.
                                if (wrap) {
                                    childLayoutParams.W = true
                                    childLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }

                                textView.layoutParams = childLayoutParams
                            }

                            if (wrap) {
                                groupLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewGroup.layoutParams = groupLayoutParams
                            }
                        }

                        "bottom" -> {
                            // This mirrors the top case: the pinned and cleared fields on the
                            // constrained view swap. The 8 dp gap and the id in k move from the
                            // first child to the last.
                            layoutParams.i = -1
                            layoutParams.l = 0
                            layoutParams.e = 0
                            layoutParams.h = 0

                            val groupLayoutParams = requestOptions.layoutParams as d_2
                            val wrap = groupLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT
                            val viewGroup = requestOptions as ViewGroup

                            for (index in 1..viewGroup.childCount - 1) {
                                val textView = viewGroup.getChildAt(index) as TextView
                                val childLayoutParams = textView.layoutParams as d_2

                                childLayoutParams.setMargins(0, 0, 0, 0)

                                // The first child here gets 0 in i and -1 in j, the values the top
                                // case gives in reverse.
                                if (index == 1) {
                                    childLayoutParams.i = 0
                                    childLayoutParams.j = -1
                                }

                                if (index == viewGroup.childCount - 1) {
                                    childLayoutParams.bottomMargin = margin
                                    childLayoutParams.l = -1
                                    childLayoutParams.k = command.id
                                }

                                childLayoutParams.e = 0
                                childLayoutParams.f = -1
                                childLayoutParams.g = -1
                                childLayoutParams.h = 0

                                if (wrap) {
                                    childLayoutParams.W = true
                                    childLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                }

                                textView.layoutParams = childLayoutParams
                            }

                            if (wrap) {
                                groupLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewGroup.layoutParams = groupLayoutParams
                            }
                        }

                        "left" -> {
                            // Side placements give 0 to both i and l on the constrained view. The
                            // left case clears h, and the right case clears e instead.
                            layoutParams.i = 0
                            layoutParams.l = 0
                            layoutParams.e = 0
                            layoutParams.h = -1

                            val viewGroup = requestOptions as ViewGroup
                            for (index in 1..viewGroup.childCount - 1) {
                                val textView = viewGroup.getChildAt(index) as TextView
                                val childLayoutParams = textView.layoutParams as d_2

                                // The 8 dp gap goes on the left margin here and on the right
                                // margin in the right case, and every text child gets it, not just
                                // the first.
                                childLayoutParams.setMargins(margin, 0, 0, 0)

                                if (index == 1) {
                                    childLayoutParams.i = 0
                                    childLayoutParams.j = -1
                                }

                                if (index == viewGroup.childCount - 1) {
                                    childLayoutParams.l = 0
                                    childLayoutParams.k = -1
                                }

                                childLayoutParams.e = -1
                                // Every text child gets the constrained view's id in f here, and
                                // in g in the right case.
                                childLayoutParams.f = command.id
                                childLayoutParams.g = -1
                                childLayoutParams.h = 0

                                textView.layoutParams = childLayoutParams
                            }

                            val groupLayoutParams = viewGroup.layoutParams as d_2
                            // Side placements adjust height rather than width. A MATCH_PARENT
                            // group height becomes WRAP_CONTENT, and the children keep their
                            // widths.
                            val fillHeight =
                                groupLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                            if (fillHeight) {
                                groupLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewGroup.layoutParams = groupLayoutParams
                            }
                        }

                        "right" -> {
                            layoutParams.i = 0
                            layoutParams.l = 0
                            layoutParams.e = -1
                            layoutParams.h = 0

                            val viewGroup = requestOptions as ViewGroup
                            for (index in 1..viewGroup.childCount - 1) {
                                val textView = viewGroup.getChildAt(index) as TextView
                                val childLayoutParams = textView.layoutParams as d_2

                                // The right-side case keeps the same first-child and last-child
                                // rules as the left one and only changes the margin side and the
                                // id field.
                                childLayoutParams.setMargins(0, 0, margin, 0)

                                if (index == 1) {
                                    childLayoutParams.i = 0
                                    childLayoutParams.j = -1
                                }

                                if (index == viewGroup.childCount - 1) {
                                    childLayoutParams.l = 0
                                    childLayoutParams.k = -1
                                }

                                childLayoutParams.e = 0
                                childLayoutParams.f = -1
                                childLayoutParams.g = command.id
                                childLayoutParams.h = -1

                                textView.layoutParams = childLayoutParams
                            }

                            val groupLayoutParams = viewGroup.layoutParams as d_2
                            val fillHeight =
                                groupLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                            // Only a MATCH_PARENT height is changed; any fixed group height stays
                            // as it was.
                            if (fillHeight) {
                                groupLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                viewGroup.layoutParams = groupLayoutParams
                            }
                        }
                    }
                }

                // Reassigning the params makes the view apply the in-place changes, for every
                // direction including "none" and non-editable maps. The ViewAction is posted
                // afterwards, so it runs later from the view's message queue rather than during
                // this call.
                command.layoutParams = layoutParams
                command.post(ViewAction(command, 23))
            }
        }
    }
}
