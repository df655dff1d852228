/*
 * Edits the list of areas a store serves: it loads the saved areas for the STORESEQ passed in the
 * intent, lets the user search addresses, add checked search hits to the list, delete checked list
 * entries, and save the whole list. Requests go out through Global.Service, and replies come back
 * through the static doHandle into handleRequest, which fills either the search list or the store
 * list. Both lists use StoreAddrAdaptor over their own storeAddrData arrays, with check state kept
 * in each entry's mChk.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import bn.srv.bnStoreArea;
import bn.srv.bnType;
import bn.srv.bnZipSearch;
import bn.srv.brData;
import bn.srv.brStoreArea;
import bn.srv.brZipSearch;

import java.util.ArrayList;

import nn.com.gpsAddr;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class StoreAddrEdit extends Activity {
    /**
     * Set in onCreate and cleared in onDestroy; doHandle routes replies only while it is non-null.
     */
    public static StoreAddrEdit INST = null;

    private EditText mEditKeyword = null;
    private Button mBtnSearch = null;
    private Button mBtnAdd = null;
    private Button mBtnDel = null;
    private Button mBtnOk = null;
    private ListView mLstSearch = null;
    private ListView mLstStoreAddr = null;

    private ArrayList<storeAddrData> mSearchData = new ArrayList<storeAddrData>();
    private StoreAddrAdaptor mSearchAdpt = null;

    private ArrayList<storeAddrData> mListData = new ArrayList<storeAddrData>();
    private StoreAddrAdaptor mListAdpt = null;

    private String mStoreSeq = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_addredit);

        INST = this;

        try {
            getView();

            // The store sequence is read after the views are wired, so the saved-area reply has
            // its adapter to fill; the same value is reused when saving.
            mStoreSeq = getIntent().getStringExtra("STORESEQ");
            bnStoreArea saReq = new bnStoreArea(mStoreSeq);
            saReq.cliData = 102;
            Global.Service.sendToService(saReq);
        }
        catch (Exception e) {
            Log.e("StoreAddrEdit", "", e);
            logUtil.w("StoreAddrEdit.onCreate", e);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.store_addr_edit, menu);
        return true;
    }

    private void getView() throws Exception {
        mEditKeyword = (EditText) findViewById(R.id.saeEditKw);
        mLstSearch = (ListView) findViewById(R.id.saeLstSearch);
        mLstStoreAddr = (ListView) findViewById(R.id.saeLstStoreAddr);
        mBtnSearch = (Button) findViewById(R.id.saeBtnSearch);
        mBtnAdd = (Button) findViewById(R.id.saeBtnAdd);
        mBtnDel = (Button) findViewById(R.id.saeBtnDel);
        mBtnOk = (Button) findViewById(R.id.saeBtnOk);

        mSearchAdpt = new StoreAddrAdaptor(this, R.layout.storeaddr_item, mSearchData);
        mLstSearch.setAdapter(mSearchAdpt);

        mLstSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parentView, View clickedView, int position, long id) {
                storeAddrData o = mSearchData.get(position);
                if (o != null) {
                    // The row's check box still shows the entry's state from the last bind, so
                    // inverting it toggles mChk, e.g. an unchecked row becomes checked on the
                    // first tap.
                    CheckBox c = (CheckBox) clickedView.findViewById(R.id.saiChk);
                    o.mChk = !c.isChecked();
                }

                mSearchAdpt.notifyDataSetChanged();
            }
        });

        mListAdpt = new StoreAddrAdaptor(this, R.layout.storeaddr_item, mListData);
        mLstStoreAddr.setAdapter(mListAdpt);

        mLstStoreAddr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parentView, View clickedView, int position, long id) {
                storeAddrData o = mListData.get(position);
                if (o != null) {
                    // Same toggle as the search list, applied to the store's area list.
                    CheckBox c = (CheckBox) clickedView.findViewById(R.id.saiChk);
                    o.mChk = !c.isChecked();
                }

                mListAdpt.notifyDataSetChanged();
            }
        });


        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input is turned into null so requestSearch shows its prompt toast and
                // focuses the keyword field.
                String kw = mEditKeyword.getText().toString();
                if (kw != null && kw.trim().length() > 0) {
                    kw = kw.trim();
                }
                else {
                    kw = null;
                }
                requestSearch(kw);
            }
        });

        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked search hits are copied as new unchecked entries and stay checked in the
                // search list; addToList skips addresses already present.
                for (storeAddrData d : mSearchData) {
                    if (d.mChk) {
                        addToList(d.mAddr);
                    }
                }
                mListAdpt.notifyDataSetChanged();
            }
        });

        mBtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walking from the end keeps the indices of entries not yet visited unchanged when
                // one is removed, e.g. removing index 3 of 5 does not shift 0 to 2.
                for (int i = mListData.size()-1; i >= 0; i--) {
                    storeAddrData o = mListData.get(i);
                    if (o.mChk) {
                        mListData.remove(i);
                    }
                }
                mListAdpt.notifyDataSetChanged();
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is refused; otherwise every address is sent in one bnStoreArea and
                // the screen finishes without waiting for a reply.
                if (mListData.size() > 0) {
                    bnStoreArea saReq = new bnStoreArea(mStoreSeq);
                    for (storeAddrData d : mListData) {
                        saReq.add(d.mAddr);
                    }

                    Toast.makeText(StoreAddrEdit.this, "운행지역을 저장합니다.", Toast.LENGTH_SHORT).show();
                    Global.Service.sendToService(saReq);
                    finish();
                }
                else {
                    Toast.makeText(StoreAddrEdit.this, "적어도 한개 이상의 운행지역이 있어야 저장됩니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void requestSearch(String kwd) {
        if (kwd != null && kwd.length() > 0) {
            bnZipSearch zsReq = new bnZipSearch(kwd);
            zsReq.cliData = 102;
            Global.Service.sendToService(zsReq);
            // The keyboard is hidden only when a search is actually sent.
            hideKeyboard();
        }
        else {
            Toast.makeText(this, "주소검색어를 입력해 주세요", Toast.LENGTH_SHORT).show();
            mEditKeyword.requestFocus();
        }
    }

    /**
     * Duplicates are matched by exact string; a null address never matches, so it is always
     * appended.
     */
    private void addToList(String addr) {
        for (storeAddrData d : mListData) {
            if (addr != null && addr.equals(d.mAddr)) {
                return;
            }
        }

        mListData.add(new storeAddrData(addr, false));
    }

    private void hideKeyboard() {
        try {
            InputMethodManager service = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The decor view's token identifies this window to the input method manager; any
            // failure is only logged.
            service.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        catch (Exception e) {
            Log.e("", "", e);
            logUtil.w("StoreAddrEdit.hideKeyboard", e);
        }
    }

    private void handleRequest(brData data) {
        switch (data.dataType) {
        // 주소 검색 결과
        case bnType.ZIPSEARCH: {
            // A new search replaces all hits, so checks made on earlier hits are lost.
            mSearchData.clear();
            brZipSearch zsRes = (brZipSearch) data;
            for (String a : zsRes.mItems) {
                mSearchData.add(new storeAddrData(a, false));
            }
            mSearchAdpt.notifyDataSetChanged();
            break;
        }

        // 저장된 운행지역 목록
        case bnType.STOREAREA: {
            brStoreArea saRes = (brStoreArea) data;
            mListData.clear();
            if (saRes.mItems != null) {
                for (gpsAddr s : saRes.mItems) {
                    // Each saved area is shown as mSido, mGugun and mDong joined by single spaces,
                    // and that text is what gets sent back on save.
                    String addr = s.mSido + " " + s.mGugun + " " + s.mDong;
                    mListData.add(new storeAddrData(addr, false));
                }
            }
            mListAdpt.notifyDataSetChanged();
            break;
        }
        }
    }

    /**
     * Forwards a service reply to the open screen, or drops it when none exists.
     */
    public static void doHandle(brData data) {
        if (INST != null) {
            INST.handleRequest(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        INST = null;
    }
}
