// Stand-in for the android-youtube-player library: a FrameLayout that plays a video's embed page in a WebView.
package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Calls onReady right away and ignores handleNetworkEvents, unlike the library, which reacts to
 * network changes.
 */
public class YouTubePlayerView extends FrameLayout {
    private WebView webView;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(AbstractYouTubeListener listener, boolean handleNetworkEvents) {
        if (webView == null) {
            webView = new WebView(getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            addView(webView);
        }
        listener.onReady();
    }

    public void loadVideo(String videoId, float startSeconds) {
        webView.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1&start=" + (int) startSeconds);
    }
}
