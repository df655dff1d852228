// Stand-in for the outside dispatch server, its gate and its web services, used for runs and tests.
// This file answers the app's TCP requests (bn* -> br*), computing each reply from the State.
package stub;

import java.util.ArrayList;
import java.util.List;

import bn.srv.*;
import nn.com.*;
import stub.State.Office;
import stub.State.Pending;

class Handlers {
	private final StandIn srv;
	private final State st;

	Handlers(StandIn srv) {
		this.srv = srv;
		this.st = srv.state;
	}

	/** Runs under the StandIn lock. */
	void handle(StandIn.Conn c, bnData d) {
		int t = d.getType();
		if (t == bnType.LOGIN) {
			login(c, (bnLogin) d);
			return;
		}
		if (t == bnType.ALIVE) {
			if (c.ofc != null)
				c.ofc.alives++;
			c.send(new brAlive(((bnAlive) d).mKey + 1));
			return;
		}
		Office f = c.ofc;
		if (f == null) {
			StandIn.log("request " + t + " before login, ignored");
			return;
		}
		switch (t) {
		case bnType.MANINFO: {
			brManInf r = new brManInf(f.id, null);
			st.storesOf(f).forEach(r::add);
			st.gsOf(f).forEach(r::add);
			reply(c, d, r);
			break;
		}
		case bnType.ORDLIST: {
			bnOrdList q = (bnOrdList) d;
			List<ordInf> l = new ArrayList<>();
			for (ordInf o : st.ordersOf(f))
				if (matches(o, q.mSk))
					l.add(o);
			brOrdList r = new brOrdList(Math.max(1, q.mPage), pages(l.size(), q.mCpp), q.mSk);
			page(l, q.mPage, q.mCpp).forEach(r::add);
			reply(c, d, r);
			break;
		}
		case bnType.STORELIST: {
			bnStoreList q = (bnStoreList) d;
			List<storeInf> l = st.storesOf(f);
			brStoreList r = new brStoreList(Math.max(1, q.mPage), pages(l.size(), q.mCpp));
			page(l, q.mPage, q.mCpp).forEach(r::add);
			reply(c, d, r);
			break;
		}
		case bnType.GSLIST: {
			bnGsList q = (bnGsList) d;
			List<gsInf> l = st.gsOf(f);
			brGsList r = new brGsList(Math.max(1, q.mPage), pages(l.size(), q.mCpp));
			page(l, q.mPage, q.mCpp).forEach(r::add);
			reply(c, d, r);
			break;
		}
		case bnType.SUMMARY:
			reply(c, d, summary(f));
			break;
		case bnType.ADDPAY: {
			bnAddPay q = (bnAddPay) d;
			ordInf o = ord(f, q.mOrd);
			if (o != null)
				o.PAY += q.mAdd;
			break;
		}
		case bnType.GSASSIGN: {
			bnGsAssign q = (bnGsAssign) d;
			ordInf o = ord(f, q.mSeq);
			gsInf g = st.gs(q.mCarrier);
			String err = o == null || g == null ? "오더 또는 기사를 찾을 수 없습니다." : closed(o) ? "완료되었거나 취소된 오더입니다."
					: o.ASSEQ > 0 ? "이미 배정된 오더입니다." : null;
			if (err == null) {
				st.pending.put(o.SEQ, new Pending(askType.assign, g.mSeq, g.mName));
				o.AQCRNAME = g.mName;
			}
			reply(c, d, new brGsAssign(err == null, q.mSeq, q.mCarrier, g == null ? null : g.mName,
					err == null ? g.mName + " 기사에게 배정을 요청했습니다." : err, f.seq, f.name));
			break;
		}
		case bnType.GSCHANGE: {
			bnGsChange q = (bnGsChange) d;
			ordInf o = ord(f, q.mOrd);
			gsInf g = st.gs(q.mTo);
			String err = o == null || g == null ? "오더 또는 기사를 찾을 수 없습니다." : closed(o) ? "완료되었거나 취소된 오더입니다."
					: o.ASSEQ <= 0 ? "배정되지 않은 오더입니다." : o.CRNO == g.mSeq ? "이미 배정된 기사입니다." : null;
			if (err == null) {
				st.pending.put(o.SEQ, new Pending(askType.gschg, g.mSeq, g.mName));
				o.CHCRNAME = g.mName;
			}
			reply(c, d, new brGsChange(err == null, o == null ? q.mSeq : o.ASSEQ, o == null ? 0 : o.CRNO, o == null ? null : o.CRNAME,
					q.mTo, g == null ? q.mToName : g.mName, err == null ? g.mName + " 기사에게 변경을 요청했습니다." : err, f.seq));
			break;
		}
		case bnType.ORDSTATE:
			ordState(c, f, (bnOrdState) d);
			break;
		case bnType.GSASSIGNCANCEL: {
			bnGsAssignCancel q = (bnGsAssignCancel) d;
			ordInf o = ord(f, q.mSeq);
			Pending p = o == null ? null : st.pending.get(o.SEQ);
			boolean ok = p != null && p.type() == askType.assign;
			if (ok) {
				st.pending.remove(o.SEQ);
				o.AQCRNAME = null;
			}
			reply(c, d, new brGsAssignCancel(ok, q.mSeq, ok ? p.gs() : 0, ok ? p.name() : null,
					ok ? "강제배정을 취소했습니다." : "강제배정 요청이 없습니다."));
			break;
		}
		case bnType.STOREADDR: {
			bnStoreAddr q = (bnStoreAddr) d;
			brStoreAddr r = new brStoreAddr();
			for (String s : q.mStore) {
				r.add(s);
				st.dests.getOrDefault(s, List.of()).forEach(r::add);
			}
			r.mResult = true;
			reply(c, d, r);
			break;
		}
		case bnType.REGORDER: {
			bnRegOrder q = (bnRegOrder) d;
			storeInf s = st.store(q.mStore);
			String err = s == null || !f.seq.equals(st.storeOfc.get(s.mSeq)) ? "상점을 찾을 수 없습니다." : !s.mEnable ? "오더접수가 중지된 상점입니다." : null;
			ordInf o = err == null ? st.newOrder(s, q.mAddr, q.mAddrSeq, q.mCnt, q.mCard, q.mPrice, q.mPack, q.mMsg) : null;
			reply(c, d, new brRegOrder(o != null, o == null ? 0 : o.SEQ, q.mAddrSeq, q.mAddr, q.mCnt, o == null ? null : o.REG,
					err == null ? "오더를 등록했습니다." : err));
			if (o != null)
				srv.push(f.seq, new brNew(o));
			break;
		}
		case bnType.DISTPAYGROUP: {
			brDistPayGroup r = new brDistPayGroup();
			r.mList.addAll(st.payTbls);
			reply(c, d, r);
			break;
		}
		case bnType.STOREREG:
			storeReg(c, f, (bnStoreReg) d);
			break;
		case bnType.ZIPSEARCH: {
			brZipSearch r = new brZipSearch();
			st.zipSearch(((bnZipSearch) d).mKwd).forEach(a -> r.add(a.text()));
			reply(c, d, r);
			break;
		}
		case bnType.STORESTATE: {
			bnStoreState q = (bnStoreState) d;
			storeInf s = store(f, q.mStSeq);
			if (s != null)
				s.mEnable = q.mEnable;
			reply(c, d, new brStoreState(s != null, q.mStSeq, q.mEnable,
					s == null ? "상점을 찾을 수 없습니다." : s.mName + " 오더접수를 " + (q.mEnable ? "허용" : "중지") + "했습니다."));
			break;
		}
		case bnType.STCHARGE: {
			bnStoreCharge q = (bnStoreCharge) d;
			storeInf s = st.storeById(q.mId);
			s = s == null ? null : store(f, s.mSeq);
			if (s != null) {
				s.mRemain += (int) q.mMoney;
				f.balance -= (int) q.mMoney;
			}
			reply(c, d, new brStoreCharge(q.mId, q.mMoney, s != null, s == null ? "상점을 찾을 수 없습니다." : "충전했습니다."));
			if (s != null)
				srv.push(f.seq, summary(f));
			break;
		}
		case bnType.STOREAREA: {
			bnStoreArea q = (bnStoreArea) d;
			if (q.mItems != null && !q.mItems.isEmpty()) {
				List<gpsAddr> l = new ArrayList<>();
				for (String a : q.mItems) {
					String[] p = a.trim().split("\\s+", 3);
					l.add(new gpsAddr(p[0], p.length > 1 ? p[1] : "", p.length > 2 ? p[2] : ""));
				}
				st.areas.put(q.mStore, l);
			}
			brStoreArea r = new brStoreArea(q.mStore);
			st.areas.getOrDefault(q.mStore, List.of()).forEach(r::add);
			reply(c, d, r);
			break;
		}
		case bnType.GSREG:
			gsReg(c, f, (bnGsReg) d);
			break;
		case bnType.GSCHARGE: {
			bnGsCharge q = (bnGsCharge) d;
			gsInf g = st.gsById(q.mId);
			g = g == null || !f.seq.equals(st.gsOfc.get(g.mSeq)) ? null : g;
			if (g != null) {
				g.mRemain += q.mMoney;
				f.balance -= q.mMoney;
			}
			reply(c, d, new brGsCharge(q.mId, q.mMoney, g != null, g == null ? "기사를 찾을 수 없습니다." : "충전했습니다."));
			if (g != null)
				srv.push(f.seq, summary(f));
			break;
		}
		case bnType.CRCFG: {
			bnCrCfg q = (bnCrCfg) d;
			if (q.mItem != null && "nofling".equals(q.mItem.Key))
				for (gsInf g : st.gsOf(f))
					if (q.mGs == 0 || q.mGs == g.mSeq)
						g.mNoFling = "Y".equals(q.mItem.Val);
			break;
		}
		case bnType.OFCSTATE: {
			bnOfcState q = (bnOfcState) d;
			f.state = q.mState == null ? officeState.none : q.mState;
			f.delay = q.mOfcDelay;
			break;
		}
		case bnType.POLICY: {
			bnPolicy q = (bnPolicy) d;
			f.start = q.mStart;
			f.end = q.mEnd;
			f.night = q.mNight;
			f.defDlPay = q.mDefDlPay;
			f.isOverPay = q.mIsOverPay;
			f.overPay = q.mOverPay;
			f.nightPay = q.mNightPay;
			srv.push(f.seq, policy(f));
			break;
		}
		case bnType.PW: {
			bnPw q = (bnPw) d;
			if (q.Pw != null && !q.Pw.isEmpty())
				f.pw = q.Pw;
			if (q.ChrPw != null)
				f.chrPw = q.ChrPw;
			break;
		}
		case bnType.CFG: {
			brCfg r = new brCfg();
			for (cfgItem i : ((bnCfg) d).Items) {
				if ("cmd_ofc_force".equals(i.Key)) {
					String yn = i.Val == null ? "N" : i.Val.substring(i.Val.indexOf(',') + 1);
					f.cfg.put("cmd_ofc_forcestate", yn);
					r.add(new cfgItem("cmd_ofc_force_ans", yn));
					continue;
				}
				f.cfg.put(i.Key, i.Val);
				for (gsInf g : st.gsOf(f)) {
					if ("cmd_aslmit".equals(i.Key)) g.mAsLimit = toInt(i.Val);
					if ("cmd_callshow".equals(i.Key)) g.mCallShow = toInt(i.Val);
				}
				r.add(new cfgItem(i.Key, i.Val));
			}
			srv.push(f.seq, r);
			break;
		}
		case bnType.HELPERLIST: {
			brHelper r = new brHelper();
			st.offices.forEach(o -> r.mOfc.add(o.item()));
			reply(c, d, r);
			break;
		}
		case bnType.ASKSHARE: {
			bnAskShare q = (bnAskShare) d;
			if (q.mTo != null)
				for (officeItem i : q.mTo)
					askShare(f, st.officeBySeq(i.mSeq));
			break;
		}
		case bnType.ALLOWSHARE: {
			bnAllowShare q = (bnAllowShare) d;
			if (q.mAllow)
				allowShare(st.officeBySeq(q.mFrom), f);
			break;
		}
		case bnType.SHAREFIN: {
			bnShareFin q = (bnShareFin) d;
			if (q.mTo != null)
				for (String s : q.mTo) {
					Office o = st.officeBySeq(s);
					if (o != null && f.shares.remove(o.seq) | o.shares.remove(f.seq)) {
						srv.push(f.seq, shareState(f));
						srv.push(o.seq, shareState(o));
					}
				}
			break;
		}
		case bnType.NOTICEWRITE: {
			bnWriteNotice q = (bnWriteNotice) d;
			st.notices.add(new State.Notice(f.seq, q.mType, q.mAll, q.mTo == null ? List.of() : new ArrayList<>(q.mTo), q.mMsg, State.now()));
			break;
		}
		default:
			StandIn.log("request " + t + " (" + d.getClass().getSimpleName() + ") not handled");
		}
	}

