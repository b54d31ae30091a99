/*
 * Holds the play/pause image view of the controls layout, found by id once when the binding is
 * built; the super call passes zero observed fields.
 */
package com.qualenex.zvdo.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualenex.zvdo.R;

/**
 * Binding of layout/include_player_controllers, as the data binding compiler generates it.
 */
public class IncludePlayerControllersBinding extends ViewDataBinding {
    public final ImageView imageViewPlayPause;

    public IncludePlayerControllersBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        imageViewPlayPause = root.findViewById(R.id.image_view_play_pause);
    }
}
