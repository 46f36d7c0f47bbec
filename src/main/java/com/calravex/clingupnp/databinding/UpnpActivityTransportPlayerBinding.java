/*
 * Gives typed access to the transport player layout's root LinearLayout. inflate builds the view
 * tree from the layout resource, adds it to the parent if asked, and passes the root to bind,
 * which casts it and stores it as both the root and the player controller view.
 */
package com.calravex.clingupnp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.calravex.clingupnp.R;

public final class UpnpActivityTransportPlayerBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout playerControllerView;

    private UpnpActivityTransportPlayerBinding(LinearLayout rootView, LinearLayout playerControllerView) {
        this.rootView = rootView;
        this.playerControllerView = playerControllerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static UpnpActivityTransportPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpnpActivityTransportPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the view be added once, below, only when requested;
        // attachToParent true then requires a non-null parent.
        View root = inflater.inflate(R.layout.upnp_activity_transport_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UpnpActivityTransportPlayerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root doubles as the player controller view, so both fields hold the same object; a
        // root that is not a LinearLayout throws ClassCastException.
        LinearLayout linearLayout = (LinearLayout) rootView;
        return new UpnpActivityTransportPlayerBinding((LinearLayout) rootView, linearLayout);
    }
}
