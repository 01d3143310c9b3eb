/*
 * Inflates or wraps the m_media_activity_gallery layout and keeps typed references to its
 * LinearLayout root, two ConstraintLayout containers and four CardView children. inflate builds
 * the view tree and hands it to bind, while bind can also be called directly on an existing tree.
 * bind resolves all six child ids before calling the private constructor, so an instance exists
 * only when every view was found; otherwise it throws naming the first missing id.
 */
package com.ralbenex.hti.module.media.databinding;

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

import com.ralbenex.hti.module.media.R;

/**
 * 画廊
 *
 */
public final class MMediaActivityGalleryBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind fills it by casting the view it receives to LinearLayout.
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

    /**
     * Called only from bind, after every argument has been checked for null.
     */
    private MMediaActivityGalleryBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout layoutCloud, @NonNull ConstraintLayout layoutLocal, @NonNull CardView layoutPicture, @NonNull CardView layoutPictureCloud, @NonNull CardView layoutVideo, @NonNull CardView layoutVideoCloud) {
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
        // Delegates with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MMediaActivityGalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use it for layout parameters without adding
        // the root. Attachment happens separately below, and attachToParent true with a null
        // parent fails at addView.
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
        // Each step stores its id before searching, so when a null result triggers the break, id
        // still names the missing view. If layout_local is absent, the message names layout_local
        // and the four CardView lookups never run.
        missingId:
        {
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
            return new MMediaActivityGalleryBinding((LinearLayout) rootView, layoutCloud, layoutLocal, layoutPicture, layoutPictureCloud, layoutVideo, layoutVideoCloud);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
