/*
 * Inflates or wraps the m_media_activity_media layout, holding its ConstraintLayout root, a
 * FloatingActionButton and a RecyclerView. inflate builds the tree and passes it to bind. bind
 * looks up both children in order and constructs the binding only when both exist; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.ralbenex.hti.module.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralbenex.hti.module.media.R;

/**
 * 媒体列表
 *
 */
public final class MMediaActivityMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FloatingActionButton btnDownload;

    @NonNull
    public final RecyclerView list;

    private MMediaActivityMediaBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton btnDownload, @NonNull RecyclerView list) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.list = list;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MMediaActivityMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MMediaActivityMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.m_media_activity_media, parent, false);
        // The root is added only after inflation completes; with attachToParent true, parent must
        // be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MMediaActivityMediaBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id holds the last id tried, so if btn_download is missing the message names btn_download
        // and list is never looked up.
        missingId:
        {
            id = R.id.btn_download;
            FloatingActionButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or the cast throws ClassCastException.
            return new MMediaActivityMediaBinding((ConstraintLayout) rootView, btnDownload, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