	private void login(StandIn.Conn c, bnLogin q) {
		Office f = st.office(q.mID);
		boolean ok = f != null && f.pw.equals(q.mPW);
		c.ofc = ok ? f : null;
		c.send(new brLogin(ok, ok ? f.name : null, entType.branch, ok ? f.seq : null, null, State.now()));
		if (!ok)
			return;
		f.logins++;
		c.send(summary(f));
		c.send(policy(f));
		brCfg cfg = new brCfg();
		f.cfg.forEach((k, v) -> cfg.add(new cfgItem(k, v)));
		c.send(cfg);
		List<gsState> gl = new ArrayList<>();
		for (gsInf g : st.gsOf(f))
			gl.add(new gsState(g.mSeq, st.gsOn.contains(g.mSeq) ? gsStateType.login : gsStateType.logout));
		c.send(new brGsState(gl, true));
		List<stConState> sl = new ArrayList<>();
		for (storeInf s : st.storesOf(f))
			sl.add(new stConState(s.mSeq, st.storeOn.contains(s.mSeq) ? stConStateType.login : stConStateType.logout));
		c.send(new brStConState(sl, true));
		if (!f.shares.isEmpty())
			c.send(shareState(f));
	}

	private void ordState(StandIn.Conn c, Office f, bnOrdState q) {
		ordInf o = ord(f, q.mOrder);
		changeState cs = q.mState == null ? changeState.none : q.mState;
		String err = o == null ? "오더를 찾을 수 없습니다." : closed(o) ? "완료되었거나 취소된 오더입니다." : null;
		switch (cs) {
		case cancelAssign:
			if (err == null && o.ASSEQ <= 0)
				err = "배정되지 않은 오더입니다.";
			if (err != null)
				break;
			brOrdState r = new brOrdState(true, o.SEQ, o.ASSEQ, cs, false, State.now(), "배정을 취소했습니다.");
			o.CRNO = 0;
			o.CRNAME = o.CRHP = o.ASTIME = o.PICKUPTIME = o.CHCRNAME = null;
			o.ASSEQ = 0;
			o.STATE = ordState.assignCancel;
			st.pending.remove(o.SEQ);
			srv.push(f.seq, r);
			return;
		case cancel:
		case cancelLocal:
		case cancelStore:
			if (err != null)
				break;
			r = new brOrdState(true, o.SEQ, o.ASSEQ, cs, false, State.now(), "오더를 취소했습니다.");
			r.mCcler = entType.branch;
			o.DEL = true;
			o.STATE = ordState.valueOf(cs.name());
			o.CCLER = entType.branch;
			o.CLTIME = r.mTime;
			o.ASSEQ = 0;
			o.CRHP = o.AQCRNAME = o.CHCRNAME = null;
			st.pending.remove(o.SEQ);
			srv.push(f.seq, r);
			return;
		case normalDone:
		case cardDone:
			if (err == null && o.ASSEQ <= 0)
				err = "배정되지 않은 오더입니다.";
			if (err != null)
				break;
			done(o, cs == changeState.cardDone);
			return;
		default:
			err = "처리할 수 없는 요청입니다.";
		}
		reply(c, q, new brOrdState(false, q.mOrder, q.mAssign, cs, false, State.now(), err));
	}

