package app.registry;

import collect.ObservedList;

import app.assets.AssetStore;

public final class ConfigHolder {
    /**
     * This starts empty for every holder.
     */
    public final ObservedList store = new ObservedList();

    public ConfigHolder(ValueRegistry store, ObserverRegistry listeners, AssetStore ref) {

    }
}
