// Stand-in for the outside dispatch server, its gate and its web services, used for runs and tests.
// This file holds the stand-in's in-memory state, loaded from the seed file (stubs/seed.txt).
package stub;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;

import nn.com.*;

/**
 * Seed format: one record per line, "kind key=value | key=value ...", '#' starts a comment line.
 * Keys are the public field names of the class the kind maps to (office: State.Office, store:
 * storeInf, gs: gsInf, order: ordInf, dest: storeAddr, area: gpsAddr, addr: State.Addr, paytbl:
 * distPayTbl, distpay: distPay), plus these extra keys: office "cfg.KEY" (office cfg items);
 * store/gs "ofc" (owner office id) and "on=Y" (logged in); dest/area "store" (store seq); distpay
 * "tbl" (pay table seq). Booleans are Y/N. Time values may be "now" or "now-15m" / "now-2h" /
 * "now-1d". Order fields taken from the store (FROM, FROMTEL, office...) and the carrier (CRNAME,
 * CRHP) are filled in when missing.
 */
public class State {
	public static final String TIME = "yyyy-MM-dd HH:mm:ss.SSS";

	public static class Office {
		public String id, pw, name, seq, addr, tel, hp, chrPw;
		public int balance;
		public boolean seeded;
		// gate answer
		public String ver = "1.0", msg, newPkg, market;
		public boolean gateFail;
		// seen on the TCP side: good logins and keep-alive probes
		public int logins, alives;
		// policy and delivery state
		public officeState state = officeState.none;
		public int delay, start, end, night, defDlPay, overPay, nightPay;
		public boolean isOverPay;
		public final Map<String, String> cfg = new LinkedHashMap<>();
		/** seqs of the offices this one shares calls with */
		public final Set<String> shares = new LinkedHashSet<>();

		public officeItem item() {
			return new officeItem(name, seq, addr, tel, hp, !shares.isEmpty());
		}
	}

	/** One row of the address table: zip search and geocoder. */
	public static class Addr {
		public String mSido, mGugun, mDong;
		public double lon, lat;

		public String text() {
			return mSido + " " + mGugun + " " + mDong;
		}
	}

	/** A forced assignment or carrier change waiting for the carrier's answer. */
	public record Pending(askType type, int gs, String name) {}

	public record Notice(String ofcSeq, entType type, boolean all, List<String> to, String msg, String reg) {}

	public final List<Office> offices = new ArrayList<>();
	public final List<storeInf> stores = new ArrayList<>();
	public final List<gsInf> gs = new ArrayList<>();
	public final List<ordInf> orders = new ArrayList<>();
	public final List<Addr> addrs = new ArrayList<>();
	public final List<distPayTbl> payTbls = new ArrayList<>();
	public final Map<String, List<storeAddr>> dests = new HashMap<>();	// store seq -> destinations
	public final Map<String, List<gpsAddr>> areas = new HashMap<>();	// store seq -> operating areas
	public final Map<String, String> storeOfc = new HashMap<>();		// store seq -> office seq
	public final Map<Integer, String> gsOfc = new HashMap<>();			// carrier seq -> office seq
	public final Set<Integer> gsOn = new HashSet<>();
	public final Set<String> storeOn = new HashSet<>();
	public final Map<Integer, Pending> pending = new HashMap<>();		// order seq -> request
	public final List<String[]> shareAsks = new ArrayList<>();			// {from seq, to seq}
	public final List<Notice> notices = new ArrayList<>();
	public final Map<Integer, double[]> gsLoc = new HashMap<>();		// carrier seq -> lon, lat
	public int nextOrd = 1, nextAssign = 1, nextStore = 1, nextGs = 1;

	public State(File seed) throws Exception {
		int n = 0;
		for (String line : Files.readAllLines(seed.toPath(), StandardCharsets.UTF_8)) {
			n++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			try {
				load(line);
			} catch (Exception e) {
				throw new IllegalArgumentException(seed + ":" + n + ": " + e, e);
			}
		}
		for (ordInf o : orders) {
			fill(o);
			nextOrd = Math.max(nextOrd, o.SEQ + 1);
		}
		for (storeInf s : stores)
			nextStore = Math.max(nextStore, Integer.parseInt(s.mSeq) + 1);
		for (gsInf g : gs)
			nextGs = Math.max(nextGs, g.mSeq + 1);
	}

