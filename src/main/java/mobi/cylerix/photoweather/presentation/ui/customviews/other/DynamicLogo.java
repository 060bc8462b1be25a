package mobi.cylerix.photoweather.presentation.ui.customviews.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The logo watermark view: customLogo shows the user's own logo once ImageLoadCallback has loaded it. */
public class DynamicLogo extends FrameLayout {
    public final ImageView customLogo;

    public DynamicLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        customLogo = new ImageView(context);
        customLogo.setVisibility(GONE);
        addView(customLogo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
