/*
 * Lets the logged-in office choose other offices to start or end sharing with. onCreate asks the
 * service for the office list with bnHelper, and the reply comes back through the static doHandle,
 * which forwards it to the instance held in INST; a HELPERLIST reply refills the list without the
 * office's own entry. Request sends a bnAskShare naming the checked offices, and Stop sends a
 * bnShareFin with their mSeq values, or shows a prompt when none are checked. INST is set at the
 * end of onCreate and cleared in onDestroy, so replies that arrive while it is null are dropped.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import bn.srv.bnAskShare;
import bn.srv.bnHelper;
import bn.srv.bnShareFin;
import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brHelper;

import java.util.ArrayList;

import nn.com.officeItem;
import nn.com.shareType;
import nn.util.logUtil;

import ttt.bestcall.mngr.R;

public class ShOfcActivity extends Activity {
    /**
     * This holds the open screen so the static doHandle can reach it, and it is null while no
     * screen is open.
     */
    private static ShOfcActivity INST = null;

    private Button mBtnReq = null;
    private Button mBtnStop = null;
    private ArrayList<officeItem> mData = new ArrayList<officeItem>();
    private ShOfcAdpt mAdpt = null;
    private ListView mList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shofc);

        try {
            getView();

            // The office list arrives later through doHandle, not as a return value.
            bnHelper req = new bnHelper();
            Global.Service.sendToService(req);
        } catch (Exception e) {
            Log.e("ShOfcActivity.onCreate", "", e);
            logUtil.w("ShOfcActivity.onCreate", e);
        }
        INST = this;
    }

    private void getView() throws Exception {
        mBtnReq = (Button) findViewById(R.id.shofc_btn_req);
        mBtnStop = (Button) findViewById(R.id.shofc_btn_stop);
        mList = (ListView) findViewById(R.id.shofc_list_ofc);

        mAdpt = new ShOfcAdpt(this, R.layout.shofc_item, mData);
        mList.setAdapter(mAdpt);

        mBtnReq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The logged-in office's seq and name are the sender, and the checked offices are
                // added as receivers.
                bnAskShare req = new bnAskShare(shareType.share, Global.Login.OfcSeq, Global.Login.OfcName);

                // The adapter keeps each office's check, as rows scrolled away have no view.
                for (int i = 0; i < mAdpt.getCount(); i++) {
                    if (mAdpt.isChecked(i)) {
                        req.mTo.add(mData.get(i));
                    }
                }

                // With nothing checked, nothing is sent and the screen stays open.
                if (req.mTo.size() > 0) {
                    Global.Service.sendToService(req);
                    finish();
                }

            }
        });

        mBtnStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                bnShareFin req = new bnShareFin();

                // Only the mSeq of each checked, non-null office is sent.
                for (int i = 0; i < mAdpt.getCount(); i++) {
                    if (mAdpt.isChecked(i)) {
                        officeItem o = mData.get(i);
                        if (o != null) {
                            req.add(mData.get(i).mSeq);
                        }
                    }
                }

                // An empty selection shows a prompt with an OK button instead of sending.
                if (req.mTo != null && req.mTo.size() > 0) {
                    Global.Service.sendToService(req);
                    finish();
                } else {
                    new AlertDialog.Builder(ShOfcActivity.this).setMessage("공유를 끊을 업체를 선택해 주세요.").setPositiveButton("확인", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * Data is ignored when it is null or when no screen is open.
     */
    public static void doHandle(brData data) {
        if (data != null && INST != null)
            INST.handleRequest(data);
    }

    private void handleRequest(brData data) {
        // Only HELPERLIST is handled; other types fall through to default.
        switch (data.dataType) {
            // office list response
            case bnType.HELPERLIST: {
                brHelper res = (brHelper) data;

                // The list is cleared first so that a repeated reply replaces rows rather than
                // duplicating them.
                mData.clear();

                if (res.mOfc != null) {
                    for (officeItem o : res.mOfc) {
                        // The office's own entry is skipped, and mSeq must be non-null here.
                        if (!o.mSeq.equals(Global.Login.OfcSeq)) {
                            mData.add(o);
                        }
                    }
                }

                mAdpt.notifyDataSetChanged();

            }
            break;
            default:
                break;

        }

    }

    @Override
    public void onDestroy() {
        // Clearing INST stops later replies from reaching a destroyed screen.
        INST = null;
        super.onDestroy();
    }
}
