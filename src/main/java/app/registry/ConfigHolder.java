/*
 * Builds overlay attribute maps for a skin set: overlaysOf walks the observed list for set records
 * whose id matches, resolves each listed skin id through the observer registry's entry map, and
 * fills one new overlay per resolved skin.
 */
package app.registry;

import collect.ObservedList;

import java.util.ArrayList;
import java.util.List;

import app.assets.AssetStore;
import app.overlay.Overlay;
import mobi.cylerix.photoweather.overlays.data.Data;
import mobi.cylerix.photoweather.overlays.data.SkinDetails;
import mobi.cylerix.photoweather.overlays.data.VariantAspectRatio;

public final class ConfigHolder {
    public final ObservedList store = new ObservedList();

    public final ValueRegistry skinSets;
    public final ObserverRegistry skins;
    public final AssetStore assets;

    public ConfigHolder(ValueRegistry store, ObserverRegistry listeners, AssetStore ref) {
        this.skinSets = store;
        this.skins = listeners;
        this.assets = ref;
    }

    /**
     * The skins of a skin set as overlays, in struct order: each one carries its first aspect
     * ratio's arguments, "skinId", "src" when the skin has one and "type" from the ratio's class.
     */
    public List<Overlay> overlaysOf(String setId) {
        ArrayList<Overlay> overlays = new ArrayList<>();
        // Every list element is cast to Data, so the list must hold only set records; several
        // records with the same id each add their skins.
        for (Object entry : store) {
            Data data = (Data) entry;
            if (!data.getId().equals(setId)) continue;
            for (String skinId : data.getSkinsIds()) {
                SkinDetails skin = (SkinDetails) skins.entries.get(skinId);
                // Unknown skin ids are skipped, so the result can be shorter than the id list.
                if (skin == null) continue;
                Overlay overlay = new Overlay();
                VariantAspectRatio[] ratios = skin.getVariantAspectRatioArray();
                if (ratios.length > 0) {
                    if (ratios[0].getArguments() != null) overlay.getAttributes().putAll(ratios[0].getArguments());
                    // Written after the arguments, so it replaces any "type" key they hold; src
                    // and skinId likewise overwrite same-named keys, skinId last.
                    if (ratios[0].getClassName() != null) overlay.getAttributes().put("type", ratios[0].getClassName());
                }
                if (skin.getSrc() != null) overlay.getAttributes().put("src", skin.getSrc());
                overlay.getAttributes().put("skinId", skin.getId());
                overlays.add(overlay);
            }
        }
        return overlays;
    }
}