	/** Completion by the office (1024) or by the carrier (command): push brDone. */
	void done(ordInf o, boolean card) {
		o.DONETIME = State.now();
		o.CARD |= card;
		o.STATE = o.CARD ? ordState.card : ordState.complete;
		o.AQCRNAME = o.CHCRNAME = null;
		st.pending.remove(o.SEQ);
		srv.push(o.mOfcSeq, new brDone(o));
	}

	private void storeReg(StandIn.Conn c, Office f, bnStoreReg q) {
		storeInf s = st.storeById(q.mId);
		String err = q.mModify ? (s == null || !f.seq.equals(st.storeOfc.get(s.mSeq)) ? "상점을 찾을 수 없습니다." : null)
				: s != null ? "이미 사용중인 아이디입니다." : null;
		if (err == null) {
			if (!q.mModify) {
				s = new storeInf();
				s.mSeq = String.valueOf(st.nextStore++);
				s.mReg = State.now().substring(0, 10);
				s.mEnable = true;
				st.stores.add(s);
				st.storeOfc.put(s.mSeq, f.seq);
			}
			State.copy(q, s);
			s.mPayTblName = null;
			for (nn.com.distPayTbl t : st.payTbls)
				if (t.mSeq == s.mPayTbl)
					s.mPayTblName = t.mName;
		}
		reply(c, q, new brStoreReg(err == null, err != null ? null : s.mSeq, err == null ? (q.mModify ? "상점정보를 수정했습니다." : "상점을 등록했습니다.") : err, q.mModify));
	}

