/*
 * Construction creates one ResourceHolder with the argument 5; the class declares no fields.
 */
package app.format;

import app.holder.ResourceHolder;

public final class CacheHolder {
    public CacheHolder() {
        new ResourceHolder(5);
    }
}
