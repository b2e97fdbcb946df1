// Stand-in for the maker's YouTube player screen: YouTube is out of reach here, so it shows the video and opens it in a browser.
package za.co.immedia.commonresourcekit.playback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import za.co.immedia.alchemy.R;
import za.co.immedia.helperkit.utils.YouTubeHelper;

public class YouTubeVideoPlaybackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_activity_youtube_playback);
        String url = getIntent().getStringExtra("video_url");
        ((TextView) findViewById(R.id.stub_youtube_video_id)).setText(getString(R.string.stub_youtube_video_id, YouTubeHelper.getVideoId(url)));
        ((TextView) findViewById(R.id.stub_youtube_url)).setText(url);
        findViewById(R.id.stub_youtube_open).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
