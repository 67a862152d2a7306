/*
 * Opens the URL passed in the "game_link" extra inside a WebView that has JavaScript, built-in
 * zoom and a wide viewport turned on. A progress dialog is shown before loading starts and is
 * dismissed from the WebViewClient's onPageFinished. The client also loads every navigated link in
 * the same WebView, and it shows a toast when a load error is reported. View lookups use a lazily
 * created id-to-View cache map.
 */
package com.qs.hr.starwarapp.Activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qs.hr.starwarapp.R;

import app.ui.viewids.ViewIds;

import java.util.HashMap;

public final class PlayHtmlGame extends AppCompatActivity {
    private HashMap _$_findViewCache;
    /**
     * Read from the launching intent in onCreate and passed straight to loadUrl.
     */
    private String gameLink;
    public ProgressDialog progressDialog;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_html_game);
        WebView webView = (WebView) _$_findCachedViewById(ViewIds.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        settings.setBuiltInZoomControls(true);
        // Together with overview mode this makes the page follow its viewport meta tag and start
        // zoomed out to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        Intent intent = getIntent();
        this.gameLink = intent.getStringExtra("game_link");
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Loading game!! Please wait...");
        // Shown before loadUrl so that it covers the whole first load.
        this.progressDialog.show();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can fire again for later pages or redirects, so the dialog is
                // dismissed only while it is still showing.
                if (PlayHtmlGame.this.getProgressDialog().isShowing()) {
                    PlayHtmlGame.this.getProgressDialog().dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(PlayHtmlGame.this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(this.gameLink);
    }

    /**
     * Uses the same lazy id-to-View cache as the notifications screen, so the WebView is looked up
     * only once.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final ProgressDialog getProgressDialog() {
        return this.progressDialog;
    }
}
