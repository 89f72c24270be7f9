/*
 * Plays one raw sound at a time. play stops and releases any current player, creates a new one,
 * and frees it again when the sound completes, so isPay turns false afterwards.
 */
package kernel.tool;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放 res/raw 中的提示音；新的声音会先停掉正在播放的那个
 */
public class Media {
    private Context context;
    private MediaPlayer player;

    public Media(Context context) {
        this.context = context;
    }

    public void play(int rawId) {
        stop();
        player = MediaPlayer.create(context, rawId);
        // A failed create leaves player null, so nothing plays and isPay reports false.
        if (player == null) return;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player.start();
    }

    //是否正在播放
    public boolean isPay() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
