/*
 * Handles a back press for one of nine panel fragments, chosen by the integer kind given at
 * construction. Each branch casts the stored fragment to the type that kind expects and pops the
 * fragment manager's back stack. Some branches also save state first, or post a result event on
 * the default EventBus afterwards, so subscribers learn the panel's outcome. Callers must pair
 * each kind with the matching fragment type, or the cast throws ClassCastException.
 */
package editor;

import app.navigation.BackPressHandler;
import app.navigation.BackStackFragment;
import app.enums.ParticleEditorFragment;
import app.enums.ParticleListFragment;
import sticker.AddTemplateFragment;
import app.stickers.StickerFragment;
import org.greenrobot.eventbus.EventBus;
import aspectratio.AspectRatioSelectorFragment;
import aspectratio.RatioSelectedEvent;
import app.background.BackgroundSelectedEvent;
import app.background.BackgroundSelectorFragment;

public final class BackPressDispatcher implements BackPressHandler {

    /**
     * Kinds map to fragments as follows: 0 crop, 1 grid, 2 opacity, 3 aspect ratio, 4 background,
     * 5 particle list, 6 particle editor and 7 template; any other value is treated as a sticker
     * fragment.
     */
    public final int kind;
    public final BackStackFragment fragment;

    public BackPressDispatcher(BackStackFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onBackPressed() {
        switch (kind) {
            case 0:
                CropBottomPanelFragment cropFragment = (CropBottomPanelFragment) fragment;
                cropFragment.requireFragmentManager().popBackStack();
                // Posted after the pop is requested, the reverse of ConfirmCancelClickListener's
                // confirm branch, which posts first and then pops.
                EventBus.getDefault().post(new ConfirmEvent());
                break;
            case 1:
                ((GridFragment) fragment).getParentFragmentManager().popBackStack();
                break;
            case 2:
                OpacityPanelFragment opacityFragment = (OpacityPanelFragment) fragment;
                opacityFragment.requireFragmentManager().popBackStack();
                // Posts lastAlpha, the opacity the panel opened with, rather than the working
                // alpha, so backing out ends the same way as the cancel branch of
                // PanelClickHandler.
                EventBus.getDefault().post(new OpacityEvent(opacityFragment.lastAlpha));
                break;
            case 3:
                AspectRatioSelectorFragment aspectRatioFragment = (AspectRatioSelectorFragment) fragment;
                aspectRatioFragment.requireFragmentManager().popBackStack();
                EventBus.getDefault().post(new RatioSelectedEvent(aspectRatioFragment.selectedRatio));
                break;
            case 4:
                BackgroundSelectorFragment backgroundFragment = (BackgroundSelectorFragment) fragment;
                backgroundFragment.requireFragmentManager().popBackStack();
                EventBus.getDefault().post(new BackgroundSelectedEvent(backgroundFragment.defaultBackground));
                break;
            case 5:
                ((ParticleListFragment) fragment).requireFragmentManager().popBackStack();
                break;
            case 6:
                ParticleEditorFragment particleFragment = (ParticleEditorFragment) fragment;
                ParticleEditorFragment.Companion pc = ParticleEditorFragment.Companion;
                // The particle edits are applied before the pop; this branch posts no event, so
                // updateParticle is the only way the result leaves the panel.
                particleFragment.updateParticle();
                particleFragment.requireFragmentManager().popBackStack();
                break;
            case 7:
                ((AddTemplateFragment) fragment).getParentFragmentManager().popBackStack();
                break;
            // Every kind outside 0 to 7, including negative values, falls here and is cast to
            // StickerFragment.
            default:
                ((StickerFragment) fragment).requireFragmentManager().popBackStack();
        }
    }
}
