/*
 * Holds one process-wide protobuf extension registry that starts empty and can be replaced through
 * the volatile field.
 */
package ixnotix;

import com.google.protobuf.ExtensionRegistryLite;

public abstract class ExtensionRegistryHolder {
    public static volatile ExtensionRegistryLite registry = ExtensionRegistryLite.getEmptyRegistry();
}