	private void gsReg(StandIn.Conn c, Office f, bnGsReg q) {
		gsInf g = st.gsById(q.mId);
		String err = q.mModify ? (g == null || !f.seq.equals(st.gsOfc.get(g.mSeq)) ? "기사를 찾을 수 없습니다." : null)
				: g != null ? "이미 사용중인 아이디입니다." : null;
		if (err == null) {
			if (!q.mModify) {
				g = new gsInf();
				g.mSeq = st.nextGs++;
				g.mReg = State.now().substring(0, 10);
				st.gs.add(g);
				st.gsOfc.put(g.mSeq, f.seq);
			}
			State.copy(q, g);
		}
		reply(c, q, new brGsReg(err == null, err != null ? null : String.valueOf(g.mSeq),
				err == null ? (q.mModify ? "기사정보를 수정했습니다." : "기사를 등록했습니다.") : err, q.mId, q.mName, q.mModify));
	}

	/** An office asks another to share calls: the asked office's connections get brAskShare. */
	boolean askShare(Office from, Office to) {
		if (from == null || to == null || from == to)
			return false;
		st.shareAsks.add(new String[] { from.seq, to.seq });
		List<officeItem> members = new ArrayList<>();
		members.add(from.item());
		for (String s : from.shares)
			members.add(st.officeBySeq(s).item());
		srv.push(to.seq, new brAskShare(shareType.share, from.seq, from.name, to.seq, to.name, members));
		return true;
	}

