/*
 * Binds the fragment_empty layout. bind checks for the title bar and the timeout image by id and
 * wraps them, with the root, in one object whose public fields the caller uses. The two inflate
 * overloads differ only in whether a parent is given, and both end in bind.
 */
package com.obvomex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.obvomex.baselibrary.titlebar.AMSTitleBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.web.R;

/** Hand-written equivalent of what AGP's view binding would generate for res/layout/fragment_empty.xml. */
public final class FragmentEmptyBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final LinearLayout container;
    @NonNull public final AMSTitleBar titleBarNointernet;
    @NonNull public final ImageView imgTimeout;

    private FragmentEmptyBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull AMSTitleBar titleBarNointernet, @NonNull ImageView imgTimeout) {
        this.rootView = rootView;
        this.container = container;
        this.titleBarNointernet = titleBarNointernet;
        this.imgTimeout = imgTimeout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // The parent is passed only for its layout params; attaching, when asked, is done by
        // addView below.
        View root = inflater.inflate(R.layout.fragment_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmptyBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order, so when both views are missing the exception names
        // titleBarNointernet.
        id = R.id.titleBarNointernet;
        AMSTitleBar titleBarNointernet = rootView.findViewById(id);
        if (titleBarNointernet == null) {
            throw missing(rootView, id);
        }
        id = R.id.imgTimeout;
        ImageView imgTimeout = rootView.findViewById(id);
        if (imgTimeout == null) {
            throw missing(rootView, id);
        }
        // container is not looked up because it is the root itself: rootView and container refer
        // to the same LinearLayout, and the cast throws unless the root is a LinearLayout.
        return new FragmentEmptyBinding((LinearLayout) rootView, (LinearLayout) rootView, titleBarNointernet, imgTimeout);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message carries the resource's full name, so the layout mismatch can be traced from
        // the stack trace alone.
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
