/*
 * Holds typed references to the six views of the m_media_activity_gallery layout: two
 * ConstraintLayout sections and four CardView entries. inflate creates the layout and passes its
 * root to bind. bind looks up each id and returns a binding only when all six are found; otherwise
 * it throws a NullPointerException naming the first missing id. The root is a LinearLayout,
 * reached through getRoot.
 */
package com.ralbenex.hti.module.media2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.media2.R;

public final class MMediaActivityGalleryBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. bind casts the given view to LinearLayout, so the
   * layout's root element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout layoutCloud;

  @NonNull
  public final ConstraintLayout layoutLocal;

  @NonNull
  public final CardView layoutPicture;

  @NonNull
  public final CardView layoutPictureCloud;

  @NonNull
  public final CardView layoutVideo;

  @NonNull
  public final CardView layoutVideoCloud;

  private MMediaActivityGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout layoutCloud, @NonNull ConstraintLayout layoutLocal,
      @NonNull CardView layoutPicture, @NonNull CardView layoutPictureCloud,
      @NonNull CardView layoutVideo, @NonNull CardView layoutVideoCloud) {
    this.rootView = rootView;
    this.layoutCloud = layoutCloud;
    this.layoutLocal = layoutLocal;
    this.layoutPicture = layoutPicture;
    this.layoutPictureCloud = layoutPictureCloud;
    this.layoutVideo = layoutVideo;
    this.layoutVideoCloud = layoutVideoCloud;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MMediaActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MMediaActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs, while still
    // giving it layout parameters for parent. Attaching follows by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.m_media_activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MMediaActivityGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves id set to the id being sought and breaks out, skipping the
    // constructor. For example, if layout_picture is absent, layout_cloud and layout_local have
    // already been found, id is layout_picture, and the three later card lookups never run.
    missingId: {
      id = R.id.layout_cloud;
      ConstraintLayout layoutCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloud == null) {
        break missingId;
      }

      id = R.id.layout_local;
      ConstraintLayout layoutLocal = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocal == null) {
        break missingId;
      }

      id = R.id.layout_picture;
      CardView layoutPicture = ViewBindings.findChildViewById(rootView, id);
      if (layoutPicture == null) {
        break missingId;
      }

      id = R.id.layout_picture_cloud;
      CardView layoutPictureCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutPictureCloud == null) {
        break missingId;
      }

      id = R.id.layout_video;
      CardView layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.layout_video_cloud;
      CardView layoutVideoCloud = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoCloud == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new MMediaActivityGalleryBinding((LinearLayout) rootView, layoutCloud, layoutLocal,
          layoutPicture, layoutPictureCloud, layoutVideo, layoutVideoCloud);
    }
    // Reached only by a break; converts the last id tried into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
