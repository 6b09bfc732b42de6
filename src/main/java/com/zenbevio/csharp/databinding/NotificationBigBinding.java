/*
 * Binds the notification_big layout to typed fields: inflate builds the view tree and bind looks
 * up the button image, icon image and title text by ID. bind returns a binding holding the root
 * and those three views, or throws NullPointerException naming the first ID it cannot find. A
 * layout missing any of them therefore fails at bind time rather than at first use.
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
public final class NotificationBigBinding implements ViewBinding {
    /**
     * Filled by casting the bound view, so the layout's root must be a RelativeLayout or bind
     * throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageBtn;

    @NonNull
    public final ImageView imageIcon;

    @NonNull
    public final TextView textTitle;

    private NotificationBigBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageBtn,
                                   @NonNull ImageView imageIcon, @NonNull TextView textTitle) {
        this.rootView = rootView;
        this.imageBtn = imageBtn;
        this.imageIcon = imageIcon;
        this.textTitle = textTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotificationBigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent is passed only for layout parameters; attaching by hand afterwards keeps
        // root1 as the layout's own root, which bind needs, instead of the parent that an
        // attaching inflate would return.
        View root1 = inflater.inflate(R.layout.notification_big, root, false);
        if (attachToRoot) {
            root.addView(root1);
        }
        return bind(root1);
    }

    @NonNull
    public static NotificationBigBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view's ID, which the error message uses.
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

            id = R.id.textTitle;
            TextView textTitle = ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            return new NotificationBigBinding((RelativeLayout) rootView, imageBtn, imageIcon,
                    textTitle);
        }
        // getResourceName gives the full "package:type/name" form of the missing ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
