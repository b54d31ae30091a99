/*
 * Tests downloading an episode from the serie screen, reusing SerieActivityTest's static helpers
 * to open a serie and press the icons on an episode. An mp4 source is enqueued in the system
 * DownloadManager and recorded under Hawk's "my_downloads_temp". An m3u8 source starts
 * DownloadService with url and element extras; the test then runs that service itself and reads
 * the file it writes. Every test uses AdMob interstitials and has write-storage permission
 * granted.
 */
package com.qualenex.zvdo;

import static com.qualenex.zvdo.SerieActivityTest.HOST;
import static com.qualenex.zvdo.SerieActivityTest.click;
import static com.qualenex.zvdo.SerieActivityTest.episode;
import static com.qualenex.zvdo.SerieActivityTest.open;
import static com.qualenex.zvdo.SerieActivityTest.row;
import static com.qualenex.zvdo.SerieActivityTest.selectSeason;
import static com.qualenex.zvdo.SerieActivityTest.watchAds;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;
import com.qualenex.zvdo.model.DownloadItem;
import com.qualenex.zvdo.prefs.PreferenceHelper;
import com.qualenex.zvdo.services.DownloadService;
import com.qualenex.zvdo.services.ToastService;
import com.qualenex.zvdo.ui.activities.SerieActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** J16: downloading an episode, through the DownloadManager or the m3u8 DownloadService. */
public class DownloadTest extends AppTest {

    @Before
    public void settings() {
        // The download icon goes through the interstitial path, which gets no fill, before the
        // sources dialog opens.
        new PreferenceHelper(context).putString("ADMIN_INTERSTITIAL_TYPE", "ADMOB");
        // Granted up front, so the download path does not stop at a permission request.
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Clicks an episode's download icon; the ad stand-in answers "no fill", then the sources dialog opens. */
    private RecyclerView downloadSources(SerieActivity serie, int position) {
        click(episode(serie, position, R.id.image_view_item_episode_download));
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view_activity_dialog_sources);
    }

    /**
     * Returns the first started service intent naming the class; get() throws when none matches,
     * so calling it alone checks that the service was started.
     */
    private static Intent startedService(Activity from, Class<?> service) {
        return shadowOf(from).getAllStartedServices().stream()
                .filter(i -> i.getComponent() != null && i.getComponent().getClassName().equals(service.getName())).findFirst().get();
    }

    /** The DownloadItem of a source in Hawk "my_downloads_temp", or null. */
    private static DownloadItem downloadItem(int sourceId) {
        // The empty-list default makes a missing key return null instead of failing.
        return Hawk.<List<DownloadItem>>get("my_downloads_temp", new ArrayList<>()).stream()
                .filter(item -> item.getId() == sourceId).findFirst().orElse(null);
    }

    @Test
    public void mp4SourceIsEnqueuedInTheDownloadManagerAndKept() throws Exception {
        SerieActivity serie = open(this, 0);
        RecyclerView sources = downloadSources(serie, 0);
        // The first episode has two sources: row 0 is the m3u8 source and row 1 the mp4.
        assertEquals(2, sources.getAdapter().getItemCount());
        click(row(sources, 1).findViewById(R.id.image_view_item_source_type_download));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        // The recorded download id leads back to the DownloadManager request, whose URI must be
        // the mp4 source.
        DownloadItem item = downloadItem(10012);
        assertEquals(HOST + "/media/ep1001.mp4", shadowOf(downloads.getRequest(item.getDownloadId())).getUri().toString());
        assertEquals("The Long Road - Departure", item.getTitle());
        // The stored element matches the element extra the m3u8 path passes to DownloadService.
        assertEquals(1001, (int) item.getElement());
        // The item is kept and ToastService is started as well.
        startedService(serie, ToastService.class);
    }

    @Test
    public void m3u8SourceStartsTheServiceWhichJoinsTheSegments() throws Exception {
        SerieActivity serie = open(this, 0);
        click(row(downloadSources(serie, 0), 0).findViewById(R.id.image_view_item_source_type_download));
        Intent intent = startedService(serie, DownloadService.class);
        assertEquals(HOST + "/media/video.m3u8", intent.getStringExtra("url"));
        assertEquals(1001, intent.getIntExtra("element", 0));

        // Robolectric does not run started services, so the service is created and handed the same
        // intent as start id 1.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        // The file is written off the test thread, so the item is waited on before its path is
        // read.
        waitFor(() -> downloadItem(10011) != null);
        DownloadItem item = downloadItem(10011);
        assertEquals("The Long Road - Departure", item.getTitle());
        byte[] file = Files.readAllBytes(Paths.get(item.getPath()));
        // Three segments of 188 bytes each give 564 bytes.
        assertEquals(3 * 188, file.length);
        for (int i = 0; i < file.length; i++) {      // seg0, seg1, seg2 in order: 0x47 then '0', '1' or '2'
            // For example, i = 188 starts segment 1 and must hold 0x47, and i = 189 must hold '0'
            // + 1, that is '1'.
            assertEquals(i % 188 == 0 ? 0x47 : '0' + i / 188, file[i]);
        }
    }

    @Test
    public void downloadAccessTwoOrThreeAsksToSubscribe() throws Exception {
        SerieActivity serie = open(this, 0);
        click(episode(serie, 1, R.id.image_view_item_episode_download));    // download access "3"
        // The watch-ads row shows for access "3".
        assertEquals(View.VISIBLE, watchAds());
        // Season index 1's first episode has access "2", whose dialog hides the watch-ads row.
        selectSeason(this, serie, 1);
        click(episode(serie, 0, R.id.image_view_item_episode_download));    // download access "2"
        assertEquals(View.GONE, watchAds());
    }
}
