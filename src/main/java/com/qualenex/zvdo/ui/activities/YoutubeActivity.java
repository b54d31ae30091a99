/*
 * Shows a web page full screen: a WebView with JavaScript on loads the url extra, and
 * EmbedActivity reuses this unchanged.
 */
package com.qualenex.zvdo.ui.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.qualenex.zvdo.R;

public class YoutubeActivity extends AppCompatActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.web_view);
        // Without this setting, scripts on the loaded page do not run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Keeps redirects inside the WebView instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The extra is read once at creation; a missing url reaches loadUrl as null.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
