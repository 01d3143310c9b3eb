/*
 * Inflates or wraps the m_media_item_media layout, holding its ConstraintLayout root, an
 * AppCompatCheckBox and two AppCompatImageView fields. inflate builds the tree and passes it to
 * bind. bind resolves checkbox, icon_play and image in that order and calls the private
 * constructor only if all three are found, so the public fields are never null on a constructed
 * instance.
 */
package com.ralbenex.hti.module.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatCheckBox;
import com.ralbenex.hti.module.media.R;

/**
 * 媒体列表项
 *
 */
public final class MMediaItemMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkbox;

    @NonNull
    public final AppCompatImageView iconPlay;

    @NonNull
    public final AppCompatImageView image;

    /**
     * Reachable only from bind, which has already checked every argument for null.
     */
    private MMediaItemMediaBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatImageView iconPlay, @NonNull AppCompatImageView image) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.iconPlay = iconPlay;
        this.image = image;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MMediaItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MMediaItemMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout parameters only. Adding the root to it happens
        // next and only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.m_media_item_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MMediaItemMediaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A missing icon_play leaves id set to icon_play at the break, so the exception names that
        // id and image is not looked up.
        missingId:
        {
            id = R.id.checkbox;
            AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.icon_play;
            AppCompatImageView iconPlay = ViewBindings.findChildViewById(rootView, id);
            if (iconPlay == null) {
                break missingId;
            }

            id = R.id.image;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            return new MMediaItemMediaBinding((ConstraintLayout) rootView, checkbox, iconPlay, image);
        }
        // Resolves the failed id to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
