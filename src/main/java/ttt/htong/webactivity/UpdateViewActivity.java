/*
 * Shows an update page for the ID passed in the launching Intent inside an embedded WebView.
 * onCreate reads the ID, then getView looks up the views, configures the WebView, wires the two
 * buttons and loads the first page. Both page addresses carry the type, the URL-encoded ID and
 * this app's version name and code as query parameters.
 */
package ttt.htong.webactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import java.net.URLEncoder;

import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class UpdateViewActivity extends Activity {
    /**
     * Set from the Intent's "ID" extra, and stays null when there is no Intent.
     */
    private String mId;
    private WebView mWv;
    private Button mBtnClose;
    private Button mBtnAll;
    /**
     * Read once in getView and reused by the button handler.
     */
    private PackageInfo mPkgInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_update_view);
        
        // Any exception from view setup or the package lookup is only logged, so the activity
        // stays open with whatever setup finished before it.
        try {
            Intent i = this.getIntent();
            if(i != null) {
                mId = i.getStringExtra("ID");
            }
            
            getView();
            
        } catch (Exception e) {
            Log.e("", "", e);
            logUtil.w("UpdateViewActivity.onCreate", e);
        }
    }
    
    /**
     * mPkgInfo is assigned before the button handler can run and before the final load, both of
     * which read it.
     */
    private void getView() throws Exception {
        mWv = (WebView)(this.findViewById(R.id.uptv_wv));
        
        // webView 설정
        mWv.getSettings().setSupportMultipleWindows(true);

        // webView 설정3 새로운 창을 띄우지 않고 웹뷰 내에서 실행되도록 한다.
        mWv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });      
        mBtnClose = (Button)(this.findViewById(R.id.uptv_btn_close));
        mBtnAll = (Button)(this.findViewById(R.id.uptv_btn_all));
        mPkgInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        
        mBtnClose.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateViewActivity.this.finish();
            }
        });
        
        mBtnAll.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same query as the first page, but with the path ending in l instead
                // of view.
                String ueId       = URLEncoder.encode(mId);
                String url = "https://updates.example/updateview/l?"
                       + "type=B"        
                       + "&id=" + ueId     
                       + "&vername=" + mPkgInfo.versionName 
                       + "&vercode=" + mPkgInfo.versionCode;
               
                
                mWv.loadUrl(url);
            }
        });
        
        // First page, loaded as soon as setup finishes.
        String ueId       = URLEncoder.encode(mId);        
        String url        = "https://updates.example/updateview/view?"
                          + "type=B"        
                          + "&id=" + ueId     
                          + "&vername=" + mPkgInfo.versionName 
                          + "&vercode=" + mPkgInfo.versionCode;
        mWv.loadUrl(url);
    }
}
