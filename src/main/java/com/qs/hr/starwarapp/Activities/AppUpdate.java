/*
 * Hands the download of a fixed package URL to the system DownloadManager and closes at once. The
 * system service carries on with the download after the activity is gone.
 */
package com.qs.hr.starwarapp.Activities;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Downloads the new package into the public Downloads folder with the system DownloadManager,
 * then finishes.
 */
public final class AppUpdate extends AppCompatActivity {
    private final String apkUrl = "https://download.example/download/app.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        // Saves the file as app.apk under the public Downloads folder. The id returned by enqueue
        // is not kept, so this screen neither tracks nor opens the file.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app.apk");
        ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        finish();
    }
}
