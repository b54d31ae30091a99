/*
 * Finds four views of the player layout by id once, at construction, and keeps them in final
 * fields so callers skip repeated lookups. The 0 passed to the super constructor is the count of
 * observed local fields; this binding observes none.
 */
package com.qualenex.zvdo.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualenex.zvdo.R;

/**
 * Binding of layout/fragment_player, as the data binding compiler generates it: a field for each view with an id.
 */
public class FragmentPlayerBinding extends ViewDataBinding {
    public final VideoView videoView;
    public final ProgressBar progressBar;
    public final TextView textViewTitle;
    public final TextView textViewSubtitle;

    public FragmentPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // findViewById returns null when the inflated layout lacks the id, so a field ends up null
        // rather than throwing.
        videoView = root.findViewById(R.id.video_view);
        progressBar = root.findViewById(R.id.progress_bar);
        textViewTitle = root.findViewById(R.id.text_view_title);
        textViewSubtitle = root.findViewById(R.id.text_view_subtitle);
    }
}
