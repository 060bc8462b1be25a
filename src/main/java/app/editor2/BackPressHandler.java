/*
 * Handles the system back press for two screens, choosing behavior by the mode fixed at
 * construction. Mode 0 treats the owner as a SocialFragment and data as a GalleryBinding: with
 * nothing selected it posts a PageEvent for the camera screen, otherwise it clears the selection.
 * Any other mode treats the owner as an EditorFragment and data as a Context: it pops the parent
 * back stack, or asks for confirmation when that stack is empty.
 */
package app.editor2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import mobi.cylerix.gpstimecamera.R;

import app.binding.GalleryBinding;
import app.model.PictureDetailsEntity;
import app.events.PageEvent;
import events.Screen;
import app.navigation.BackStackFragment;
import editor.DialogColorizer;
import editor.EditorFragment;

import java.util.HashSet;
import java.util.Iterator;

public final class BackPressHandler extends androidx.activity.OnBackPressedCallback {
    public final int mode;
    public final BackStackFragment fragment;
    public final Object data;

    /**
     * Starts enabled. The casts in handleOnBackPressed need fragment and data to match the mode,
     * or they throw ClassCastException.
     */
    public BackPressHandler(BackStackFragment fragment, Object data, int mode) {
        super(true);
        this.mode = mode;
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public final void handleOnBackPressed() {
        int i = this.mode;
        Object obj = this.data;
        BackStackFragment owner = this.fragment;
        switch (i) {
            case 0: {
                SocialFragment socialFragment = (SocialFragment) owner;
                if (socialFragment.getSelectedItems().isEmpty()) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PageEvent(Screen.CAMERA, true));
                } else {
                    // Leave selection mode: unmark every selected item and hide the selection actions
                    HashSet set = socialFragment.getSelectedItems();
                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        ((PictureDetailsEntity) iterator.next()).setSelected(false);
                    }
                    // The set is cleared only after the loop, so it is never changed while its
                    // iterator walks it. Each entity is unmarked first, so none still reports
                    // selected once it leaves the set.
                    set.clear();
                    GalleryBinding binding = (GalleryBinding) obj;
                    // Either menu item may be missing from the toolbar menu, hence the null checks
                    // before hiding it.
                    MenuItem shareItem = ((Toolbar) binding.toolbar).getMenu().findItem(R.id.action_share);
                    if (shareItem != null) {
                        shareItem.setVisible(false);
                    }
                    MenuItem removeItem = ((Toolbar) binding.toolbar).getMenu()
                            .findItem(mobi.cylerix.gpstimecamera.R.id.action_remove);
                    if (removeItem != null) {
                        removeItem.setVisible(false);
                    }
                    // A full refresh redraws every row without its selection mark. With no adapter
                    // yet, there is nothing to redraw.
                    RecyclerView.Adapter adapter = socialFragment.getGalleryAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            default: {
                Fragment editorFragment = (EditorFragment) owner;
                // With an empty parent back stack there is no entry to pop, so a confirmation
                // dialog is shown. OK runs positiveListener; Cancel has no listener and only
                // dismisses.
                if (editorFragment.getParentFragmentManager().getBackStackEntryCount() == 0) {
                    com.batch.android.c0.i_2 positiveListener = new com.batch.android.c0.i_2(editorFragment, 2);
                    Context context = (Context) obj;
                    Dialog dialog = new AlertDialog.Builder(context)
                            .setTitle(mobi.cylerix.gpstimecamera.R.string.dialog_return_to_camera_title)
                            .setMessage(mobi.cylerix.gpstimecamera.R.string.dialog_return_to_camera_message)
                            .setPositiveButton(android.R.string.ok, positiveListener)
                            .setNegativeButton(android.R.string.cancel, null).create();
                    // The show listener is attached before show(), so it runs when the dialog
                    // first appears.
                    dialog.setOnShowListener(new DialogColorizer(0, dialog, context));
                    dialog.show();
                } else {
                    editorFragment.getParentFragmentManager().popBackStack();
                }
                break;
            }
        }
    }
}
