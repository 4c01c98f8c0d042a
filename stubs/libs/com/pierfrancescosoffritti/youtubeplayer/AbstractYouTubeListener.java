// Stand-in for the android-youtube-player library: told when a YouTubePlayerView is ready.
package com.pierfrancescosoffritti.youtubeplayer;

public abstract class AbstractYouTubeListener {
    public abstract void onReady();
}
