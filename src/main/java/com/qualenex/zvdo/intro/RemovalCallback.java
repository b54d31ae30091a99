package com.qualenex.zvdo.intro;

import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * A callback class that is invoked when an API response for removing a movie
 * from the list has been received
 */
class RemovalCallback implements Callback<Integer> {

    final ChannelAdsAdapter host;


    RemovalCallback(ChannelAdsAdapter parent) {
        this.host = parent;
    }

    @Override
    public void onResponse(Call<Integer> call, retrofit2.Response<Integer> response) {
        if (!response.isSuccessful()) {
            return;
        }

        // Only the value 202 shows the removal toast. Any other value shows nothing.
        if (response.body() == 202) {
            Toasty.warning(host.activity, "This movie has been removed from your list"
                    , Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onFailure(Call<Integer> call, Throwable t) {

    }
}
