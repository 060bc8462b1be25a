// Stand-in for a shrunk SDK task class (Firebase Remote Config part, not served): kind 4 applies
// config settings to a FirebaseRemoteConfig.
package com.facebook.internal;

import java.util.concurrent.Callable;

import app.firebase.FirebaseRemoteConfig;
import app.settings.ConfigSettings;

public class b0_2 implements Callable<Void> {
    private final int kind;
    private final Object target;
    private final Object value;

    public b0_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public Void call() {
        if (kind == 4) {
            ((FirebaseRemoteConfig) target).setConfigSettings((ConfigSettings) value);
        }
        return null;
    }
}
