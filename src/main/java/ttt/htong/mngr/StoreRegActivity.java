/*
 * Lets an operator register a new store or edit an existing one, then sends the form to a
 * background service as a store registration request. If the launching intent carries "info" XML,
 * it is parsed into a storeInf. The form is prefilled from it, the id is locked, and later submits
 * carry over fields the form does not show. onCreate also asks the service for the pay table list.
 * Replies come back through the static doHandle, which uses the live instance in INST and forwards
 * to handleRequest: a pay table reply fills the spinner, and a registration reply closes the
 * screen or warns. A GPS address picked in StoreAddrActivity overrides the stored coordinates when
 * the form is submitted.
 */
package ttt.htong.mngr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import bn.srv.bnDistPayGroup;
import bn.srv.bnStoreReg;
import bn.srv.bnType;
import bn.srv.brData;
import bn.srv.brDistPayGroup;
import bn.srv.brStoreReg;

import java.util.List;

import nn.com.distPayTbl;
import nn.com.officeState;
import nn.com.storeInf;
import nn.util.logUtil;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ttt.bestcall.mngr.R;

public class StoreRegActivity extends Activity {

    /**
     * Request code for the address picker. onActivityResult only handles results that carry this
     * code.
     */
    public final static int ACTIVITY_STOREADDR = 201;
    /**
     * Result code this screen sets for its caller after the server accepts the save.
     */
    public static final int RCODE_SUC = 100;
    /**
     * The running instance, set in onCreate and cleared in onDestroy. doHandle routes service
     * replies through it, so replies that arrive while it is null are dropped.
     */
    public static StoreRegActivity INST = null;
    private EditText mEditStoreName;
    private EditText mEditTel, mEditTel2,mEditTel3;
    private EditText mEditHp, mEditHp2, mEditHp3;
    private EditText mEditAddr;
    private EditText mEditId;
    private EditText mEditPw;
    private EditText mEditPay; // 계좌정보
    private CheckBox mChkNight;
    private CheckBox mChkCard;
    private Button mBtnOk;
    private CheckBox mChkDefAddr;
    private CheckBox mChkPrePay;
    private EditText mTxtCallLimit;
    private CheckBox mChkNoLimit;
    private CheckBox mChkNoOver;
    private EditText mTxtFixPay;
    private EditText mTxtMemo;
    /**
     * The four mNew fields hold the location picked in StoreAddrActivity. Zero or null means
     * nothing was picked, and the OK handler then falls back to the values in mStore.
     */
    private double  mNewStoreLon;
    private double  mNewStoreLat;
    private String  mNewGpsAddr1;
    private String  mNewGpsAddr2;
    private EditText mTxtGpsAddr;
    private Button   mBtnGpsAddr;

    private Spinner mSpPayTblList;
    /**
     * Pay tables from the server, null until the DISTPAYGROUP reply arrives. Spinner position i+1
     * maps to list index i, because position 0 is a placeholder.
     */
    private List<distPayTbl> mPayTblList;

    private EditText mEditDayCatch;
    private EditText mEditAddPay;
    private EditText mEditGsFee;
    private EditText mEdtShareStart;
    private EditText mEdtShareEnd;
    private EditText mEdtShareDay;
    private EditText mEdtPayer;
    private RadioButton mRdShareY;
    private RadioButton mRdShareN;

    private CheckBox mChkShareAllTime;
    private EditText mTxtDayLimit;
    private CheckBox mChkDayNoLimit;

    private EditText mEdtDayPay;
    /**
     * Call sharing window in minutes since midnight, for example 13:30 is 810. Both zero is the
     * all-time setting.
     */
    private int     mShareStart;
    private int     mShareEnd;

