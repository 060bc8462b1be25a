package app.ad;

import android.content.Context;
import android.view.View;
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
    public final List<String> listenerKeys = new ArrayList<>();
    public final List<MessageListener> listeners = new ArrayList<>();
    public Object parentInfo;
    public Object parentSession;
    /** The container's children by view id. */
    public final Map<Integer, AdSessionInfo> sessionInfos = new HashMap<>();
    public final Map<Integer, VideoAdView> videoAdViews = new HashMap<>();
    public final Map<Integer, View> adViews = new HashMap<>();
    public final Map<Integer, View> overlays = new HashMap<>();
    public final Map<Integer, Object> cachedAds = new HashMap<>();
    public final Map<Integer, Object> pendingBanners = new HashMap<>();
    public final Map<Integer, Object> menus = new HashMap<>();
    public boolean destroyed;

    public AdContainer(Context context) {
        super(context);
    }
}
