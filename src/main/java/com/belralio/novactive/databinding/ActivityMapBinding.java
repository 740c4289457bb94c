/*
 * Binds the activity_map layout, whose RelativeLayout root must contain views with the ids
 * layout_app_bar and toolbar. inflate creates the tree and passes it to bind, which either returns
 * an instance with both references set or throws, naming the first id not found.
 */
package com.belralio.novactive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belralio.novactive.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityMapBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppBarLayout layoutAppBar;

    @NonNull
    public final Toolbar toolbar;

    private ActivityMapBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout layoutAppBar,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.layoutAppBar = layoutAppBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false gives the root parent-derived layout parameters
        // while keeping bind working on the layout's own root.
        View root = inflater.inflate(R.layout.activity_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMapBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed lookup breaks here, leaving id on the missing view; layout_app_bar is checked
        // before toolbar, so if both are absent the message names layout_app_bar.
        missingId: {
            id = R.id.layout_app_bar;
            AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutAppBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Built only when both views exist; fails with ClassCastException if the root is not a
            // RelativeLayout.
            return new ActivityMapBinding((RelativeLayout) rootView, layoutAppBar, toolbar);
        }
        // Turns the recorded id into its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
