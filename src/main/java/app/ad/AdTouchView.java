/*
 * Turns touches on an ImageView into messages sent to an ad container's module. onTouchEvent
 * accepts only down, up, move, cancel and secondary-pointer down and up actions. It packs the view
 * id, the session id and both view-relative and container-relative coordinates into one JSON
 * object, then sends it as a began, moved, ended or cancelled message with the container's module
 * id. The offsets, sizes and adContainer must be set before touches arrive, because every accepted
 * event reads them. isForContainer lets a handler check that a message names this view, its
 * container and its session.
 */
package app.ad;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Map;

import app.core.AdRuntime;
import app.ui2.SessionStore;

public final class AdTouchView extends ImageView {
    public int viewId;
    public String adSessionId;
    /**
     * Offset of this view inside its container, added to each touch coordinate to give container_x
     * and container_y.
     */
    public int containerX;
    public int containerY;
    /**
     * Bounds for the lift test: a finger raised at or beyond 0 or these sizes reports cancelled
     * instead of ended.
     */
    public int viewWidth;
    public int viewHeight;
    public AdContainer adContainer;
    public boolean clickable;
    public boolean touchEnabled;
    public boolean interactive;
    public String adId;

    public AdTouchView(Context context) {
        super(context);
    }

    /**
     * All three of id, container_id and ad_session_id must match. The session is compared with the
     * container's adSessionId, not this view's field of the same name.
     */
    public static boolean isForContainer(AdTouchView view, AdMessage message) {
        return message.json.getInt("id") == view.viewId &&
                message.json.getInt("container_id") == view.adContainer.containerId &&
                message.json.getString("ad_session_id").equals(view.adContainer.adSessionId);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        AdSessionController sessionController = AdRuntime.getSessionController();

        SessionStore sessionStore = sessionController.getSessionStore();
        // Masking with 255 keeps the action code and drops the pointer index. Codes 0, 1, 2, 3, 5
        // and 6 are ACTION_DOWN, UP, MOVE, CANCEL, POINTER_DOWN and POINTER_UP; any other action,
        // such as hover, returns false so the event is not consumed.
        if ((motionEvent.getAction() & 255) != 0
                && (motionEvent.getAction() & 255) != 1
                && (motionEvent.getAction() & 255) != 3
                && (motionEvent.getAction() & 255) != 2
                && (motionEvent.getAction() & 255) != 5
                && (motionEvent.getAction() & 255) != 6) {
            return false;
        }
        // These are the first pointer's coordinates, truncated to int. For secondary-pointer
        // events they are replaced below by the acting pointer's position.
        int i = (int) motionEvent.getX();
        int i2 = (int) motionEvent.getY();
        JsonObjectWrapper objectWrapper = new JsonObjectWrapper();
        JsonUtils.putInt(viewId, objectWrapper, "view_id");
        JsonUtils.putString(objectWrapper, "ad_session_id", adSessionId);
        JsonUtils.putInt(containerX + i, objectWrapper, "container_x");
        JsonUtils.putInt(containerY + i2, objectWrapper, "container_y");
        JsonUtils.putInt(i, objectWrapper, "view_x");
        JsonUtils.putInt(i2, objectWrapper, "view_y");
        // id carries the container's view id, which is separate from view_id.
        JsonUtils.putInt(adContainer.getId(), objectWrapper, "id");
        switch ((motionEvent.getAction() & 255)) {
            case 0:
                AdMessage message = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_began");
                message.send();
                break;
            case 1:
                // Unless the container has already handled the touch, lifting the finger makes the
                // session stored under adSessionId the controller's current one. A key that is not
                // in the map sets it to null.
                if (!adContainer.touchHandled) {
                    sessionController.currentSession = (AdSession) ((Map) sessionStore.sessions).get(adSessionId);
                }
                // Edges count as outside. With viewWidth 300, x = 0 or x = 300 sends cancelled,
                // while x = 150 with y inside the height sends ended.
                if (i <= 0 || i >= viewWidth || i2 <= 0 || i2 >= viewHeight) {
                    AdMessage message2 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_cancelled");
                    message2.send();
                    break;
                } else {
                    AdMessage message3 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_ended");
                    message3.send();
                    break;
                }
            case 2:
                AdMessage message4 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_moved");
                message4.send();
                break;
            case 3:
                AdMessage message8 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_cancelled");
                message8.send();
                break;
            case 5:
                // index of the pointer that went down
                int action = (motionEvent.getAction() & 65280) >> 8;
                // Masking with 0xFF00 and shifting by 8 gives the pointer index. An action of
                // 0x0105 yields pointer 1, and its coordinates overwrite the first pointer's in
                // all four fields.
                JsonUtils.putInt(((int) motionEvent.getX(action)) + containerX, objectWrapper, "container_x");
                JsonUtils.putInt(((int) motionEvent.getY(action)) + containerY, objectWrapper, "container_y");
                JsonUtils.putInt((int) motionEvent.getX(action), objectWrapper, "view_x");
                JsonUtils.putInt((int) motionEvent.getY(action), objectWrapper, "view_y");
                AdMessage message5 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_began");
                message5.send();
                break;
            case 6:
                // index of the pointer that went up
                int action2 = (motionEvent.getAction() & 65280) >> 8;
                int x = (int) motionEvent.getX(action2);
                int y = (int) motionEvent.getY(action2);
                JsonUtils.putInt(((int) motionEvent.getX(action2)) + containerX, objectWrapper, "container_x");
                JsonUtils.putInt(((int) motionEvent.getY(action2)) + containerY, objectWrapper, "container_y");
                JsonUtils.putInt((int) motionEvent.getX(action2), objectWrapper, "view_x");
                JsonUtils.putInt((int) motionEvent.getY(action2), objectWrapper, "view_y");
                // Same session switch and bounds test as a single-finger lift, but applied to the
                // lifted pointer's position.
                if (!adContainer.touchHandled) {
                    sessionController.currentSession = (AdSession) ((Map) sessionStore.sessions).get(adSessionId);
                }
                if (x <= 0 || x >= viewWidth || y <= 0 || y >= viewHeight) {
                    AdMessage message6 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_cancelled");
                    message6.send();
                    break;
                } else {
                    AdMessage message7 = new AdMessage(adContainer.moduleId, objectWrapper, "AdContainer.on_touch_ended");
                    message7.send();
                    break;
                }
        }
        // Every accepted action is consumed, and each accepted action sends one message.
        return true;
    }
}