	private void load(String line) throws Exception {
		String[] kr = line.split("\\s+", 2);
		Map<String, String> kv = new LinkedHashMap<>();
		for (String p : (kr.length > 1 ? kr[1] : "").split("\\|")) {
			int eq = p.indexOf('=');
			if (eq > 0)
				kv.put(p.substring(0, eq).trim(), p.substring(eq + 1).trim());
		}
		switch (kr[0]) {
		case "office": {
			Office o = new Office();
			kv.forEach((k, v) -> { if (k.startsWith("cfg.")) o.cfg.put(k.substring(4), v); });
			kv.keySet().removeIf(k -> k.startsWith("cfg."));
			offices.add(apply(o, kv));
			break;
		}
		case "store": {
			String ofc = kv.remove("ofc"), on = kv.remove("on");
			storeInf s = apply(new storeInf(), kv);
			storeOfc.put(s.mSeq, office(ofc).seq);
			if ("Y".equals(on))
				storeOn.add(s.mSeq);
			for (distPayTbl t : payTbls)
				if (t.mSeq == s.mPayTbl)
					s.mPayTblName = t.mName;
			stores.add(s);
			break;
		}
		case "gs": {
			String ofc = kv.remove("ofc"), on = kv.remove("on");
			gsInf g = apply(new gsInf(), kv);
			gsOfc.put(g.mSeq, office(ofc).seq);
			if ("Y".equals(on))
				gsOn.add(g.mSeq);
			gs.add(g);
			break;
		}
		case "order":
			orders.add(apply(new ordInf(), kv));
			break;
		case "dest": {
			String st = kv.remove("store");
			dests.computeIfAbsent(st, k -> new ArrayList<>()).add(apply(new storeAddr(), kv));
			break;
		}
		case "area": {
			String st = kv.remove("store");
			areas.computeIfAbsent(st, k -> new ArrayList<>()).add(apply(new gpsAddr(), kv));
			break;
		}
		case "addr":
			addrs.add(apply(new Addr(), kv));
			break;
		case "paytbl":
			payTbls.add(apply(new distPayTbl(), kv));
			break;
		case "distpay": {
			int tbl = Integer.parseInt(kv.remove("tbl"));
			for (distPayTbl t : payTbls)
				if (t.mSeq == tbl)
					t.add(apply(new distPay(), kv));
			break;
		}
		default:
			throw new IllegalArgumentException("unknown kind " + kr[0]);
		}
	}

