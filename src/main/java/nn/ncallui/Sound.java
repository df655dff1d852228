package nn.ncallui;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

public class Sound {
    /**
     * A single player is shared by every call.
     */
    private static MediaPlayer mMediaPlayer=null;

    public static void play(Context context,Uri alert) {
        if (mMediaPlayer==null) {
          mMediaPlayer = new MediaPlayer();
          mMediaPlayer.setLooping(false);
          mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            public void onCompletion(MediaPlayer mp){
              // Resetting to idle lets the next play call setDataSource again.
              mMediaPlayer.reset();
            }
          });
        }
        try {
          mMediaPlayer.setDataSource(context, alert);

          final AudioManager audioManager =
          (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
          // Plays on the alarm stream only when its volume is above zero. When it is muted,
          // nothing is prepared or started, and the player goes back to idle for the next call.
          if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
          } else {
            mMediaPlayer.reset();
          }
           
        } catch (Exception e){ 
            Log.e("sound",e.toString());
        }
    }
}
