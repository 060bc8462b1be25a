/*
 * A frame layout that doubles as a plain mutable record of one ad container: its identity in
 * bridge messages, the bridge listeners it registered, its child views keyed by view id, its size
 * and its exposure state. Every field is public and unsynchronized, so callers set and read them
 * directly, and nothing here keeps the fields consistent with each other.
 */
package app.ad;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout an ad's native views sit in; containerId and adSessionId name it in bridge messages.
 */
public class AdContainer extends FrameLayout {
    public int containerId;
    public String adSessionId;
    public int containerY;

    /** Bridge listeners this container registered, and the message types they were registered under (parallel lists). */
    public List<String> listenerNames = new ArrayList<>();
    /**
     * Must stay index-aligned with listenerNames: add to and remove from both lists at the same
     * position, or a listener ends up paired with the wrong message type.
     */
    public List<MessageListener> listeners = new ArrayList<>();
    public Object parentInfo;
    public Object parentSession;
    /** The container's children by view id. */
    public Map<Integer, WebViewModule> webViews = new HashMap<>();
    public Map<Integer, VideoAdView> videoViews = new HashMap<>();
    public Map<Integer, Integer> videoViewIds = new HashMap<>();
    public Map<Integer, View> views = new HashMap<>();
    public Map<Integer, View> textViews = new HashMap<>();
    public Map<Integer, View> imageViews = new HashMap<>();
    public Map<Integer, Integer> imageViewIds = new HashMap<>();
    public Context context;
    /**
     * A separate public field from the View's own id; setting it does not change getId().
     */
    public int id;
    public int width;
    public int height;
    /** The controller module messages about this container go to. */
    public int moduleId;
    /** Set while a touch in the container is handled natively (not reported to the controller). */
    public boolean touchHandled;
    public boolean viewabilityEnabled;
    public boolean isMainContainer;
    public boolean fullScreen;
    public float exposurePercent;
    public double lastExposure;
    public int viewableWidth;
    public int viewableHeight;
    public VideoView videoView;
    public boolean destroyed;

    public AdContainer(Context context) {
        super(context);
        // The context is kept in a public field of its own, besides the copy the View superclass
        // holds.
        this.context = context;
    }

    /** Tells the measurement session that view (the whole container when null) covers the ad; none runs here. */
    public void registerObstruction(WebViewModule view, FriendlyObstructionPurpose purpose) {
    }
}