	/** Sets each key=value on the public field of that name. */
	static <T> T apply(T o, Map<String, String> kv) throws Exception {
		for (Map.Entry<String, String> e : kv.entrySet())
			set(o, e.getKey(), e.getValue());
		return o;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void set(Object o, String key, String val) throws Exception {
		Field f = o.getClass().getField(key);
		Class<?> t = f.getType();
		Object v;
		if (t == String.class)
			v = val.startsWith("now") ? timeVal(val) : val;
		else if (t == int.class)
			v = Integer.parseInt(val);
		else if (t == long.class)
			v = Long.parseLong(val);
		else if (t == double.class)
			v = Double.parseDouble(val);
		else if (t == boolean.class)
			v = val.equals("Y") || val.equals("true");
		else if (t.isEnum())
			v = Enum.valueOf((Class<Enum>) t, val);
		else
			throw new IllegalArgumentException("field type of " + key);
		f.set(o, v);
	}

	private static String timeVal(String v) {
		long ms = System.currentTimeMillis();
		if (v.length() > 4) {
			long n = Long.parseLong(v.substring(4, v.length() - 1));
			char u = v.charAt(v.length() - 1);
			ms -= n * (u == 'd' ? 86400000L : u == 'h' ? 3600000L : 60000L);
		}
		return new SimpleDateFormat(TIME).format(new Date(ms));
	}

	public static String now() {
		return new SimpleDateFormat(TIME).format(new Date());
	}

	/** Copies public fields of the same name and type (request -> state object), skipping nulls and an empty mPw. */
	static void copy(Object from, Object to) {
		for (Field f : from.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			try {
				Field t = to.getClass().getField(f.getName());
				Object v = f.get(from);
				if (t.getType() == f.getType() && v != null && !(f.getName().equals("mPw") && v.toString().isEmpty()))
					t.set(to, v);
			} catch (Exception e) {
				// no such field in the target
			}
		}
	}

	/** Fills the fields an order takes from its store, office and carrier. */
	public void fill(ordInf o) {
		storeInf s = store(o.FROMSEQ);
		if (s != null) {
			if (o.FROM == null) o.FROM = s.mName;
			if (o.FROMTEL == null) o.FROMTEL = s.mTel;
			if (o.FROMHP == null) o.FROMHP = s.mHp;
			if (o.FROMADDR == null) o.FROMADDR = s.mAddr;
			if (o.mGstLon == 0) { o.mGstLon = s.mLon; o.mGstLat = s.mLat; }
			if (o.mOfcSeq == null) o.mOfcSeq = storeOfc.get(s.mSeq);
		}
		Office f = officeBySeq(o.mOfcSeq);
		if (f != null) {
			o.mOfcId = f.id;
			o.mOfcName = f.name;
		}
		gsInf g = gs(o.CRNO);
		if (g != null) {
			if (o.CRNAME == null) o.CRNAME = g.mName;
			if (o.CRHP == null) o.CRHP = g.mHp;
			if (o.ASSEQ == 0) o.ASSEQ = nextAssign++;
		}
		if (o.STATE == ordState.none)
			o.STATE = o.DONETIME != null ? (o.CARD ? ordState.card : ordState.complete) : o.ASSEQ > 0 ? ordState.delivery : ordState.register;
		if (o.STATE.name().startsWith("cancel"))
			o.DEL = true;
	}

	/** Registers a new order for a store (request 1025 and the "store order" command). */
	public ordInf newOrder(storeInf s, String to, int addrSeq, String cnt, boolean card, int price, boolean pack, String msg) {
		ordInf o = new ordInf();
		o.SEQ = nextOrd++;
		o.FROMSEQ = s.mSeq;
		o.TO = to;
		o.ADDRSEQ = addrSeq;
		o.CNT = cnt;
		o.REG = now();
		o.REGTYPE = ordRegType.normal;
		o.STATE = ordState.register;
		o.CARD = card;
		o.PRICE = price;
		o.PACK = pack;
		o.MSG = msg;
		storeAddr d = dest(s.mSeq, addrSeq);
		Office f = officeBySeq(storeOfc.get(s.mSeq));
		o.PAY = d != null ? d.mPay : s.mFixPay > 0 ? s.mFixPay : f != null ? f.defDlPay : 0;
		fill(o);
		orders.add(o);
		return o;
	}

	public storeAddr dest(String store, int seq) {
		return dests.getOrDefault(store, List.of()).stream().filter(a -> a.mSeq == seq).findFirst().orElse(null);
	}

	public Office office(String id) {
		return offices.stream().filter(o -> o.id.equals(id)).findFirst().orElse(null);
	}

	public Office officeBySeq(String seq) {
		return offices.stream().filter(o -> o.seq.equals(seq)).findFirst().orElse(null);
	}

	public storeInf store(String seq) {
		return stores.stream().filter(s -> s.mSeq.equals(seq)).findFirst().orElse(null);
	}

	public storeInf storeById(String id) {
		return stores.stream().filter(s -> Objects.equals(s.mId, id)).findFirst().orElse(null);
	}

	public gsInf gs(int seq) {
		return gs.stream().filter(g -> g.mSeq == seq).findFirst().orElse(null);
	}

	public gsInf gsById(String id) {
		return gs.stream().filter(g -> Objects.equals(g.mId, id)).findFirst().orElse(null);
	}

	public ordInf order(int seq) {
		return orders.stream().filter(o -> o.SEQ == seq).findFirst().orElse(null);
	}

	public List<storeInf> storesOf(Office f) {
		return stores.stream().filter(s -> f.seq.equals(storeOfc.get(s.mSeq))).collect(Collectors.toList());
	}

	public List<gsInf> gsOf(Office f) {
		return gs.stream().filter(g -> f.seq.equals(gsOfc.get(g.mSeq))).collect(Collectors.toList());
	}

	/** This office's orders, newest first. */
	public List<ordInf> ordersOf(Office f) {
		List<ordInf> l = orders.stream().filter(o -> f.seq.equals(o.mOfcSeq)).collect(Collectors.toList());
		Collections.reverse(l);
		return l;
	}

	/** Address table rows whose text contains the keyword ("역삼", "강남구 역삼동"). */
	public List<Addr> zipSearch(String kwd) {
		List<Addr> l = new ArrayList<>();
		if (kwd != null && !kwd.trim().isEmpty())
			for (Addr a : addrs)
				if (a.text().contains(kwd.trim()))
					l.add(a);
		return l;
	}

	/** The row whose text starts the address (the app sends "sido gugun dong bunji"), longest first. */
	public Addr geocode(String q) {
		Addr best = null;
		if (q != null)
			for (Addr a : addrs)
				if ((q.trim().equals(a.text()) || q.trim().startsWith(a.text() + " ")) && (best == null || a.text().length() > best.text().length()))
					best = a;
		return best;
	}
}
