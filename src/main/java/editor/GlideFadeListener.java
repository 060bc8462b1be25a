/*
 * Animator listener that acts only when an animation ends; its other three callbacks do nothing.
 * On end it hides and clears the thumbnail view in the camera bottom panel binding. It then loads
 * the request's thumbnail bitmap into the last-photo preview through Glide.
 */
package editor;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import mobi.cylerix.gpstimecamera.databinding.FragmentCameraBottomPanelBinding;
import app.model2.GalleryAnimationRequest;

public final class GlideFadeListener implements Animator.AnimatorListener {
    public final CameraBottomPanelFragment fragment;
    public final FragmentCameraBottomPanelBinding holder;
    public final GalleryAnimationRequest source;

    public GlideFadeListener(FragmentCameraBottomPanelBinding holder, CameraBottomPanelFragment fragment, GalleryAnimationRequest source) {
        this.holder = holder;
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((ImageView) holder.thumbContainer).setVisibility(View.INVISIBLE);
        ((ImageView) holder.thumbContainer).setImageDrawable(null);
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        // Fails fast with an explanatory message when the fragment has no context, before the
        // thumbnail bitmap is read or any load starts.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        Bitmap bitmap = source.getThumbnailBitmap();
        // Glide.with(fragment) ties the load to the fragment's lifecycle. DiskCacheStrategy.ALL
        // caches both source and transformed data, and centerCrop scales the bitmap to fill the
        // preview.
        Glide.with(fragment)
                .load(bitmap)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .centerCrop()
                .into((ImageView) holder.lastPhotoPreview);
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
