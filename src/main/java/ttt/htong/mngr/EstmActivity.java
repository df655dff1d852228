/*
 * Shows statistics for a date range in two tabs, each with its own list, adapter and backing list
 * field owned by this activity. Two date buttons hold the range as yyyy-MM-dd text and open date
 * pickers, and a third button sends that range to a web service. loadData shows a blocking
 * progress dialog and disables submit, then fetches and parses the XML reply with Simple XML on a
 * background thread. Back on the UI thread it refills both lists, appends a totals row to each,
 * and calls stopWait to close the dialog and re-enable submit. onCreate must run getView before
 * loadData, because loadData and waitMsg use the buttons and adapters that getView assigns.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TabHost;

import bn.srv.brEstm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nn.com.estmInf;
import nn.util.logUtil;
import nn.util.webClient;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ttt.bestcall.mngr.R;

public class EstmActivity extends Activity {

    /**
     * These lists are handed by reference to the two adapters. They are only cleared and refilled
     * on the UI thread, and the adapters are notified after each refill.
     */
    private ArrayList<estmInf> mCrData = new ArrayList<estmInf>();
    private ArrayList<estmInf> mStData = new ArrayList<estmInf>();

    private EstmCrAdapter mCrAdt = null;
    private EstmStAdapter mStAdt = null;

    private Button mBtnStart = null;
    private Button mBtnEnd = null;
    private Button mBtnOk = null;

    private ListView mCrList = null;
    private ListView mStList = null;

    private String mReqUrl = "http://api.example/ofcwh/ofcestm/lookupestm";

    /**
     * Current progress dialog; it is non-null only between waitMsg and stopWait.
     */
    private ProgressDialog mWaitDlg = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estm);

        try {
            // getView must come first because it assigns the buttons read just below and the
            // adapters that loadData's callback notifies.
            getView();

            // Both ends of the range default to the same formatted day, so the first load covers
            // the current day only.
            String today = getDayString(new Date());
            mBtnStart.setText(today);
            mBtnEnd.setText(today);

            loadData(today, today);
        } catch (Exception e) {
            logUtil.w("EstmActivity.onCreate", e);
        }
    }

    private void getView() throws Exception {

        mBtnStart = (Button)findViewById(R.id.estm_btn_start);
        mBtnEnd = (Button)findViewById(R.id.estm_btn_end);
        mBtnOk = (Button)findViewById(R.id.estm_btn_ok);

        mCrList = (ListView)findViewById(R.id.lCrEstm);
        mStList = (ListView)findViewById(R.id.lStEstm);

        TabHost tab = (TabHost)findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost is looked up by id rather than hosted
        // by a TabActivity.
        tab.setup();
        TabHost.TabSpec spc;

        spc = tab.newTabSpec("estm_tab_cr");
        spc.setContent(R.id.estm_tab_cr);
        spc.setIndicator("기사통계");
        tab.addTab(spc);

        spc = tab.newTabSpec("estm_tab_store");
        spc.setContent(R.id.estm_tab_store);
        spc.setIndicator("상점통계");
        tab.addTab(spc);

        mCrAdt = new EstmCrAdapter(this, R.layout.estm_cr, mCrData);
        mCrList.setAdapter(mCrAdt);
        // The header is inflated without a parent and added as non-selectable. The ListView wraps
        // the adapter, so the header takes list position 0 and adapter positions still start at
        // the first data row.
        View crHeader = getLayoutInflater().inflate(R.layout.estm_cr_header, null, false);
        mCrList.addHeaderView(crHeader, null, false);

        mStAdt = new EstmStAdapter(this, R.layout.estm_store, mStData);
        mStList.setAdapter(mStAdt);
        View stHeader = getLayoutInflater().inflate(R.layout.estm_st_header, null, false);
        mStList.addHeaderView(stHeader, null, false);

        // Each date button opens a picker seeded from its own label and writes the chosen date
        // back into that label.
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getDate(mBtnStart);
                } catch (Exception e) {
                    Log.e("", "", e);
                    logUtil.w("EstmActivity.getView(1)", e);
                }
            }
        });

        mBtnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getDate(mBtnEnd);
                } catch (Exception e) {
                    Log.e("", "", e);
                    logUtil.w("EstmActivity.getView(2)", e);
                }
            }
        });

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The range is read from the button labels at click time, so it is whatever
                // getDayString or the pickers last wrote, both in yyyy-MM-dd form.
                String start = mBtnStart.getText().toString();
                String end = mBtnEnd.getText().toString();

                try {
                    loadData(start, end);
                } catch (Exception e) {
                    Log.e("EstmActivity", "", e);
                    logUtil.w("EstmActivity.getView(3)", e);
                }
            }
        });
    }

    /**
     * Must be called on the UI thread, since waitMsg creates and shows a dialog and disables
     * submit before the request starts. Every path of the worker (parsed, empty or failed) calls
     * stopWait to undo both.
     */
    private void loadData(String start, String end) throws Exception {
        waitMsg(null);

        String idpw = Global.Login.getQueryString("id", "pw", true);
        // The query is built by plain concatenation: start and end go in as given, then the
        // fragment returned by Global.Login.getQueryString is appended after an ampersand.
        final String q =  mReqUrl + "?start=" + start + "&end=" + end + "&" + idpw;

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Timeout in seconds, passed through httpReq to webClient.httpReq.
                int timeOutSec = 50;

                try {
                    String data = httpReq(q, timeOutSec);
                    Log.d("EstmActivity", data);

                    // A null or empty reply skips parsing and leaves both lists as they were; only
                    // the dialog is closed.
                    if (data != null && data.length() > 0) {
                        Serializer dserial = new Persister();
                        // Persister.read maps the XML onto brEstm, and a parse failure throws into
                        // the catch below.
                        final brEstm list = dserial.read(brEstm.class, data);

                        // List changes and notifyDataSetChanged must run on the UI thread because
                        // the adapters read these lists while drawing.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Cleared even when the reply has no rows for this tab, so an
                                // empty result shows an empty list rather than the previous range.
                                mCrData.clear();

                                if (list.mGsEstm != null && list.mGsEstm.size() > 0) {
                                    // last row holds the totals
                                    estmInf sumg = new estmInf();
                                    // The totals row is recognised by this name; both adapters
                                    // compare against it to draw the row in bold.
                                    sumg.mName = "합계";

                                    for (estmInf e : list.mGsEstm) {
                                        mCrData.add(e);

                                        // Each numeric field is summed over all rows; for example,
                                        // rows with mAssign 3 and 5 give a totals row with mAssign
                                        // 8.
                                        sumg.mAssign += e.mAssign;
                                        sumg.mCancel += e.mCancel;
                                        sumg.mCrExp += e.mCrExp;
                                        sumg.mMoney += e.mMoney;
                                        sumg.mPrepay += e.mPrepay;
                                        sumg.mTotal += e.mTotal;
                                    }

                                    mCrData.add(sumg);
                                    // The rows now live in mCrData, so only the parsed list is
                                    // emptied and the adapter's list is unaffected.
                                    list.mGsEstm.clear();
                                }

                                mCrAdt.notifyDataSetChanged();

                                // The store tab repeats the same clear, copy, sum and append
                                // steps, this time over mStoreEstm.
                                mStData.clear();

                                if (list.mStoreEstm != null && list.mStoreEstm.size() > 0) {
                                    estmInf sums = new estmInf();
                                    sums.mName = "합계";

                                    for (estmInf e : list.mStoreEstm) {
                                        mStData.add(e);

                                        sums.mAssign += e.mAssign;
                                        sums.mCancel += e.mCancel;
                                        sums.mCrExp += e.mCrExp;
                                        sums.mMoney += e.mMoney;
                                        sums.mPrepay += e.mPrepay;
                                        sums.mTotal += e.mTotal;
                                    }

                                    mStData.add(sums);
                                    list.mStoreEstm.clear();
                                }

                                mStAdt.notifyDataSetChanged();

                                // The dialog is dismissed and submit re-enabled only after both
                                // adapters have been refreshed.
                                stopWait(true);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopWait(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Network, parse and other errors are logged, and the dialog is still closed
                    // on the UI thread so the screen does not stay blocked.
                    Log.e("EstmActivity", "", e);
                    logUtil.w("EstmActivity.loadData", e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopWait(true);
                        }
                    });
                }
            }
        });

        t.start();
    }

    /**
     * Opens a DatePickerDialog seeded from the button's text; empty text falls back to the current
     * date from Calendar.
     */
    private void getDate(final Button v) throws Exception {
        String txt = v.getText().toString();
        int year, month, day;

        if (txt == null || txt.length() <= 0) {
            Calendar mcurrentTime = Calendar.getInstance();
            day = mcurrentTime.get(Calendar.DAY_OF_MONTH);
            month = mcurrentTime.get(Calendar.MONTH);
            year = mcurrentTime.get(Calendar.YEAR);
        } else {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            // Text that is not in yyyy-MM-dd form throws a ParseException to the click listener,
            // which logs it and shows no picker.
            Date dt = fmt.parse(txt);
            // getYear counts from 1900, so 1900 is added. getMonth is zero-based, like the month
            // DatePickerDialog expects, so it is passed unchanged.
            year = dt.getYear() + 1900;
            month = dt.getMonth();
            day = dt.getDate();
        }

        DatePickerDialog dp = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added, and %02d pads the fields; monthOfYear
                // 2 with dayOfMonth 5 gives the fields 03 and 05. This keeps the label parseable
                // by getDate and consistent with getDayString.
                v.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
            }
        }, year, month, day);

        dp.setTitle("날짜 선택");
        dp.show();
    }

    private String getDayString(Date dt) throws Exception {
        // Uses the same pattern as getDate's parser, so the default labels round-trip through the
        // picker.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(dt);
    }

    /**
     * The request runs synchronously, which is why loadData calls it from its worker thread.
     */
    public String httpReq(String url, int timeOutSec) throws Exception {
        return webClient.httpReq(url, "GET", timeOutSec);
    }

    public String httpReq2(String url, int timeOutSec) throws Exception {
        return webClient.httpReq(url, "GET", timeOutSec);
    }

    /**
     * A null or empty msg leaves the dialog without text. The dialog cannot be cancelled and
     * submit is disabled, so a second load cannot be started from the button while one is in
     * flight.
     */
    private void waitMsg(String msg) throws Exception {
        mWaitDlg = new ProgressDialog(this);

        if (msg != null && msg.length() > 0) {
            mWaitDlg.setMessage(msg);
        }

        mWaitDlg.setIndeterminate(true);
        mWaitDlg.setCancelable(false);
        mWaitDlg.show();

        mBtnOk.setEnabled(false);
    }

    /**
     * The null check lets this run when no dialog is showing. Passing false would leave submit
     * disabled, though every call in this class passes true.
     */
    private void stopWait(boolean submitEnable) {
        if (mWaitDlg != null) {
            mWaitDlg.dismiss();
            mWaitDlg = null;
        }

        if (submitEnable) {
            mBtnOk.setEnabled(true);
        }
    }
}
