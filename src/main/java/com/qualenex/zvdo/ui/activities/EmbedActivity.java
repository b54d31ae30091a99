package com.qualenex.zvdo.ui.activities;

/**
 * An embed page is shown the same way as a YouTube link: a WebView loads the "url" extra.
 */
public class EmbedActivity extends YoutubeActivity {
}
