// Stand-in for the maker's YouTube helper: recognises YouTube links and reads the video id from them.
package za.co.immedia.helperkit.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeHelper {

    private static final Pattern YOUTUBE_URL =
            Pattern.compile("^(https?:)?//([a-z0-9-]+\\.)?(youtube\\.com|youtube-nocookie\\.com|youtu\\.be)(/.*)?$", Pattern.CASE_INSENSITIVE);
    private static final Pattern VIDEO_ID =
            Pattern.compile("(?:youtu\\.be/|/embed/|/v/|/shorts/|[?&]v=)([A-Za-z0-9_-]{11})");

    public static boolean isYoutubeUrl(String url) {
        return url != null && YOUTUBE_URL.matcher(url.trim()).matches();
    }

    /** The 11-character video id, or null when the link names none. */
    public static String getVideoId(String url) {
        if (!isYoutubeUrl(url)) {
            return null;
        }
        Matcher matcher = VIDEO_ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
