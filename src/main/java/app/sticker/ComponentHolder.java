package app.sticker;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the Hilt bases of fragments: generatedComponent() hands back the fragment's
 * component, which is then used as HiltEntryPoint.
 */
public interface ComponentHolder extends GeneratedComponentManager<Object> {
}
