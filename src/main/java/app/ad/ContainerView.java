package app.ad;

import android.content.Context;

/** A session web view that hosts an ad module; moduleId and adcModuleId name it in the controller. */
public class ContainerView extends AdSessionInfo {
    public int moduleId;
    public int adcModuleId;

    public ContainerView(Context context) {
        super(context);
    }
}
