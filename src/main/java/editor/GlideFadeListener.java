package editor;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.dispatch.CameraTopPanelBinding;
import app.model2.GalleryAnimationRequest;

/**
 * When the fade ends, clears the preview image and shows the source bitmap in the background image
 * through Glide.
 */
public final class GlideFadeListener implements Animator.AnimatorListener {
    public final CameraFragment2 fragment;
    public final CameraTopPanelBinding holder;
    public final GalleryAnimationRequest source;

    public GlideFadeListener(CameraTopPanelBinding holder, CameraFragment2 fragment, GalleryAnimationRequest source) {
        this.holder = holder;
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((ImageView) holder.previewImage).setVisibility(View.INVISIBLE);
        ((ImageView) holder.previewImage).setImageDrawable(null);
        Fragment fragment = this.fragment;
        Context context = fragment.getContext();
        // getContext() is null before attach or after destroy. In that case the load is refused
        // with an exception instead of being started.
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        }
        com.bumptech.glide.p_2 requestManager = com.bumptech.glide.b_2.b(context).h
                .d(fragment);
        // The bitmap is read when the animation ends, not when the listener is created.
        Bitmap bitmap = source.bitmap;
        requestManager.getClass();

        ((com.bumptech.glide.m_2) new com.bumptech.glide.m_2(requestManager.b, requestManager, Drawable.class, requestManager.c)
                .F(bitmap)
                .x((h5.g_2) new h5.g_2().d(u4.q_2.a))
                .s(b5.o_2.b, new b5.j_2()))
                .B((ImageView) holder.backgroundImage);
    }

    /**
     * Only the end of the animation is handled; the other callbacks do nothing.
     */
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
