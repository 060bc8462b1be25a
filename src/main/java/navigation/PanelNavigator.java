/*
 * Swaps the camera screen's top, middle and bottom panel fragments through a FragmentManager held
 * only weakly. showDefaultPanels replaces all three containers in one transaction with no
 * back-stack entry. The particle, sticker and tools methods each hide a visible top panel, replace
 * the bottom panel and push a named back-stack entry, so Back undoes both steps together. Every
 * method gets the manager from requireFragmentManager, which throws once the manager is gone. Each
 * method skips all work when the manager's state is already saved.
 */
package navigation;

import app.enums.ParticleListFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

import app.tracking.RemoteConfig;

import mobi.cylerix.gpstimecamera.R;

import app.stickers.StickerFragment;
import editor.CameraBottomPanelFragment;
import editor.CameraFragment;
import editor.CameraTopPanelFragment;
import editor.GridFragment;

public final class PanelNavigator {

    /**
     * Weak so this navigator does not keep the FragmentManager alive; read it only through
     * requireFragmentManager.
     */
    public final WeakReference fragmentManagerRef;

    /**
     * The RemoteConfig argument is accepted but not stored.
     */
    public PanelNavigator(FragmentManager fragmentManager, RemoteConfig remoteConfig) {
        super();
        this.fragmentManagerRef = new WeakReference(fragmentManager);
    }

    public final void showDefaultPanels() {
        FragmentManager fragmentManager = this.requireFragmentManager();

        // When state has already been saved, no transaction is built at all rather than being
        // queued.
        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Each setCustomAnimations call covers the operations added after it, so each replace
            // below gets the enter, exit, popEnter and popExit set given just before it.
            transaction.setCustomAnimations(R.anim.top_enter__300_delay_300, R.anim.top_exit__300, R.anim.top_enter__300_delay_300, R.anim.top_exit__300);
            CameraTopPanelFragment.Companion.getClass();
            transaction.replace(R.id.top_container, new CameraTopPanelFragment(), CameraTopPanelFragment.class.getName());
            int middleEnterAnim = R.anim.middle_panel_enter;
            int middleExitAnim = R.anim.middle_panel_exit;
            transaction.setCustomAnimations(middleEnterAnim, middleExitAnim, R.anim.middle_panel_pop_enter, R.anim.middle_panel_pop_exit);
            CameraFragment.Companion.getClass();
            transaction.replace(R.id.middle_container, new CameraFragment(), CameraFragment.class.getName());
            transaction.setCustomAnimations(R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300, R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300);
            CameraBottomPanelFragment.Companion.getClass();
            transaction.replace(R.id.bottom_container, new CameraBottomPanelFragment(), CameraBottomPanelFragment.class.getName());
            // No addToBackStack here, so Back cannot reverse this layout change.
            transaction.commitAllowingStateLoss();
        }
    }

    public final void showParticlesPanel() {
        FragmentManager fragmentManager = this.requireFragmentManager();

        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment topFragment = fragmentManager.findFragmentById(R.id.top_container);
            // Hides rather than removes the top panel, so its state survives. Only the exit and
            // pop-enter slots are animated, and 0 means no animation for a slot. The panel
            // therefore slides out now and slides back in when the entry is popped.
            if (topFragment != null && topFragment.isVisible()) {
                transaction.setCustomAnimations(0, R.anim.top_exit__300, R.anim.top_enter__300_delay_300, 0);
                transaction.hide(topFragment);
            }

            transaction.setCustomAnimations(R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300, R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300);
            ParticleListFragment.Companion.getClass();
            transaction.replace(R.id.bottom_container, new ParticleListFragment(), ParticleListFragment.class.getName());
            // The "particles" entry lets one Back press undo both the hide and the replace.
            transaction.addToBackStack("particles");
            // Plain commit, which would throw after a state save; the isStateSaved check above
            // guards it.
            transaction.commit();
        }
    }

    public final void showStickerPanel() {
        FragmentManager fragmentManager = this.requireFragmentManager();

        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment topFragment = fragmentManager.findFragmentById(R.id.top_container);
            if (topFragment != null && topFragment.isVisible()) {
                transaction.setCustomAnimations(0, R.anim.top_exit__300, R.anim.top_enter__300_delay_300, 0);
                transaction.hide(topFragment);
            }
            // The sticker panel animates only on entering and on being popped, so the exit and
            // pop-enter slots are 0.
            transaction.setCustomAnimations(R.anim.bottom_enter__300, 0, 0, R.anim.bottom_exit__300);
            StickerFragment.Companion.getClass();
            transaction.replace(R.id.bottom_container, new StickerFragment(), StickerFragment.class.getName());
            transaction.addToBackStack("select_sticker");
            transaction.commit();
        }
    }

    public final void showToolsPanel(boolean includeBgToolOnStart) {
        FragmentManager fragmentManager = this.requireFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment topFragment = fragmentManager.findFragmentById(R.id.top_container);
            if (topFragment != null && topFragment.isVisible()) {
                transaction.setCustomAnimations(0, R.anim.top_exit__300, R.anim.top_enter__300_delay_300, 0);
                transaction.hide(topFragment);
            }

            transaction.setCustomAnimations(R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300, R.anim.bottom_enter__300_delay_300, R.anim.bottom_exit__300);
            int initialFlag = GridFragment.INITIAL_FLAG;
            Bundle args = new Bundle();
            // The flag travels in the fragment's arguments under the key "includeBgToolOnStart",
            // so it is still there when the fragment is recreated.
            args.putBoolean("includeBgToolOnStart", includeBgToolOnStart);
            Fragment toolsFragment = new GridFragment();
            toolsFragment.setArguments(args);
            transaction.replace(R.id.bottom_container, toolsFragment, GridFragment.class.getName());
            transaction.addToBackStack("tools");
            transaction.commit();
        }
    }

    /**
     * Throws IllegalStateException, naming this navigator, once the weak reference has been
     * cleared, so callers never receive null.
     */
    public final FragmentManager requireFragmentManager() {
        FragmentManager fragmentManager = (FragmentManager) this.fragmentManagerRef.get();
        if (fragmentManager == null) {
            throw new IllegalStateException("Navigation " + this + " not attached to a FragmentManager.");
        }
        return fragmentManager;
    }

}
