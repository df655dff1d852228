/*
 * Lets the user pick one address from a service-side address search, type the remaining
 * street-number part, and return the geocoded store location to the calling screen. A search sends
 * a bnZipSearch through Global.Service, and the reply reaches the live instance through the static
 * doHandle, which refills the list with unchecked entries. Tapping a row makes it the only checked
 * one. The OK button joins that address with the typed text and asks daumService for coordinates;
 * on a hit it puts LON, LAT, ADDR1 and ADDR2 into the launching intent and finishes with
 * RCODE_SUC.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import bn.srv.bnType;
import bn.srv.bnZipSearch;
import bn.srv.brData;
import bn.srv.brZipSearch;

import gps.daum.daumGeoResult;
import gps.daum.daumRun;
import gps.daum.daumService;

import java.util.ArrayList;

import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class StoreAddrActivity extends Activity {
    public static final int RCODE_SUC = 1;

    /**
     * Set in onCreate and cleared in onDestroy, so doHandle drops replies that arrive while no
     * screen is alive.
     */
    private static StoreAddrActivity INST = null;

    private EditText mTxtSearch = null;
    private Button mBtnSearch = null;
    private Button mBtnOk = null;
    private EditText mTxtBunji = null;
    private ListView mLstZip = null;
    private ArrayList<storeAddrData> mListData = new ArrayList<storeAddrData>();
    private StoreAddrAdaptor mListAdpt = null;

    private daumService mDaum = new daumService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_addr);

        INST = this;

        // A failure while wiring the views is logged and the screen stays open.
        try {
            getView();
        }
        catch (Exception e) {
            Log.e("StoreAddrActivity", "", e);
            logUtil.w("StoreAddrActivity.onCreate", e);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_addr, menu);
        return true;
    }

    public void getView() throws Exception {
        mTxtSearch = (EditText) findViewById(R.id.saTxtSearch);
        mBtnSearch = (Button) findViewById(R.id.saBtnSearch);
        mBtnOk = (Button) findViewById(R.id.saBtnOk);
        mTxtBunji = (EditText) findViewById(R.id.saEditBunji);
        mLstZip = (ListView) findViewById(R.id.saLstZip);

        if (mBtnSearch != null) {
            mBtnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String kwd = null;
                    if (mTxtSearch != null) {
                        kwd = mTxtSearch.getText().toString();
                    }
                    // Blank or whitespace-only keywords are ignored here, so requestSearch's
                    // empty-keyword toast is never reached from this button; the untrimmed keyword
                    // is what gets sent.
                    if (kwd != null && kwd.trim().length() > 0) {
                        requestSearch(kwd);
                    }
                }
            });
        }

        if (mLstZip != null) {
            mListAdpt = new StoreAddrAdaptor(this, R.layout.storeaddr_item, mListData);
            mLstZip.setAdapter(mListAdpt);

            mLstZip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parentView, View clickedView, int position, long id) {
                    // Clearing every entry first keeps at most one row checked, which getAddr1
                    // relies on when it takes the first checked address.
                    clearCheck();
                    storeAddrData o = mListData.get(position);
                    if (o != null) {
                        o.mChk = true;
                    }

                    mListAdpt.notifyDataSetChanged();
                }
            });
        }

        if (mBtnOk != null) {
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String addr = getAddr();

                    if (addr != null) {
                        // The lookup uses the combined text, e.g. a selected entry X with " 12 "
                        // typed gives "X 12".
                        mDaum.getAddrLonLat(addr, new daumRun() {
                            @Override
                            public void run(daumGeoResult result) {
                                if (result == null ||
                                    result.item == null ||
                                    result.item.size() <= 0) {
                                    showToast("입력한 주소로 상점위치를 찾을 수 없습니다.");
                                }
                                else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(StoreAddrActivity.this, "상점위치를 찾았습니다.", Toast.LENGTH_SHORT).show();

                                            // The launching intent itself carries the result back;
                                            // only the first geocode hit supplies the coordinates,
                                            // and the address parts are read again from the
                                            // current selection and text.
                                            Intent i = getIntent();
                                            i.putExtra("LON", result.item.get(0).lng);
                                            i.putExtra("LAT", result.item.get(0).lat);
                                            i.putExtra("ADDR1", getAddr1());
                                            i.putExtra("ADDR2", getBunji());
                                            setResult(RCODE_SUC, i);
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                    }
                    else {
                        showToast("주소를 선택하고 입력해 주세요");
                    }
                }
            });
        }
    }

    private void requestSearch(String kwd) {
        if (kwd != null && kwd.length() > 0) {
            bnZipSearch zsReq = new bnZipSearch(kwd);
            zsReq.cliData = 101;
            Global.Service.sendToService(zsReq);
        }
        else {
            Toast.makeText(this, "주소검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
            mTxtSearch.requestFocus();
        }
    }

    /**
     * Only ZIPSEARCH replies are handled; other data types are ignored, and a missing item array
     * leaves the list empty.
     */
    private void handleRequest(brData data) {
        try {
            switch (data.dataType) {
            // 주소 검색 결과
            case bnType.ZIPSEARCH: {
                brZipSearch zsRes = (brZipSearch) data;
                // Previous results, including the current selection, are dropped before the new
                // entries are added unchecked.
                mListData.clear();
                if (zsRes.mItems != null) {
                    for (String a : zsRes.mItems) {
                        mListData.add(new storeAddrData(a, false));
                    }
                }
                mListAdpt.notifyDataSetChanged();
                break;
            }
            }
        }
        catch (Exception e) {
            Log.e("StoreAddrActivity.handleRequest", "", e);
            logUtil.w("StoreAddrActivity.handleRequest", e);
        }
    }

    /**
     * Entry point for service replies; it forwards to the instance created last and does nothing
     * when none is alive.
     */
    public static void doHandle(brData data) {
        if (INST != null) {
            INST.handleRequest(data);
        }
    }

    private void clearCheck() {
        for (storeAddrData o : mListData) {
            o.mChk = false;
        }
    }

    /**
     * Returns null unless a row is checked and the street-number field holds non-blank text, which
     * makes the OK button show its prompt toast instead of geocoding.
     */
    private String getAddr() {
        String bunji  = getBunji();
        String addr1 = getAddr1();

        if (bunji != null && addr1 != null) {
            return addr1 + " " + bunji;
        }
        return null;
    }

    private String getAddr1() {
        for (storeAddrData d : mListData) {
            if (d.mChk) {
                return d.mAddr;
            }
        }
        return null;
    }

    /**
     * Blank input yields null rather than an empty string; otherwise the text is returned trimmed.
     */
    private String getBunji() {
        String bunji = mTxtBunji.getText().toString();
        if (bunji != null && bunji.trim().length() > 0) {
            return bunji.trim();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        INST = null;
    }

    /**
     * Posts the toast through runOnUiThread so it can be called from the geocode callback.
     */
    private void showToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(StoreAddrActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
