/*
 * Forwards analytics events to SingularTracker and picks the payload by event name. A trial start
 * becomes an "__iap__" revenue event built from fixed bundle keys. A rewarded ad becomes an
 * AdRevenueEvent, which is sent only when all of its required keys are filled. Any other event
 * sends all of its bundle entries as JSON. With a null bundle, the bare name is logged, except for
 * trial starts, which are dropped.
 */
package app.tracking

import android.os.Bundle
import app.analytics.Analytics
import app.session2.StringUtils
import app.singular.AdRevenueEvent
import app.singular.SingularTracker
import org.json.JSONException
import org.json.JSONObject

class EventForwarder : Analytics {

	override fun logEvent(bundle: Bundle?, name: String?) {

		if (bundle != null) {

			if (name == "subscriptions_start_trial") {

				// Bundle getters return 0 or 0.0 for absent numeric keys and null for absent
				// strings, so missing fields do not throw here.
				val quantity = bundle.getInt("quantity")

				val currency = bundle.getString("currency")
				val itemId = bundle.getString("item_id")
				val itemName = bundle.getString("name")
				val type = bundle.getString("type")

				val value = bundle.getDouble("value ")

				// Key/value pairs of the revenue event
				val attributes = arrayOf<Any?>(
					"pcc", currency,
					"r", value,
					"pk", itemId,
					"pn", itemName,
					"pc", type,
					"pq", quantity,
					"pp", value,
					"is_revenue_event", true
				)

				try {
					if (SingularTracker.isInitialized() && !StringUtils.isEmpty("__iap__")) {
						try {
							val json = JSONObject()
							// Walks the 16-element array in pairs: at i = 0 it puts "pcc" with the
							// currency, and at i = 14 it puts "is_revenue_event" with true. The
							// bound must match the array length.
							for (i in 0 until 16 step 2) {
								json.put(attributes[i] as String, attributes[i + 1])
							}
							SingularTracker.eventJson("__iap__", json)
						}
						catch (e: JSONException) {
							// the event is dropped
						}
					}
				}
				catch (e: RuntimeException) {
					SingularTracker.handleException(e)
				}
			}
			else if (name == "ad_rewarded") {

				AdRevenueEvent(
					bundle.getString("from"),
					bundle.getString("currency"),
					bundle.getDouble("value ")
				).apply {

					bundle.getString("item_id").let {

						try {
							put(
								"ad_unit_id",
								it
							)
						}
						catch (e: JSONException) {
							// the attribute stays unset
						}
					}

					bundle.getString("name").let {

						try {
							put(
								"ad_mediation_platform",
								it
							)
						}
						catch (e: JSONException) {
							// the attribute stays unset
						}
					}
				}.also { event ->

					try {
						if (SingularTracker.isInitialized()) {
							// Only sent when every required attribute is present and not empty
							for (key in event.requiredKeys) {
								try {
									if (!event.has(key)) {
										// This return leaves logEvent itself, because also is
										// inline, so one missing or empty required key drops the
										// whole event.
										return
									}
									if (StringUtils.isEmpty(event.get(key).toString())) {
										return
									}
								}
								catch (e: JSONException) {
									return
								}
							}
							SingularTracker.eventJson("__ADMON_USER_LEVEL_REVENUE__", event)
						}
					}
					catch (e: RuntimeException) {
						SingularTracker.handleException(e)
					}
				}
			}
			else {

				JSONObject().also { json ->

					try {
						bundle.keySet()
							.forEach { key ->

								json.put(
									key,
									JSONObject.wrap(bundle.get(key))
								)
							}
					}
					catch (e: JSONException) {
						// A failing key stops the loop, but the partly filled object is still
						// passed to eventJson in the next step.
						e.printStackTrace()
					}
				}.also { json ->

					SingularTracker.eventJson(
						name,
						json
					)
				}
			}
		}
		else {
			if (name != "subscriptions_start_trial") {
				try {
					if (SingularTracker.isInitialized() && !StringUtils.isEmpty(name)) {
						SingularTracker.instance.logEvent(name, null)
					}
				}
				catch (e: RuntimeException) {
					SingularTracker.handleException(e)
				}
			}
		}
	}
}
