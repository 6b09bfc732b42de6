/*
 * Binds the notification_small layout to typed fields for its button image, icon image and
 * notification text. inflate creates the views from the layout and passes the result to bind,
 * which finds each child by ID and wraps them with the root. If any of the three is absent, bind
 * throws NullPointerException with the resource name of the first missing ID, so callers never
 * receive a binding with a null field.
 */
package com.zenbevio.csharp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbevio.csharp.R;

/**
 * @noinspection ConstantConditions
 */
public final class NotificationSmallBinding implements ViewBinding {
    /**
     * Set by casting the view given to bind, so the small layout's root has to be a
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageBtn;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textNotification;

    private NotificationSmallBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBtn,
                                     @NonNull ImageView imageIcon,
                                     @NonNull TextView textNotification) {
        this.rootView = rootView;
        this.imageBtn = imageBtn;
        this.imageIcon = imageIcon;
        this.textNotification = textNotification;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflating without a parent, leaving the view detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root even when a parent is
        // given; adding it manually afterwards keeps that root available for bind.
        View root1 = inflater.inflate(R.layout.notification_small, root, false);
        if (attachToRoot) {
            root.addView(root1);
        }
        return bind(root1);
    }

    @NonNull
    public static NotificationSmallBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order and the first null breaks out, leaving id set to that view's ID for
        // the error below.
        missingId:
        {
            id = R.id.imageBtn;
            ImageView imageBtn = ViewBindings.findChildViewById(rootView, id);
            if (imageBtn == null) {
                break missingId;
            }

            id = R.id.imageIcon;
            ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.textNotification;
            TextView textNotification = ViewBindings.findChildViewById(rootView, id);
            if (textNotification == null) {
                break missingId;
            }

            return new NotificationSmallBinding((RelativeLayout) rootView, imageBtn, imageIcon,
                    textNotification);
        }
        // The resource name, in "package:type/name" form, makes the exception say which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
