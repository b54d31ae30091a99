// Stand-in for Google Cast's com.google.android.gms.cast.framework.CastButtonFactory
// (play-services-cast-framework): the menu item stays a plain item.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

public final class CastButtonFactory {
    private CastButtonFactory() {
    }

    public static MenuItem setUpMediaRouteButton(Context context, Menu menu, int menuResourceId) {
        // An unknown id gives null here; the real factory throws.
        return menu.findItem(menuResourceId);
    }
}
