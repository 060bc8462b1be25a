// Written by hand as the view-binding generator writes it from res/layout/fragment_emoji_catalog.xml.
package app.stickers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.viewpagerindicator.CirclePageIndicator;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.viewpager.api.MyViewPager;

/**
 * Holds the three required views of the catalog layout, each checked non-null when bind builds the
 * object.
 */
public final class StickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final MyViewPager viewPager;

  @NonNull
  public final CirclePageIndicator viewPagerIndicator;

  public StickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnCancel, @NonNull MyViewPager viewPager, @NonNull CirclePageIndicator viewPagerIndicator) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so bind always receives the layout's
    // own root. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_emoji_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StickerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching. Breaking out of the block leaves id on the
    // first missing view, so the error names that view.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.view_pager;
      MyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_indicator;
      CirclePageIndicator viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new StickerBinding((LinearLayout) rootView, btnCancel, viewPager, viewPagerIndicator);
    }
    // getResourceName returns package:type/entry, so the message ends in something like
    // id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
