/*
 * Inflates or wraps the m_media_item_ftp_file layout, holding its ConstraintLayout root plus a
 * CheckBox, two AppCompatTextView fields and a ProgressBar. inflate creates the tree and sends it
 * through bind, which looks up check, name, progress and status in that order. The binding is
 * constructed only when all four exist; otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package com.ralbenex.hti.module.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.media.R;

/**
 * ftp列表项
 *
 */
public final class MMediaItemFtpFileBinding implements ViewBinding {
    /**
     * Returned unchanged by getRoot. bind fills it by casting the given view to ConstraintLayout,
     * which throws ClassCastException for any other root type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox check;

    @NonNull
    public final AppCompatTextView name;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final AppCompatTextView status;

    private MMediaItemFtpFileBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox check, @NonNull AppCompatTextView name, @NonNull ProgressBar progress, @NonNull AppCompatTextView status) {
        this.rootView = rootView;
        this.check = check;
        this.name = name;
        this.progress = progress;
        this.status = status;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MMediaItemFtpFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment by delegating to the three-argument form.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MMediaItemFtpFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching. attachToParent then decides whether the root is
        // added, and true needs a non-null parent.
        View root = inflater.inflate(R.layout.m_media_item_ftp_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MMediaItemFtpFileBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If progress is missing, id is still progress when the break runs, so the message names
        // it and status is never looked up.
        missingId:
        {
            id = R.id.check;
            CheckBox check = ViewBindings.findChildViewById(rootView, id);
            if (check == null) {
                break missingId;
            }

            id = R.id.name;
            AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.status;
            AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }

            return new MMediaItemFtpFileBinding((ConstraintLayout) rootView, check, name, progress, status);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
