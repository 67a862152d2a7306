package app.data

/**
 * The YouTube Data API key the video thumbnails are loaded with (a placeholder).
 */
class YouTubeConfig {
    companion object {
        /**
         * getApiKey returns this same value, so this is the one place to change it.
         */
        val developerKey = "YOUTUBE_API_KEY"

        fun getApiKey() = developerKey
    }
}
