/*
 * Binds the views of the fragment_edit_profile layout. inflate builds the view tree and passes its
 * root to bind, which finds the EditProfileView and the ProgressBar by id and keeps them with the
 * root in final fields. Callers reach the views through the public fields and give getRoot() to
 * the fragment as its view.
 */
package com.obvomex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import app.profile.ui.EditProfileView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.web.R;

/** Hand-written equivalent of what AGP's view binding would generate for res/layout/fragment_edit_profile.xml. */
public final class FragmentEditProfileBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    @NonNull public final EditProfileView editProfileView;
    @NonNull public final ProgressBar progressBar;

    private FragmentEditProfileBinding(@NonNull FrameLayout rootView, @NonNull EditProfileView editProfileView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.editProfileView = editProfileView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflates with attach false even when asked to attach, so the parent only supplies layout
        // params; the attaching is done by hand on the next line.
        View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditProfileBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.editProfileView;
        EditProfileView editProfileView = rootView.findViewById(id);
        if (editProfileView == null) {
            throw missing(rootView, id);
        }
        id = R.id.progressBar;
        ProgressBar progressBar = rootView.findViewById(id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        // The cast requires the layout's root to be a FrameLayout; any other root type throws
        // ClassCastException here.
        return new FragmentEditProfileBinding((FrameLayout) rootView, editProfileView, progressBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full name in the form package:id/entry, so the message names
        // the view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
