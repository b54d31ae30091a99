/*
 * Runs a stream download off the main thread. onStartCommand reads the item's extras, and a worker
 * thread builds the target .ts file. download then fetches the playlist and appends each listed
 * segment to that file in order. Finally the new entry replaces any earlier entry with the same id
 * in the stored list, and the service stops itself. The playlist URL is the base that relative
 * segment lines resolve against.
 */
package com.qualenex.zvdo.services;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.orhanobut.hawk.Hawk;
import com.qualenex.zvdo.R;
import com.qualenex.zvdo.model.DownloadItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Downloads an m3u8 stream: fetches the playlist, appends every segment it lists to one file and
 * records the file as a DownloadItem in the Hawk list "my_downloads_temp".
 */
public class DownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String type = intent.getStringExtra("type");
        final String url = intent.getStringExtra("url");
        final String title = intent.getStringExtra("title");
        final String image = intent.getStringExtra("image");
        // The id defaults to 0 when the extra is absent; it feeds both the file name and the
        // duplicate check below.
        final int id = intent.getIntExtra("id", 0);
        final int element = intent.getIntExtra("element", 0);
        final String duration = intent.getStringExtra("duration");

        // The network and file work runs on a plain thread because onStartCommand is called on the
        // main thread; each start command gets its own thread, with no queue.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File folder = new File(getExternalFilesDir(null), getString(R.string.download_foler));
                    folder.mkdirs();
                    // Every character outside letters, digits and underscore becomes an
                    // underscore, and the id suffix keeps apart two titles that sanitize alike;
                    // for example, title "Ep 1: Pilot" with id 42 gives Ep_1__Pilot_42.ts.
                    File file = new File(folder, title.replaceAll("[^A-Za-z0-9_]", "_") + "_" + id + ".ts");
                    download(url, file);

                    // The entry is built only after download returns; an IOException skips
                    // straight to stopSelf, so the stored list is left as it was.
                    DownloadItem item = new DownloadItem(id, title, type, Uri.fromFile(file).getPath(), image, "", "", element, 0);
                    item.setDuration(duration);
                    List<DownloadItem> items = Hawk.get("my_downloads_temp");
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    // Walking backwards lets remove(i) run without shifting indexes not yet
                    // visited, and it drops every earlier entry for this id, so downloading again
                    // replaces the entry rather than adding a second one.
                    for (int i = items.size() - 1; i >= 0; i--) {
                        if (items.get(i).getId().equals(id)) {
                            items.remove(i);
                        }
                    }
                    items.add(item);
                    Hawk.put("my_downloads_temp", items);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                stopSelf();
            }
        }).start();
        // Not sticky: if the process is killed, the system does not restart the service to redo
        // the download.
        return START_NOT_STICKY;
    }

    /**
     * Blocks the calling thread. It makes one synchronous call for the playlist, then one per
     * segment in playlist order, so the file holds the segments in that order.
     */
    private void download(String url, File file) throws IOException {
        OkHttpClient client = new OkHttpClient();
        // Kept as an HttpUrl so that resolve can turn a relative segment line into an absolute
        // one; for example, a playlist at .../v/index.m3u8 with the line seg0.ts yields
        // .../v/seg0.ts, while absolute lines pass through unchanged.
        HttpUrl playlistUrl = HttpUrl.get(url);
        String playlist = client.newCall(new Request.Builder().url(playlistUrl).build()).execute().body().string();

        // Opening the stream truncates any existing file of this name, so a repeat download
        // overwrites it from the start.
        try (OutputStream out = new FileOutputStream(file)) {
            for (String line : playlist.split("\n")) {
                line = line.trim();
                // Blank lines and tag lines such as #EXTINF carry no URI; every other line is
                // treated as a segment address.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // Segment lines may be relative to the playlist.
                try (okhttp3.Response segment = client.newCall(new Request.Builder().url(playlistUrl.resolve(line)).build()).execute()) {
                    // Each segment's whole body is read into memory and then appended;
                    // try-with-resources closes the response afterwards.
                    out.write(segment.body().bytes());
                }
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means no client can bind to it.
        return null;
    }
}
