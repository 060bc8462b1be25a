package ixnotix;

import com.google.protobuf.y_2;

public abstract class ExtensionRegistryHolder {
    /**
     * Volatile, so a replaced registry is seen by other threads without locking.
     */
    public static volatile y_2 registry = y_2.a();
}
