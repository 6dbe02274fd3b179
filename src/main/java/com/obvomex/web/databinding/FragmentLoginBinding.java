/*
 * Binds fragment_login: bind finds the LoginView under the id loginComposeView and the
 * ProgressBar, both required, and stores them with the FrameLayout root. inflate is the usual
 * entry and turns the layout resource into views before calling bind. bind alone serves a view
 * that is already inflated.
 */
package com.obvomex.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import app.profile.ui.LoginView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.obvomex.web.R;

/** Hand-written equivalent of what AGP's view binding would generate for res/layout/fragment_login.xml. */
public final class FragmentLoginBinding implements ViewBinding {
    @NonNull private final FrameLayout rootView;
    /**
     * The field keeps the layout id's name, loginComposeView, although its type is LoginView.
     */
    @NonNull public final LoginView loginComposeView;
    @NonNull public final ProgressBar progressBar;

    private FragmentLoginBinding(@NonNull FrameLayout rootView, @NonNull LoginView loginComposeView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.loginComposeView = loginComposeView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so the root's layout_ attributes get
        // no parent to resolve against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                       boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.loginComposeView;
        LoginView loginComposeView = rootView.findViewById(id);
        if (loginComposeView == null) {
            // Checked before the constructor runs, so a binding never holds a null view.
            throw missing(rootView, id);
        }
        id = R.id.progressBar;
        ProgressBar progressBar = rootView.findViewById(id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        return new FragmentLoginBinding((FrameLayout) rootView, loginComposeView, progressBar);
    }

    private static NullPointerException missing(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
