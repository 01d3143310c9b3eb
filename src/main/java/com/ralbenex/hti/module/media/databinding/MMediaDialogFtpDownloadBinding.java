/*
 * Inflates or wraps the m_media_dialog_ftp_download layout and exposes fourteen of its views
 * alongside the ConstraintLayout root: an image view, two ConstraintLayout containers, four
 * LinearLayout containers, a RecyclerView and six text views. inflate produces the view tree and
 * passes it to bind. bind looks up the fourteen ids one after another in a fixed order and calls
 * the private constructor only when all of them were found. The first lookup that comes back null
 * stops the search and becomes a NullPointerException carrying that id's resource name, so a
 * half-filled binding never exists.
 */
package com.ralbenex.hti.module.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbenex.hti.module.media.R;

/**
 * ftp列表
 *
 */
public final class MMediaDialogFtpDownloadBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot and not otherwise exposed; bind casts the
     * view it receives to ConstraintLayout to fill it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconClose;

    @NonNull
    public final ConstraintLayout layoutBottom;

    /**
     * layoutEmpty, layoutList, layoutLoading and layoutUnconnected are all LinearLayout fields,
     * each filled from its own id in bind; nothing in this class switches between them.
     */
    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final LinearLayout layoutList;

    @NonNull
    public final LinearLayout layoutLoading;

    @NonNull
    public final ConstraintLayout layoutTop;

    @NonNull
    public final LinearLayout layoutUnconnected;

    /**
     * Shares the field name list with MMediaActivityMediaBinding and is looked up by the same id
     * name, but the search is confined to this binding's own root view.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final AppCompatTextView textDownload;

    @NonNull
    public final AppCompatTextView textEmpty;

    @NonNull
    public final AppCompatTextView textLoading;

    @NonNull
    public final AppCompatTextView textSelectAll;

    @NonNull
    public final AppCompatTextView textTitle;

    @NonNull
    public final AppCompatTextView textUnconnected;

    /**
     * Takes fifteen views in the same order as the fields. bind passes them in exactly this order,
     * so reordering parameters requires changing the call in bind to match.
     */
    private MMediaDialogFtpDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconClose, @NonNull ConstraintLayout layoutBottom, @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutList, @NonNull LinearLayout layoutLoading, @NonNull ConstraintLayout layoutTop, @NonNull LinearLayout layoutUnconnected, @NonNull RecyclerView list, @NonNull AppCompatTextView textDownload, @NonNull AppCompatTextView textEmpty, @NonNull AppCompatTextView textLoading, @NonNull AppCompatTextView textSelectAll, @NonNull AppCompatTextView textTitle, @NonNull AppCompatTextView textUnconnected) {
        this.rootView = rootView;
        this.iconClose = iconClose;
        this.layoutBottom = layoutBottom;
        this.layoutEmpty = layoutEmpty;
        this.layoutList = layoutList;
        this.layoutLoading = layoutLoading;
        this.layoutTop = layoutTop;
        this.layoutUnconnected = layoutUnconnected;
        this.list = list;
        this.textDownload = textDownload;
        this.textEmpty = textEmpty;
        this.textLoading = textLoading;
        this.textSelectAll = textSelectAll;
        this.textTitle = textTitle;
        this.textUnconnected = textUnconnected;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MMediaDialogFtpDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MMediaDialogFtpDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true the root is added to parent
        // afterwards, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.m_media_dialog_ftp_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MMediaDialogFtpDownloadBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each step writes id before searching, so id always holds the failed lookup's id when the
        // break runs. For instance, a missing layout_top ends the search after six lookups,
        // leaving the remaining eight unchecked, and the message names layout_top.
        missingId:
        {
            id = R.id.icon_close;
            AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
            if (iconClose == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmpty == null) {
                break missingId;
            }

            id = R.id.layout_list;
            LinearLayout layoutList = ViewBindings.findChildViewById(rootView, id);
            if (layoutList == null) {
                break missingId;
            }

            id = R.id.layout_loading;
            LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
            if (layoutLoading == null) {
                break missingId;
            }

            id = R.id.layout_top;
            ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.layout_unconnected;
            LinearLayout layoutUnconnected = ViewBindings.findChildViewById(rootView, id);
            if (layoutUnconnected == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.text_download;
            AppCompatTextView textDownload = ViewBindings.findChildViewById(rootView, id);
            if (textDownload == null) {
                break missingId;
            }

            id = R.id.text_empty;
            AppCompatTextView textEmpty = ViewBindings.findChildViewById(rootView, id);
            if (textEmpty == null) {
                break missingId;
            }

            id = R.id.text_loading;
            AppCompatTextView textLoading = ViewBindings.findChildViewById(rootView, id);
            if (textLoading == null) {
                break missingId;
            }

            id = R.id.text_select_all;
            AppCompatTextView textSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (textSelectAll == null) {
                break missingId;
            }

            id = R.id.text_title;
            AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.text_unconnected;
            AppCompatTextView textUnconnected = ViewBindings.findChildViewById(rootView, id);
            if (textUnconnected == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null; the cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new MMediaDialogFtpDownloadBinding((ConstraintLayout) rootView, iconClose, layoutBottom, layoutEmpty, layoutList, layoutLoading, layoutTop, layoutUnconnected, list, textDownload, textEmpty, textLoading, textSelectAll, textTitle, textUnconnected);
        }
        // getResourceName turns the numeric id into its package-qualified resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
