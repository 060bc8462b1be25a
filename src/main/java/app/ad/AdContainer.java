package app.ad;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout an ad's native views sit in; containerId and adSessionId name it in bridge messages.
 */
public class AdContainer extends FrameLayout {
    public int containerId;
    public String adSessionId;
    public int containerY;

    public AdContainer(Context context) {
        super(context);
    }
}
