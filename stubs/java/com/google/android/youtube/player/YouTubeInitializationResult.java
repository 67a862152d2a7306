/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry
 * serves: why initialising a YouTube view failed. The stand-in never fails, so no result is ever
 * given; the app uses it only as a type.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
