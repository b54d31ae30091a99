package com.qualenex.zvdo.intro;

import android.widget.Toast;

import f.a.a.e_2;

import q.d_2;
import q.f_2;

/**
 * A callback class that is invoked when an API response for removing a movie
 * from the list has been received
 */
class RemovalCallback implements f_2<Integer> {

    final MovieListAdapter host;


    RemovalCallback(MovieListAdapter parent) {
        this.host = parent;
    }

    @Override
    public void b(d_2<Integer> call, q.t<Integer> response) {
        if (!response.d()) {
            return;
        }

        // Only the value 202 shows the removal toast. Any other value shows nothing.
        if (response.a() == 202) {
            e_2.i(host.context, "This movie has been removed from your list"
                    , Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void a(d_2<Integer> call, Throwable t) {

    }
}