    /**
     * Null means a new registration. Non-null switches the whole screen into edit mode.
     */
    private storeInf mStore; // 변경정보

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storereg);
        // Set before the request is sent so the asynchronous reply can find this instance.
        INST = this;
        mNewStoreLon = 0;
        mNewStoreLat = 0;
        mPayTblList = null;
        mStore = null;
        mShareStart = 0;
        mShareEnd = 0;

        try {
            String xmlstr = getIntent().getStringExtra("info");
            // Only a non-empty extra is parsed. getStore returns null when parsing fails, which
            // leaves the screen in new-store mode.
            if( xmlstr != null && xmlstr.length() >  0 )
                mStore = getStore(xmlstr);

            // Runs after mStore is resolved, because getView prefills the form from it.
            getView();

            // Asks the service for the pay table list. The reply arrives later through doHandle
            // and handleRequest, which fill the spinner. The cliData value is sent as given.
            bnDistPayGroup dpgReq = new bnDistPayGroup();
            dpgReq.cliData = 103;
            Global.Service.sendToService(dpgReq);
        } catch (Exception e) {
            // Any exception, including one thrown partway through getView, is only logged. The
            // screen stays open, possibly with some listeners not installed.
            Log.e("StoreRegActivity.onCreate", "", e);
            logUtil.w("StoreRegActivity.onCreate", e);
        }
    }

    /**
     * Binds the views, installs all listeners, prefills the form in edit mode, and finally tries
     * to fill the pay table spinner, which does nothing until the list has arrived.
     */
    private void getView() throws Exception {

        mBtnOk = (Button) findViewById(R.id.srBtnOk);
        mEditStoreName = (EditText) findViewById(R.id.srEditStoreName);
        mEditTel = (EditText) findViewById(R.id.srEditTel);
        mEditTel2 = (EditText) findViewById(R.id.srEditTel21);
        mEditTel3 = (EditText) findViewById(R.id.srEditTel3);
        mEditHp = (EditText) findViewById(R.id.srEditHp);
        mEditHp2 = (EditText) findViewById(R.id.srEditHp2);
        mEditHp3 = (EditText) findViewById(R.id.srEditHp3);
        mEditAddr = (EditText) findViewById(R.id.srEditAddr);
        mEditId = (EditText) findViewById(R.id.srEditId);
        mEditPw = (EditText) findViewById(R.id.srEditPw);
        mEditPay = (EditText) findViewById(R.id.srEditPay);
        mChkNight = (CheckBox) findViewById(R.id.srChkNight);
        mChkCard = (CheckBox) findViewById(R.id.srChkCard);
        mChkDefAddr = (CheckBox) findViewById(R.id.srChkDefAddr);
        mChkPrePay = (CheckBox) findViewById(R.id.chkPrePay);

        mTxtCallLimit = (EditText) findViewById(R.id.txtCallLimit);
        mChkNoLimit = (CheckBox) findViewById(R.id.chkNoLimit);
        mTxtDayLimit = (EditText) findViewById(R.id.txtDayLimit);
        mChkDayNoLimit = (CheckBox) findViewById(R.id.chkDayNoLimit);

        mChkNoOver= (CheckBox) findViewById(R.id.chkNoOver);
        mTxtFixPay = (EditText) findViewById(R.id.txtFixPay);
        mTxtMemo   = (EditText) findViewById(R.id.txtStoreMemo);
        mTxtGpsAddr= (EditText) findViewById(R.id.txtGpsAddr);
        mBtnGpsAddr= (Button)   findViewById(R.id.btnGpsAddr);

        mSpPayTblList = (Spinner) findViewById(R.id.srSpnPayTbl);
        mEditDayCatch = (EditText) findViewById(R.id.srEditDayCatch);
        mEditGsFee    = (EditText) findViewById(R.id.srEditGsFee);
        mEditAddPay   = (EditText) findViewById(R.id.srEditAddPay);

        mEdtShareStart  = (EditText) findViewById(R.id.srEditShareStart);
        mEdtShareEnd    = (EditText) findViewById(R.id.srEditShareEnd);
        mRdShareY       = (RadioButton) findViewById(R.id.srRdShareY);
        mRdShareN       = (RadioButton) findViewById(R.id.srRdShareN);
        mEdtShareDay    = (EditText) findViewById(R.id.srEdtShareDay);
        mChkShareAllTime= (CheckBox) findViewById(R.id.srChkShareAllTime);
        mEdtPayer       = (EditText) findViewById(R.id.txtStorePayer);
        mEdtDayPay      = (EditText) findViewById(R.id.srDayPay);

        if (mBtnOk != null)
            mBtnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id, pw, sname, tel, hp, addr, regnum, pay;

                    int shareDayCount;
                    boolean isShareable;

                    // Collects and trims every field, then sends the request only if name, id and
                    // password are all present.
                    id = mEditId.getText().toString();
                    if (id != null)
                        id = id.trim();

                    pw = mEditPw.getText().toString();
                    if (pw != null)
                        pw = pw.trim();

                    sname = mEditStoreName.getText().toString();
                    if (sname != null)
                        sname = sname.trim();

                    tel = mEditTel.getText().toString();
                    // Emptiness is tested before trimming, so a part of only spaces becomes an
                    // empty string rather than null. Empty parts become null so mergeTel can skip
                    // them.
                    if ( tel != null && tel.length() > 0)
                        tel = tel.trim();
                    else
                        tel = null;

                    String tel2 = mEditTel2.getText().toString();
                    if ( tel2 != null && tel2.length() > 0)
                        tel2 = tel2.trim();
                    else
                        tel2 = null;

                    String tel3 = mEditTel3.getText().toString();
                    if ( tel3 != null && tel3.length() > 0)
                        tel3 = tel3.trim();
                    else
                        tel3 = null;

                    // For example "02", "123", "4567" merge into "02-123-4567". If the first part
                    // is null the whole number is null, even if later parts are set.
                    tel = mergeTel(tel, tel2, tel3);

                    hp = mEditHp.getText().toString();
                    if (hp != null && hp.length() > 0)
                        hp = hp.trim();
                    else
                        hp = null;

                    String hp2 = mEditHp2.getText().toString();
                    if (hp2 != null && hp2.length() > 0)
                        hp2 = hp2.trim();
                    else
                        hp2 = null;

                    String hp3 = mEditHp3.getText().toString();
                    if (hp3 != null && hp3.length() > 0)
                        hp3 = hp3.trim();
                    else
                        hp3 = null;

                    hp = mergeTel(hp, hp2, hp3);


                    addr = mEditAddr.getText().toString();
                    if (addr != null && addr.length() > 0)
                        addr = addr.trim();
                    else
                        addr = null;

                    // Registration date is always sent as null, and the registration number is a
                    // fixed constant.
                    String regdt = null;
                    regnum = "MOBILEREG";

                    pay = mEditPay.getText().toString();
                    if (pay != null && pay.length() > 0)
                        pay = pay.trim();
                    else
                        pay = null;

                    boolean isNight = mChkNight.isChecked();
                    boolean isCard = mChkCard.isChecked();

                    // The flag comes from the screen mode rather than from a checkbox: true
                    // exactly when editing an existing store.
                    boolean isGisa = false;
                    if (mStore != null)
                        isGisa = true;

                    boolean isDefaddr = mChkDefAddr.isChecked();
                    boolean isPrePay = mChkPrePay.isChecked();

                    String memo = mTxtMemo.getText().toString();

                    int fixPay = Global.Util.toInt(mTxtFixPay.getText().toString());

                    boolean isNoOver = mChkNoOver.isChecked();
                    // -1 is the no-limit marker. The prefill step treats any negative stored limit
                    // the same way and ticks the checkbox.
                    int limit = 0;
                    if (mChkNoLimit.isChecked())
                        limit = -1;
                    else
                        limit = Global.Util.toInt(mTxtCallLimit.getText().toString());

                    // Same -1 no-limit encoding as the call limit, applied to the daily limit.
                    int dayLimit = 0;
                    if ( mChkDayNoLimit.isChecked() )
                        dayLimit = -1;
                    else
                        dayLimit = Global.Util.toInt(mTxtDayLimit.getText().toString());

                    // GPS values take, in order, the address newly picked in this session, then
                    // the stored store's value, then null or 0.
                    String gpsAddr1 = null;
                    if (mNewGpsAddr1 != null)
                        gpsAddr1 = mNewGpsAddr1;
                    else if (mStore != null)
                        gpsAddr1 = mStore.mGpsAddr1;

                    String gpsAddr2 = null;
                    if( mNewGpsAddr2 != null )
                        gpsAddr2 = mNewGpsAddr2;
                    else if( mStore != null )
                        gpsAddr2 = mStore.mGpsAddr2;

                    double gpsLon = 0f;
                    if( mNewStoreLon != 0 )
                        gpsLon = mNewStoreLon;
                    else if( mStore != null )
                        gpsLon = mStore.mLon;

                    double gpsLat = 0;
                    if( mNewStoreLat != 0 )
                        gpsLat = mNewStoreLat;
                    else if( mStore != null )
                        gpsLat = mStore.mLat;

                    int gsFee = Global.Util.toInt(mEditGsFee.getText().toString());
                    int dayCatch = Global.Util.toInt(mEditDayCatch.getText().toString());
                    int addPay = Global.Util.toInt(mEditAddPay.getText().toString());
                    int dayPay = Global.Util.toInt(mEdtDayPay.getText().toString());

                    // The daily pay is sent negated. An entry of 5000 is sent as -5000, and the
                    // prefill step negates it back for display.
                    if( dayPay != 0 )
                        dayPay = -dayPay;

                    // Checks run in the order name, id, password. The first missing one shows a
                    // warning and takes focus, and nothing is sent.
                    if ( sname != null && sname.length() > 0 ) {
                        if (id != null && id.length() > 0) {
                            if (pw != null && pw.length() > 0) {
                                shareDayCount = Global.Util.toInt(mEdtShareDay.getText().toString());
                                isShareable   = mRdShareY.isChecked();
                                // These values have no input on this form. In edit mode they are
                                // copied unchanged from mStore so the save does not reset them; a
                                // new store sends zero and none.
                                int overArea = 0;
                                int overDist = 0;
                                int salePay    = 0;
                                officeState delayState = officeState.none;
                                int delay = 0;

                                if( mStore != null) {
                                    delayState = mStore.mDelayState;
                                    delay = mStore.mDelay;
                                    salePay    = mStore.mSalePay;
                                    overArea   = mStore.mOverArea;
                                    overDist   = mStore.mOverDist;
                                }

                                String payer = mEdtPayer.getText().toString();
                                if( payer != null )
                                    payer = payer.trim();

                                // The constructor is positional, so argument order must match it
                                // exactly. Share times are in minutes, the limits use -1 for
                                // unlimited, and getPayTbl gives 0 when no table is chosen.
                                bnStoreReg regReq = new bnStoreReg(id, pw, sname,
                                        tel,
                                        hp,
                                        addr, regdt,
                                        regnum, pay,
                                        isNight, isCard, isGisa,
                                        isDefaddr, isPrePay,
                                        0,
                                        gpsAddr1, gpsAddr2,
                                        gpsLon, gpsLat,
                                        limit, isNoOver, fixPay,
                                        memo,
                                        getPayTbl(),
                                        delayState,
                                        delay,
                                        dayCatch,
                                        gsFee,
                                        addPay,
                                        isShareable,
                                        shareDayCount,
                                        mShareStart,
                                        mShareEnd,
                                        salePay,
                                        payer,
                                        dayLimit,
                                        dayPay,
                                        overArea,
                                        overDist
                                        );

                                // The server's answer comes back asynchronously as a STOREREG
                                // reply to handleRequest.
                                Global.Service.sendToService(regReq);
                            } else {
                                warningMsg("상점 등록", "비밀번호를 입력하지 않았습니다.", false);
                                mEditPw.requestFocus();
                            }
                        } else {
                            warningMsg("상점 등록", "상점 아이디를 입력하지 않았습니다.", false);
                            mEditId.requestFocus();
                        }
                    } else {
                        warningMsg("상점 등록", "상점명을 입력하지 않았습니다.", false);
                        mEditStoreName.requestFocus();
                    }
                }
            });

        // Ticking no-limit shows "0" and locks the field. The text is then ignored on submit,
        // because the handler sends -1 instead.
        if (mChkNoLimit != null)
            mChkNoLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        mTxtCallLimit.setText("0");
                        mTxtCallLimit.setEnabled(false);
                    } else
                        mTxtCallLimit.setEnabled(true);
                }
            });

        // Mirrors the call-limit checkbox for the daily limit field.
        if( mChkDayNoLimit != null ) {
            mChkDayNoLimit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if( isChecked ) {
                        mTxtDayLimit.setText("0");
                        mTxtDayLimit.setEnabled(false);
                    } else
                        mTxtDayLimit.setEnabled(true);
                }
            });
        }

        // Opens the address picker. Its result is handled in onActivityResult under
        // ACTIVITY_STOREADDR.
        if( mBtnGpsAddr != null ) {
            mBtnGpsAddr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent( StoreRegActivity.this, StoreAddrActivity.class );
                    StoreRegActivity.this.startActivityForResult(i, ACTIVITY_STOREADDR );
                }
            });
        }

        mEdtShareStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at 11:00 for a new store. In edit mode it opens at the stored
                // start, for example 810 opens at 13:30. It uses the value stored in mStore, not a
                // time picked earlier in this session.
                int hour = 11;
                int min  = 0;

                if( mStore != null ) {
                    hour = mStore.mShareStart / 60;
                    // x - (x/60)*60 is the remainder of x divided by 60, the minutes past the
                    // hour.
                    min  = mStore.mShareStart - (mStore.mShareStart/60)*60;
                }

                TimePickerDialog tpd = new TimePickerDialog(StoreRegActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mEdtShareStart.setText(String.format("%02d:%02d", hourOfDay, minute));
                        // Stored as minutes since midnight, the form the request carries. For
                        // example 08:15 becomes 495.
                        mShareStart = hourOfDay*60 + minute;
                    }
                }, hour, min, true);

                tpd.setTitle("콜공유 시작시간 선택");
                tpd.show();
            }
        });

        mEdtShareEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same defaults and minute split as the start picker, using the stored end time.
                int hour = 11;
                int min  = 0;

                if( mStore != null ) {
                    hour = mStore.mShareEnd / 60;
                    min  = mStore.mShareEnd - (mStore.mShareEnd/60)*60;
                }

                TimePickerDialog tpd = new TimePickerDialog(StoreRegActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        mEdtShareEnd.setText(String.format("%02d:%02d", hourOfDay, minute));
                        // Minutes since midnight, as for the start time.
                        mShareEnd = hourOfDay*60 + minute;
                    }
                }, hour, min, true);

                tpd.setTitle("콜공유 종료시간 선택");
                tpd.show();
            }
        });


        // These two radio buttons are kept mutually exclusive by hand: checking one unchecks the
        // other.
        mRdShareY.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if( isChecked ) {
                    mRdShareN.setChecked(false);
                }
            }
        });

        mRdShareN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if( isChecked ) {
                    mRdShareY.setChecked(false);
                }
            }
        });

        // Ticking sets both times to 0, which is the all-time encoding. Unticking only clears the
        // text, so both stay 0 until the user picks new times.
        mChkShareAllTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if( isChecked ) {
                    mShareStart = 0;
                    mShareEnd   = 0;
                    mEdtShareStart.setText("00:00");
                    mEdtShareEnd.setText("00:00");
                }
                else {
                    mEdtShareStart.setText("");
                    mEdtShareEnd.setText("");
                }
            }
        });

        // Edit mode: copies the stored store into the form.
        if (mStore != null) {
            mEditStoreName.setText(mStore.mName != null ? mStore.mName : "");
            setTelToEdit(mStore.mTel, mEditTel, mEditTel2, mEditTel3);
            setTelToEdit(mStore.mHp, mEditHp, mEditHp2, mEditHp3);
            mEditAddr.setText(mStore.mAddr != null ? mStore.mAddr : "");
            mEditId.setText(mStore.mId != null ? mStore.mId : "");
            mEditPw.setText(mStore.mPw != null ? mStore.mPw : "");
            mEditPay.setText(mStore.mReceipt != null ? mStore.mReceipt : "");

            mChkNight.setChecked(mStore.mNight);
            mChkCard.setChecked(mStore.mCard);
            // The id and the default-address choice cannot be changed once a store exists.
            mChkDefAddr.setEnabled(false);
            mEditId.setEnabled(false);
            mChkPrePay.setChecked(mStore.mPrePay);
            // A negative stored limit is shown as 0 with the no-limit box ticked, matching the -1
            // encoding used on submit.
            mTxtCallLimit.setText("" + (mStore.mLimit > -1 ? mStore.mLimit : 0));
            mChkNoLimit.setChecked(mStore.mLimit < 0);
            mTxtDayLimit.setText("" + (mStore.mDayLimit > -1 ? mStore.mDayLimit : 0));
            mChkDayNoLimit.setChecked(mStore.mDayLimit < 0);
            mChkNoOver.setChecked(mStore.mNoOver);

            mTxtFixPay.setText("" + mStore.mFixPay);
            mTxtMemo.setText(mStore.mMemo);

            mTxtGpsAddr.setText(
                    (mStore.mGpsAddr1 != null ? mStore.mGpsAddr1 : "") +
                            (mStore.mGpsAddr2 != null ? " " + mStore.mGpsAddr2 : ""));

            // Zero amounts are shown as empty fields rather than "0".
            mEditDayCatch.setText(mStore.mDayCatch > 0 ? "" + mStore.mDayCatch : "");
            mEditGsFee.setText(mStore.mGsFee > 0 ? "" + mStore.mGsFee : "");
            mEditAddPay.setText(mStore.mAddPay > 0 ? "" + mStore.mAddPay : "");

            // Checking one radio button fires its listener, which unchecks the other.
            if( mStore.mSharable )
                mRdShareY.setChecked(true);
            else
                mRdShareN.setChecked(true);

            mEdtShareDay.setText(mStore.mShareDayCount > 0
                    ? String.valueOf(mStore.mShareDayCount) : "");

            mShareStart = mStore.mShareStart;
            mShareEnd   = mStore.mShareEnd;

            // For example 90 shows as "01:30", and 0 shows as "00:00".
            mEdtShareStart.setText(mStore.mShareStart > 0
                    ? String.format("%02d:%02d", mShareStart/60, mShareStart-(mShareStart/60)*60) : "00:00");
            mEdtShareEnd.setText(mStore.mShareEnd > 0
                    ? String.format("%02d:%02d", mShareEnd/60, mShareEnd-(mShareEnd/60)*60) : "00:00");

            // Both zero means all-time. Ticking fires the listener, which rewrites the same zero
            // values and "00:00" texts, so the state stays consistent.
            if( mShareStart == 0 && mShareEnd == 0 ) {
                mChkShareAllTime.setChecked(true);
            }

            mEdtPayer.setText( mStore.mPayer != null ? mStore.mPayer : "");

            // The stored daily pay is negative, so it is negated back for display. Zero shows as
            // an empty field.
            mEdtDayPay.setText( mStore.mDayPay != 0 ? String.valueOf(-mStore.mDayPay) : "");

            // The button is relabeled to show that submitting updates an existing store.
            mBtnOk.setText("변경");
        }

        // Fills the spinner only if the list is already present; otherwise the DISTPAYGROUP reply
        // does it later.
        initPayTblList();
    }

    /**
     * Dispatches a service reply by its type. Types not listed here are ignored.
     */
    public void handleRequest(brData data) {

        switch (data.dataType) {
            // Registration result. On success, sets result RCODE_SUC and
            // closes. On failure, shows the server message and closes after it is confirmed.
            case bnType.STOREREG:
                brStoreReg regRes = (brStoreReg) data;

                if (regRes.mResult) {
                    // The result is set before finish so the caller receives RCODE_SUC.
                    setResult(RCODE_SUC);

                    Toast.makeText(this, "상점정보를 저장했습니다.",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    warningMsg("상점 등록", regRes.mMsg, true);
                }

                break;
            case bnType.DISTPAYGROUP:
                brDistPayGroup dpg = (brDistPayGroup) data;
                // Replaces the list and rebuilds the spinner, which also reselects the stored
                // store's table.
                mPayTblList = dpg.mList;
                initPayTblList();
                break;
        }
    }

    /**
     * Static entry point for service replies. It does nothing when no instance is live.
     */
    public static void doHandle(brData data) {
        if (INST != null)
            INST.handleRequest(data);
    }

    /**
     * Shows a one-button alert. A null title falls back to the default heading, and finish=true
     * closes the screen after the button is pressed.
     */
    private void warningMsg(String title, String msg, final boolean finish) {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setTitle(title == null ? "상점 등록" : title);
        dlg.setMessage(msg);
        dlg.setIcon(Global.AppIcon);
        dlg.setPositiveButton("확인", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (finish)
                    finish();
            }
        });
        dlg.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static instance so later service replies are not delivered to a destroyed
        // screen.
        INST = null;
    }

    /**
     * Parses the store XML with the Simple XML Persister. Any parse error is logged and null is
     * returned.
     */
    private storeInf getStore(String data) {
        storeInf inf = null;

        try {
            Serializer dserial = new Persister();
            inf = dserial.read(storeInf.class, data);
        } catch (Exception e) {
            Log.e("StoreRegActivity.getStore", "", e);
            logUtil.w("StoreRegActivity.onCreate", e);
        }

        return inf;
    }

    /**
     * Joins up to three phone parts with "-", skipping null parts after the first. For example
     * "010", null, "5678" gives "010-5678".
     */
    private String mergeTel(String t1, String t2, String t3) {
        String r = null;

        if( t1 != null ) {
            r = t1;

            if( t2 != null )
                r += "-" + t2;

            if( t3 != null )
                r += "-" + t3;
        }

        return r;
    }

    /**
     * Reverses mergeTel by splitting on "-". Only the first three parts are shown, so
     * "02-123-4567-9" loses its fourth part. A null or empty number leaves all three fields
     * unchanged.
     */
    private void setTelToEdit(String t, EditText t1, EditText t2, EditText t3) {
        if( t != null && t.length() > 0 ) {
            String[] s = t.split("-");

            if(s.length > 0)
                t1.setText(s[0]);

            if(s.length > 1)
                t2.setText(s[1]);

            if(s.length > 2)
                t3.setText(s[2]);
        }
    }

    /**
     * Builds the spinner entries with a placeholder at position 0 that means no table, followed by
     * each table name in list order. A null or empty list leaves the spinner untouched.
     */
    private void initPayTblList() {
        if( mPayTblList == null || mPayTblList.size() <= 0)
            return;

        String[] names = new String[mPayTblList.size() + 1];
        names[0] = "지정안함";

        for(int i = 0; i < mPayTblList.size(); i++)
            names[i+1] = mPayTblList.get(i).mName;

        ArrayAdapter<String> addrAdt = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, names);
        addrAdt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpPayTblList.setAdapter(addrAdt);
        selectPayTbl();
    }

    /**
     * Selects the stored store's table by matching mSeq and adds 1 to skip the placeholder. With
     * no stored table, or no match, the selection is left as it is.
     */
    private void selectPayTbl() {
        if( mPayTblList == null || mPayTblList.size() <= 0 ||
                mStore == null || mStore.mPayTbl <= 0 )
            return;

        for(int i = 0; i < mPayTblList.size(); i++) {

            if( mPayTblList.get(i).mSeq == mStore.mPayTbl ) {
                mSpPayTblList.setSelection(i+1);
                break;
            }
        }
    }

    /**
     * Position 0, the placeholder, or -1 when nothing is selected, gives 0. Position 2 gives the
     * mSeq of list index 1.
     */
    private int getPayTbl() {
        int seq = 0;
        int pos = mSpPayTblList.getSelectedItemPosition();

        if( pos >= 1 ) {
            distPayTbl tbl = mPayTblList.get(pos-1);
            seq = tbl.mSeq;
        }

        return seq;
    }

    /**
     * Takes the picked location only when both coordinates are non-zero and both address parts are
     * present. Otherwise any previously picked values are kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        double lon, lat;

        switch (requestCode) {
            case ACTIVITY_STOREADDR:

                if (resultCode == StoreAddrActivity.RCODE_SUC && intent != null) {
                    try {
                        lon = intent.getDoubleExtra("LON", 0);
                        lat = intent.getDoubleExtra("LAT", 0);

                        String addr1 = intent.getStringExtra("ADDR1");
                        String addr2 = intent.getStringExtra("ADDR2");

                        if (lon != 0 && lat != 0 && addr1 != null && addr2 != null) {
                            // The field shows both address parts joined by a space, as the prefill
                            // step does for stored addresses.
                            mTxtGpsAddr.setText(addr1 + " " + addr2);
                            mNewStoreLon = lon;
                            mNewStoreLat = lat;
                            mNewGpsAddr1 = addr1;
                            mNewGpsAddr2 = addr2;
                        }
                    } catch (Exception e) {
                        Log.e("StoreRegActivity", "onActivityResult", e);
                        logUtil.w("StoreRegActivity.onActivityResult", e);
                    }
                }

                break;
        }
    }
}
