/*
 * An immutable envelope around a target module id, a JSON wrapper and a type. The constructors
 * take the type from the data or start with empty data. reply builds the answer, and send hands
 * the message to whatever controller the runtime holds at that moment.
 */
package app.ad;

import app.core.AdRuntime;

/**
 * A message over the ad network's web bridge: a type such as "AdContainer.on_touch_began", the
 * module it targets and its JSON data. A reply goes back to the sender, naming the message's
 * "m_id" as its "m_origin".
 */
public final class AdMessage {
    public final int target;
    public final JsonObjectWrapper json;
    public final String type;

    public AdMessage(int target, JsonObjectWrapper json, String type) {
        this.target = target;
        this.json = json;
        this.type = type;
    }

    /** A message whose data names its own type ("m_type"). */
    public AdMessage(JsonObjectWrapper json) {
        // Messages built from data alone always get target 0.
        this(0, json, json.getString("m_type"));
    }

    /** A message of this type with empty data. */
    public AdMessage(String type, int target) {
        this(target, new JsonObjectWrapper(), type);
    }

    public AdMessage reply(JsonObjectWrapper data) {
        try {
            // The reply's own JSON object is locked during the write, so other writers on the same
            // object can't interleave with this put.
            synchronized (data.jsonObject) {
                data.jsonObject.put("m_origin", json.getInt("m_id"));
            }
        } catch (org.json.JSONException e) {
            // the reply still goes out, without its origin
        }
        // The reply keeps this message's target and always has type "reply"; data itself gains
        // m_origin, because it is not copied.
        return new AdMessage(target, data, "reply");
    }

    /** The module this message targets, as an action that hands it the message. */
    public Target resolve(int target) {
        return new Target(target, this);
    }

    /** A message bound to its target module; execute delivers it through the controller. */
    public static final class Target {
        public final int module;
        public final AdMessage message;

        Target(int module, AdMessage message) {
            this.module = module;
            this.message = message;
        }

        public void execute() {
            message.send();
        }
    }

    public void send() {
        // The controller is looked up at send time, so a message sent while none is running goes
        // nowhere and raises no error.
        IController controller = AdRuntime.getSessionController().controller;
        if (controller != null) {
            controller.send(this);
        }
    }
}