	/** The asked office accepts a remembered request: both get their share partners. */
	boolean allowShare(Office from, Office to) {
		if (from == null || to == null || !st.shareAsks.removeIf(a -> a[0].equals(from.seq) && a[1].equals(to.seq)))
			return false;
		from.shares.add(to.seq);
		to.shares.add(from.seq);
		srv.push(from.seq, shareState(from));
		srv.push(to.seq, shareState(to));
		return true;
	}

	brShareState shareState(Office f) {
		brShareState r = new brShareState(!f.shares.isEmpty());
		for (String s : f.shares)
			r.mOfc.add(st.officeBySeq(s).item());
		return r;
	}

	brSummary summary(Office f) {
		int reg = 0, as = 0, comp = 0, cancel = 0, card = 0, total = 0;
		for (ordInf o : st.ordersOf(f)) {
			total++;
			if (o.DEL) cancel++;
			else if (o.DONETIME != null) { if (o.CARD) card++; else comp++; }
			else if (o.ASSEQ > 0) as++;
			else reg++;
		}
		return new brSummary(reg, as, comp, cancel, card, total, f.balance, null);
	}

	brPolicy policy(Office f) {
		brPolicy r = new brPolicy(f.start, f.end, f.night, f.state, f.delay, f.isOverPay, f.overPay, f.nightPay, f.chrPw);
		r.mDefDlPay = f.defDlPay;
		return r;
	}

	private void reply(StandIn.Conn c, bnData q, brData r) {
		r.cliData = q.cliData;
		c.send(r);
	}

	private ordInf ord(Office f, int seq) {
		ordInf o = st.order(seq);
		return o != null && f.seq.equals(o.mOfcSeq) ? o : null;
	}

	private storeInf store(Office f, String seq) {
		storeInf s = st.store(seq);
		return s != null && f.seq.equals(st.storeOfc.get(s.mSeq)) ? s : null;
	}

	static boolean closed(ordInf o) {
		return o.DEL || o.DONETIME != null;
	}

	private static boolean matches(ordInf o, searchInf k) {
		if (k == null)
			return true;
		String day = o.REG == null ? "" : o.REG.substring(0, Math.min(10, o.REG.length()));
		return (k.mSkState == null || k.mSkState == ordState.none || k.mSkState == o.STATE)
				&& (empty(k.mSkStore) || k.mSkStore.equals(o.FROMSEQ))
				&& (empty(k.mSkCarrier) || k.mSkCarrier.equals(String.valueOf(o.CRNO)))
				&& (empty(k.mSkStartDate) || day.compareTo(k.mSkStartDate) >= 0)
				&& (empty(k.mSkEndDate) || day.compareTo(k.mSkEndDate) <= 0);
	}

	/** Page 0 and 1 are the first page; cpp 0 means everything. */
	private static <T> List<T> page(List<T> l, int page, int cpp) {
		if (cpp <= 0)
			return l;
		int from = Math.min(l.size(), (Math.max(1, page) - 1) * cpp);
		return l.subList(from, Math.min(l.size(), from + cpp));
	}

	private static int pages(int n, int cpp) {
		return cpp <= 0 ? 1 : Math.max(1, (n + cpp - 1) / cpp);
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
