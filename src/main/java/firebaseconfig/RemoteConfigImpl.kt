package firebaseconfig

import app.firebase.FirebaseRemoteConfig

/** The app's Remote Config wrapper, as the DI graph provides it. */
typealias RemoteConfigImpl = app.tracking.RemoteConfig

/** The Firebase Remote Config instance behind the wrapper. */
val RemoteConfigImpl.firebaseRemoteConfig: FirebaseRemoteConfig
    get() = remoteConfig
