/*
 * Image-load callback whose integer kind decides which holder it drives and how each callback
 * reacts. For kind 0 (EditorFragment), q shows the loading progress and overlay. For the same
 * kind, o hides them, shows the bitmap in the photo view and hands it to a BitmapTask, while p and
 * n just hide them. Kind 1 builds a filter preview adapter for FilterPanelFragment. Any other kind
 * shows the image in a DynamicLogo's custom logo, and these other kinds ignore q, p and n.
 */
package editor;

import android.graphics.Bitmap;
import android.graphics.drawable.PictureDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import app.sticker.ComponentHolder;
import ha.BitmapTask;
import mobi.cylerix.photoweather.presentation.ui.customviews.other.DynamicLogo;
import databinding.FragmentPhotoBinding;
import app.image.BitmapSource;
import app.image.ImageSource;
import app.image.PictureSource;
import image.source.ContentResolverImageSource;
import app.editor2.PhotosAdapter;
import filters.FilterPanelFragment;

public final class ImageLoadCallback extends com.bumptech.glide.c_2 {

    /**
     * Cast per kind to EditorFragment, FilterPanelFragment or DynamicLogo; a mismatched pairing
     * throws ClassCastException at the first callback that uses it.
     */
    public final ComponentHolder target;
    public final int kind;

    public ImageLoadCallback(
            ComponentHolder target,
            int kind
    ) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void q() {
        switch (kind) {
            case 0:
                EditorFragment fr = (EditorFragment) this.target;
                FragmentPhotoBinding b = fr.binding;
                // The binding and each view are null-checked, so the call does nothing when no
                // binding is present.
                View placeholder = b != null ? b.adLoadingProgress : null;
                if (placeholder != null) {
                    placeholder.setVisibility(View.VISIBLE);
                }
                FragmentPhotoBinding b2 = fr.binding;
                View overlay = b2 != null ? b2.adLoadingOverlay : null;
                if (overlay != null) {
                    overlay.setVisibility(View.VISIBLE);
                }
                break;
            default:
        }
    }

    @Override
    public void o(ImageSource resource) {
        switch (kind) {
            case 0:
                // Hides the loading views first whatever the resource type; only a BitmapSource
                // goes on to be displayed.
                hideViews();
                if (resource instanceof BitmapSource) {
                    final Bitmap bitmap = ((BitmapSource) resource).bitmap;
                    EditorFragment fr = (EditorFragment) this.target;
                    FragmentPhotoBinding b = fr.binding;
                    if (b != null) {
                        ImageView imageView = b.photoView;
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                    // A new BitmapTask is made for each load and runs on the shared thread-pool
                    // executor, so tasks from successive loads can run at the same time.
                    BitmapTask task = new BitmapTask();
                    task.targetHolder = new BitmapTargetHolder(fr);
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, bitmap);
                }
                break;
            case 1:
                if (resource instanceof BitmapSource) {
                    FilterPanelFragment f = (FilterPanelFragment) this.target;
                    final Bitmap nb = ((BitmapSource) resource).bitmap;
                    // The adapter key defaults to the bitmap's byte count as text; a 100x100
                    // ARGB_8888 bitmap, for example, gives "40000".
                    String inputS = String.valueOf(nb.getByteCount());
                    image.source.ImageSource src = f.viewModel.getImageState().getValue();
                    // A content-resolver image state replaces the key with its URI string; a null
                    // state fails instanceof and keeps the byte-count key.
                    if (src instanceof ContentResolverImageSource) {
                        inputS = ((ContentResolverImageSource) src).uri.toString();
                    }
                    PhotosAdapter adapter = new PhotosAdapter(f.requireContext(), nb, inputS, f.filterFactory);
                    f.filterRecyclerView.setAdapter(adapter);
                }
                break;
            default:
                // Both bitmaps and Pictures make the logo visible; any other resource leaves it
                // untouched.
                if (resource instanceof BitmapSource) {
                    ((DynamicLogo) this.target).customLogo.setImageBitmap(((BitmapSource) resource).bitmap);
                    ((DynamicLogo) this.target).customLogo.setVisibility(View.VISIBLE);
                } else {
                    if (resource instanceof PictureSource) {
                        PictureDrawable dr = new PictureDrawable(((PictureSource) resource).picture);
                        ((DynamicLogo) this.target).customLogo.setImageDrawable(dr);
                        ((DynamicLogo) this.target).customLogo.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void p(Throwable t) {
        switch (kind) {
            case 0:
                hideViews();
                break;
            default:
        }
    }

    @Override
    public void n() {
        switch (kind) {
            case 0:
                hideViews();
                break;
            default:
        }
    }

    /**
     * Shared by o, p and n for kind 0; it casts target to EditorFragment itself, so calling it
     * under another kind throws.
     */
    public void hideViews() {
        EditorFragment fr = (EditorFragment) this.target;
        FragmentPhotoBinding b = fr.binding;
        View placeholder = b != null ? b.adLoadingProgress : null;
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
        FragmentPhotoBinding b2 = fr.binding;
        View overlay = b2 != null ? b2.adLoadingOverlay : null;
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }
}
