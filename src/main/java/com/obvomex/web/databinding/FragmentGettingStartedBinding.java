/*
 * Binds the fragment_getting_started layout: a LinearLayout root that holds a continue button and
 * a skip text view. inflate creates the tree and hands it to bind. bind finds both children by id,
 * throws a NullPointerException naming the first one that is absent, and returns them in final
 * fields.
 */
package com.obvomex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.web.R;

/** Hand-written equivalent of what AGP's view binding would generate for res/layout/fragment_getting_started.xml. */
public final class FragmentGettingStartedBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final Button btnContinue;
    @NonNull public final TextView txtSkip;

    private FragmentGettingStartedBinding(@NonNull LinearLayout rootView, @NonNull Button btnContinue, @NonNull TextView txtSkip) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.txtSkip = txtSkip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGettingStartedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGettingStartedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        // Inflating without attaching lets bind run on the new root alone; when attachToParent is
        // true, the root is added to parent, which then needs to be non-null.
        View root = inflater.inflate(R.layout.fragment_getting_started, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGettingStartedBinding bind(@NonNull View rootView) {
        // id holds the id being checked, so the one error path can report whichever lookup failed.
        int id;
        id = R.id.btnContinue;
        Button btnContinue = rootView.findViewById(id);
        if (btnContinue == null) {
            throw missing(rootView, id);
        }
        id = R.id.txtSkip;
        TextView txtSkip = rootView.findViewById(id);
        if (txtSkip == null) {
            throw missing(rootView, id);
        }
        // The root view is kept as given; the cast needs fragment_getting_started's root to be a
        // LinearLayout.
        return new FragmentGettingStartedBinding((LinearLayout) rootView, btnContinue, txtSkip);
    }

    private static NullPointerException missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
