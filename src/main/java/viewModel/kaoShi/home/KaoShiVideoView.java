/*
 * Plays a video bundled as a raw resource in this app, on a black full-screen page with standard
 * media controls. Playback starts as soon as the view is built.
 */
package viewModel.kaoShi.home;

import android.graphics.Color;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalbezo.kaojishanghai.R;

import kernel.base.BaseActivity;
import kernel.base.BaseView;

public class KaoShiVideoView extends BaseView {
    public KaoShiVideoView(BaseActivity activity) {
        super(activity, "hengScreen", false, "", 0);
        pageConView.setBackgroundColor(Color.parseColor("#000000"));
        final VideoView mVideoview = new VideoView(context);
        mVideoview.setMediaController(new MediaController(context));
        // Builds an android.resource URI from this app's package name and the raw resource id, so
        // the video is read from inside the installed app.
        mVideoview.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.kaoshilc));
        mVideoview.setZOrderMediaOverlay(true);
        // Puts the video surface above the window contents so it is not hidden behind the page's
        // black background.
        mVideoview.setZOrderOnTop(true);
        mVideoview.start();
        mVideoview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        pageConView.addView(mVideoview);
    }
}
