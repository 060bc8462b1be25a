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

    /** A message of this type with empty data. */
    public AdMessage(String type, int target) {
        this(target, new JsonObjectWrapper(), type);
    }

    public AdMessage reply(JsonObjectWrapper data) {
        try {
            synchronized (data.jsonObject) {
                data.jsonObject.put("m_origin", json.getInt("m_id"));
            }
        } catch (org.json.JSONException e) {
            // the reply still goes out, without its origin
        }
        return new AdMessage(target, data, "reply");
    }

    public void send() {
        IController controller = AdRuntime.getSessionController().controller;
        if (controller != null) {
            controller.send(this);
        }
    }
}
