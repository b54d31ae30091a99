/*
 * Full-screen playback of the url extra. The title and subtitle extras fill the data-bound layout.
 * A PlayerManager drives the video view and reports back through the callbacks here, which hide
 * the progress bar once playback is ready or has failed. The manager is released in onDestroy.
 */
package com.qualenex.zvdo.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.qualenex.zvdo.R;
import com.qualenex.zvdo.databinding.FragmentPlayerBinding;
import com.qualenex.zvdo.player.PlayerManager;

import es.dmoral.toasty.Toasty;

public class PlayerActivity extends AppCompatActivity implements PlayerManager.PlayerCallbacks {

    private FragmentPlayerBinding binding;
    private PlayerManager playerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_player);
        binding.textViewTitle.setText(getIntent().getStringExtra("title"));
        binding.textViewSubtitle.setText(getIntent().getStringExtra("subtitle"));

        playerManager = new PlayerManager(binding.videoView, this);
        // The progress bar stays visible from here until onPlayerReady or onPlayerError arrives.
        playerManager.play(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while the binding's video view still exists.
        playerManager.release();
        super.onDestroy();
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onPlayerReady() {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPlayerError(String errorMessage) {
        binding.progressBar.setVisibility(View.GONE);
        // An error also ends the loading state, so the bar is hidden before the message shows.
        Toasty.error(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
