/*
 * Shows an incoming share request: the offices in the static brAskShare stored by init are listed
 * through ShAskAdpt while a sound repeats. OK sends a bnAllowShare carrying the request's sender
 * and receiver back to the service and closes; Close only closes. onDestroy sets the static stop
 * flag and releases the player so pending replays do nothing. Because that flag stays set, the
 * sound plays on a later showing only after init clears it.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import bn.srv.bnAllowShare;
import bn.srv.brAskShare;
import bn.srv.brData;

import java.util.ArrayList;

import nn.com.officeItem;
import nn.com.shareType;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class ShAskActivity extends Activity {
    /**
     * The flag is static, so once a screen is destroyed it stays true until init runs again.
     */
    private static boolean mPlayStop = false;
    /**
     * This is set by init before the screen opens, and read when the list is filled and when OK is
     * pressed.
     */
    public static brAskShare mAskData = null;

    private Button mBtnOk = null;
    private Button mBtnClose = null;
    private ArrayList<officeItem> mData = new ArrayList<officeItem>();
    private ShAskAdpt mAdpt = null;
    private ListView mList = null;
    private MediaPlayer mMp = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareask);

        try {
            // Failures in view setup or sound creation are logged, and the screen stays open
            // without them.
            getView();

            playSound(R.raw.shareask);
        } catch (Exception e) {
            Log.e("ShAskActivity.onCreate", "", e);
            logUtil.w("ShAskActivity.onCreate", e);
        }
    }

    private void getView() throws Exception {
        mBtnOk = (Button) findViewById(R.id.shask_btn_ok);
        mBtnClose = (Button) findViewById(R.id.shask_btn_close);
        mList = (ListView) findViewById(R.id.shask_list_ofc);

        mAdpt = new ShAskAdpt(this, R.layout.shareask_item, mData);
        mList.setAdapter(mAdpt);

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without request data, OK does nothing and the screen stays open.
                if (mAskData != null) {
                    bnAllowShare data = new bnAllowShare(shareType.share, mAskData.mFrom, mAskData.mFromName, mAskData.mTo, mAskData.mToName, true);
                    Global.Service.sendToService(data);

                    finish();
                }
            }
        });

        mBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Offices are copied into mData, the list the adapter holds, and the adapter is notified
        // so the rows redraw.
        if (mAskData != null && mAskData.mMember != null && mAskData.mMember.size() > 0) {

            for (officeItem oi : mAskData.mMember) {
                mData.add(oi);
                mAdpt.notifyDataSetChanged();
            }

        }
    }

    public static void doHandle(brData data) {
    }

    private void handleRequest(brData data) {
    }

    @Override
    public void onDestroy() {
        try {
            // The flag is set before release, so a replay already posted on mList checks it and
            // skips start.
            mPlayStop = true;
            if (mMp != null) {
                mMp.stop();
                mMp.release();
                mMp = null;
            }
        } catch (Exception e) {
            Log.e("ShAskActivity", "", e);
            logUtil.w("ShAskActivity.onDestroy", e);
        }
        super.onDestroy();
    }

    private void playSound(int rawId) throws Exception {
        // MediaPlayer.create returns null if the resource cannot be loaded; the resulting
        // exception is caught and logged in onCreate.
        mMp = MediaPlayer.create(this, rawId);
        mMp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player does not start if the screen has already been closed.
                if (!mPlayStop)
                    mp.start();
            }
        });

        // Replays the sound every 3 seconds until stopped, waiting on the main looper, not in it
        mMp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(final MediaPlayer mp) {
                // The 3000 ms delay is posted on the list view's handler, so the replay runs on
                // the main thread.
                mList.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // mMp is null once the screen is destroyed and the player released.
                        if (!mPlayStop && mMp != null)
                            mp.start();
                    }
                }, 3 * 1000);
            }
        });

    }

    /**
     * This runs before the screen is started; it clears the stop flag so the sound can play and
     * stores the request the screen will list.
     */
    public static void init(brAskShare data) {
        mPlayStop = false;
        mAskData = data;

    }
}
