// Stand-in for the outside dispatch server, its gate and its web services, used for runs and tests.
// TCP: the dispatch server (4-byte big-endian length + UTF-8 XML frames, bnData in, brData out).
// HTTP (used by the app as its HTTP proxy): the gate, the estimates and the geocoder.
// Standard input / command(): plays the carrier apps, store apps and other offices.
package stub;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.simpleframework.xml.core.Persister;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import bn.srv.*;
import gps.daum.daumGeoResult;
import nn.com.*;
import nn.web.srvInf;
import nn.web.srvInfOffice;
import stub.State.Office;
import stub.State.Pending;

public class StandIn {
	public static volatile boolean verbose = false;

	public final State state;
	private final Handlers handlers;
	private final List<Conn> conns = new ArrayList<>();
	private final List<Thread> threads = new ArrayList<>();
	private ServerSocket server;
	private HttpServer http;
	private int tcpPort;

	/** One client connection; ofc is set by a good bnLogin. */
	class Conn {
		final Socket sock;
		final DataOutputStream out;
		volatile Office ofc;

		Conn(Socket s) throws IOException {
			sock = s;
			out = new DataOutputStream(s.getOutputStream());
		}

		void send(brData d) {
			String xml = d.toString();
			if (xml == null) {
				log("cannot serialize " + d.getClass().getSimpleName());
				return;
			}
			byte[] b = xml.getBytes(StandardCharsets.UTF_8);
			synchronized (this) {
				try {
					out.writeInt(b.length);
					out.write(b);
					out.flush();
					if (verbose) log("-> " + d.dataType + " " + d.getClass().getSimpleName());
				} catch (IOException e) {
					close();
				}
			}
		}

		void close() {
			try {
				sock.close();
			} catch (IOException e) {
				// already closed
			}
		}

		void run() {
			try (DataInputStream in = new DataInputStream(sock.getInputStream())) {
				while (true) {
					byte[] b = new byte[in.readInt()];
					in.readFully(b);
					String xml = new String(b, StandardCharsets.UTF_8);
					bnData d = bnData.desr(xml);
					if (d == null) {
						log("cannot parse request: " + bnData.parseErr + " " + xml);
						continue;
					}
					if (verbose) log("<- " + d.getType() + " " + d.getClass().getSimpleName());
					synchronized (StandIn.this) {
						try {
							handlers.handle(this, d);
						} catch (RuntimeException e) {
							log("request " + d.getType() + " failed: " + e);
							e.printStackTrace();
						}
					}
				}
			} catch (IOException e) {
				// closed
			} finally {
				close();
				synchronized (StandIn.this) {
					conns.remove(this);
				}
			}
		}
	}

	public StandIn(File seed) throws Exception {
		state = new State(seed);
		handlers = new Handlers(this);
	}

	public void start(int tcpPort, int httpPort) throws Exception {
		listen(tcpPort);
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		http.createContext("/", ex -> {
			try {
				web(ex);
			} catch (Exception e) {
				log("http " + ex.getRequestURI() + " failed: " + e);
				answer(ex, 500, "error");
			} finally {
				ex.close();
			}
		});
		http.start();
	}

	private synchronized void listen(int port) throws IOException {
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		tcpPort = server.getLocalPort();
		final ServerSocket ss = server;
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					Conn c = new Conn(s);
					synchronized (StandIn.this) {
						conns.add(c);
					}
					Thread ct = new Thread(c::run, "stand-in conn");
					ct.setDaemon(true);
					synchronized (threads) {
						threads.add(ct);
					}
					ct.start();
				} catch (IOException e) {
					// closed
				}
			}
		}, "stand-in accept");
		t.setDaemon(true);
		synchronized (threads) {
			threads.add(t);
		}
		t.start();
	}

	public int tcpPort() {
		return tcpPort;
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		synchronized (this) {
			try {
				if (server != null)
					server.close();
			} catch (IOException e) {
				// closed
			}
			dropAll();
		}
		if (http != null)
			http.stop(0);
		List<Thread> l;
		synchronized (threads) {
			l = new ArrayList<>(threads);
			threads.clear();
		}
		for (Thread t : l) {
			try {
				t.join(1000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	private synchronized int dropAll() {
		int n = conns.size();
		for (Conn c : new ArrayList<>(conns))
			c.close();
		return n;
	}

	/** Sends to every connection logged in as that office. */
	synchronized void push(String ofcSeq, brData d) {
		for (Conn c : new ArrayList<>(conns))
			if (c.ofc != null && c.ofc.seq.equals(ofcSeq))
				c.send(d);
	}

	static void log(String s) {
		System.err.println("[stand-in] " + s);
	}

	// ---------------------------------------------------------------- HTTP

	private void web(HttpExchange ex) throws Exception {
		URI u = ex.getRequestURI();
		String host = u.getHost();
		if (host == null) {
			host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "");
		}
		String where = host + u.getPath();
		Map<String, String> q = new HashMap<>();
		if (u.getRawQuery() != null)
			for (String p : u.getRawQuery().split("&")) {
				int eq = p.indexOf('=');
				if (eq > 0)
					q.put(URLDecoder.decode(p.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
			}
		if (verbose) log("http " + where + " " + q);
		String body;
		synchronized (this) {
			switch (where) {
			case "gate.callservice.example/v3":
				body = gate(q.get("id"));
				break;
			case "api.example/ofcwh/ofcestm/lookupestm":
				body = estimates(q);
				break;
			case "geo.api.example/local/addr2coord":
				body = geocode(q.get("q"));
				break;
			default:
				body = null;
			}
		}
		if (body == null)
			answer(ex, 404, "not found");
		else
			answer(ex, 200, body);
	}

	private static void answer(HttpExchange ex, int code, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(code, b.length);
		ex.getResponseBody().write(b);
	}

	private static String xml(Object o) throws Exception {
		StringWriter w = new StringWriter();
		new Persister().write(o, w);
		return w.toString();
	}

	/** The gate: where the office's dispatch server is, and which app version it wants. */
	private String gate(String id) throws Exception {
		Office f = id == null ? null : state.office(id);
		if (f != null && f.gateFail)
			return null;	// a failing gate gives no answer
		srvInfOffice r = new srvInfOffice();
		r.mSuc = f != null;
		r.mMsg = f == null ? "등록되지 않은 아이디입니다." : f.msg;
		r.mSrvInf = new srvInf();
		r.mSrvInf.mAddr = "127.0.0.1";
		r.mSrvInf.mPort = tcpPort;
		r.mSrvInf.mVer = f == null ? "1.0" : f.ver;
		r.mSrvInf.mNewPkg = f == null ? null : f.newPkg;
		r.mSrvInf.mMarket = f == null ? null : f.market;
		r.mSrvInf.mVerCode = 1;
		r.mSrvInf.mListenCount = 1;
		return xml(r);
	}

	/** Estimates for the office in id/pw over REG dates start..end: per carrier and per store. */
	private String estimates(Map<String, String> q) throws Exception {
		String start = q.getOrDefault("start", ""), end = q.getOrDefault("end", "");
		brEstm r = new brEstm(start, end, null);
		Office f = state.office(q.get("id"));
		if (f == null || !f.pw.equals(q.get("pw")))
			return xml(r);
		List<ordInf> l = new ArrayList<>();
		for (ordInf o : state.ordersOf(f)) {
			String day = o.REG == null ? "" : o.REG.substring(0, 10);
			if (day.compareTo(start) >= 0 && (end.isEmpty() || day.compareTo(end) <= 0))
				l.add(0, o);
		}
		for (gsInf g : state.gsOf(f)) {
			estmInf e = new estmInf(g.mSeq, null, g.mId, g.mName, 0, 0, 0, 0, 0, 0, 0, g.mDayCall);
			for (ordInf o : l)
				if (o.CRNO == g.mSeq)
					count(e, o, g.mCallExp);
			if (e.mTotal > 0)
				r.addGsEstm(e);
		}
		for (storeInf s : state.storesOf(f)) {
			estmInf e = new estmInf(0, s.mSeq, s.mId, s.mName, 0, 0, 0, 0, 0, 0, 0, 0);
			for (ordInf o : l)
				if (s.mSeq.equals(o.FROMSEQ))
					count(e, o, 0);
			if (e.mTotal > 0)
				r.addStoreEstm(e);
		}
		return xml(r);
	}

	private static void count(estmInf e, ordInf o, int fee) {
		e.mTotal++;
		if (o.DEL) {
			e.mCancel++;
		} else if (o.DONETIME != null) {
			e.mAssign++;
			e.mUseCall++;
			e.mMoney += o.PAY;
			e.mCrExp += fee;
			if (o.PPAY) e.mPrepay += o.PAY;
		}
	}

	/** The geocoder: coordinates of the address table row that starts the address; none when unknown. */
	private String geocode(String addr) throws Exception {
		daumGeoResult r = new daumGeoResult();
		State.Addr a = state.geocode(addr);
		if (a != null) {
			daumGeoResult.geoItem i = new daumGeoResult.geoItem();
			i.lng = a.lon;
			i.lat = a.lat;
			r.item.add(i);
		}
		return xml(r);
	}

	// ---------------------------------------------------------------- commands

	public static final String HELP = "carrier login|logout <gsId> | carrier accept|refuse|pickup|done <orderSeq> | carrier loc <gsId> <lon> <lat>"
			+ " | store order <storeId> <to...> | store cancel <orderSeq> | store login|logout <storeId> | office ask <fromId> <toId> | office allow <ofcId>"
			+ " | gate <ofcId> ver|msg|newpkg|market <value|-> | gate <ofcId> fail on|off | tcp drop | tcp refuse on|off"
			+ " | list orders|stores|gs|offices";

	/** Runs one command line (the part of carrier apps, store apps and other offices) and says what happened. */
	public synchronized String command(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0] + " " + (w.length > 1 ? w[1] : "")) {
			case "carrier login":
			case "carrier logout": {
				gsInf g = need(state.gsById(w[2]), w[2]);
				boolean on = w[1].equals("login");
				if (on) state.gsOn.add(g.mSeq); else state.gsOn.remove(g.mSeq);
				List<gsState> l = new ArrayList<>();
				l.add(new gsState(g.mSeq, on ? gsStateType.login : gsStateType.logout));
				push(state.gsOfc.get(g.mSeq), new brGsState(l, false));
				return "ok " + g.mName + " " + w[1];
			}
			case "carrier accept":
			case "carrier refuse": {
				ordInf o = need(state.order(Integer.parseInt(w[2])), w[2]);
				Pending p = state.pending.remove(o.SEQ);
				if (p == null)
					return "error: no request pending for order " + o.SEQ;
				o.AQCRNAME = o.CHCRNAME = null;
				if (w[1].equals("refuse")) {
					push(o.mOfcSeq, new brAnswer(false, p.type(), o.SEQ, p.name() + " 기사가 거부했습니다."));
					return "ok " + p.name() + " refused " + p.type() + " of order " + o.SEQ;
				}
				gsInf g = state.gs(p.gs());
				o.ASSEQ = state.nextAssign++;
				o.CRNO = g.mSeq;
				o.CRNAME = g.mName;
				o.CRHP = g.mHp;
				o.ASTIME = State.now();
				o.PICKUPTIME = null;
				o.STATE = ordState.delivery;
				push(o.mOfcSeq, new brAssign(o));
				return "ok order " + o.SEQ + " assigned to " + g.mName;
			}
			case "carrier pickup":
			case "carrier done": {
				ordInf o = need(state.order(Integer.parseInt(w[2])), w[2]);
				if (o.ASSEQ <= 0 || Handlers.closed(o))
					return "error: order " + o.SEQ + " is not in delivery";
				if (w[1].equals("done")) {
					handlers.done(o, false);
					return "ok order " + o.SEQ + " done";
				}
				o.PICKUPTIME = State.now();
				push(o.mOfcSeq, new brPickup(o.SEQ, o.PICKUPTIME));
				return "ok order " + o.SEQ + " picked up";
			}
			case "carrier loc": {
				gsInf g = need(state.gsById(w[2]), w[2]);
				double lon = Double.parseDouble(w[3]), lat = Double.parseDouble(w[4]);
				state.gsLoc.put(g.mSeq, new double[] { lon, lat });
				push(state.gsOfc.get(g.mSeq), new brCrLoc(g.mName, g.mSeq, lon, lat, state.gsOn.contains(g.mSeq)));
				return "ok " + g.mName + " at " + lon + "," + lat;
			}
			case "store order": {
				storeInf s = need(state.storeById(w[2]), w[2]);
				if (!s.mEnable)
					return "error: store " + s.mId + " may not take orders";
				String to = line.trim().split("\\s+", 4)[3];
				int addrSeq = 0;
				for (storeAddr a : state.dests.getOrDefault(s.mSeq, List.of()))
					if (a.mName.equals(to))
						addrSeq = a.mSeq;
				ordInf o = state.newOrder(s, to, addrSeq, "1", false, 0, false, null);
				push(o.mOfcSeq, new brNew(o));
				return "ok order " + o.SEQ + " " + o.FROM + " -> " + o.TO;
			}
			case "store cancel": {
				ordInf o = need(state.order(Integer.parseInt(w[2])), w[2]);
				if (Handlers.closed(o))
					return "error: order " + o.SEQ + " is done or cancelled";
				brOrdState r = new brOrdState(true, o.SEQ, o.ASSEQ, changeState.cancelLocal, false, State.now(), "상점에서 오더를 취소했습니다.");
				r.mCcler = entType.store;
				o.DEL = true;
				o.STATE = ordState.cancelLocal;
				o.CCLER = entType.store;
				o.CLTIME = r.mTime;
				o.ASSEQ = 0;
				o.CRHP = o.AQCRNAME = o.CHCRNAME = null;
				state.pending.remove(o.SEQ);
				push(o.mOfcSeq, r);
				return "ok order " + o.SEQ + " cancelled by the store";
			}
			case "store login":
			case "store logout": {
				storeInf s = need(state.storeById(w[2]), w[2]);
				boolean on = w[1].equals("login");
				if (on) state.storeOn.add(s.mSeq); else state.storeOn.remove(s.mSeq);
				List<stConState> l = new ArrayList<>();
				l.add(new stConState(s.mSeq, on ? stConStateType.login : stConStateType.logout));
				push(state.storeOfc.get(s.mSeq), new brStConState(l, false));
				return "ok " + s.mName + " " + w[1];
			}
			case "office ask": {
				Office a = need(state.office(w[2]), w[2]), b = need(state.office(w[3]), w[3]);
				return handlers.askShare(a, b) ? "ok " + a.name + " asks " + b.name : "error: same office";
			}
			case "office allow": {
				Office b = need(state.office(w[2]), w[2]);
				for (int i = state.shareAsks.size() - 1; i >= 0; i--) {
					String[] a = state.shareAsks.get(i);
					if (a[1].equals(b.seq) && handlers.allowShare(state.officeBySeq(a[0]), b))
						return "ok " + b.name + " shares with " + state.officeBySeq(a[0]).name;
				}
				return "error: no share request to " + b.id;
			}
			case "tcp drop":
				return "ok dropped " + dropAll();
			case "tcp refuse": {
				if (w[2].equals("on")) {
					server.close();
					return "ok refusing on " + tcpPort;
				}
				if (server.isClosed())
					listen(tcpPort);
				return "ok accepting on " + tcpPort;
			}
			case "list orders":
				return list(state.orders, o -> o.SEQ + " " + o.mOfcId + " " + o.FROM + " -> " + o.TO + " " + o.STATE + (o.DEL ? " del" : "")
						+ (o.CRNAME != null ? " " + o.CRNAME : "") + (o.AQCRNAME != null ? " asked " + o.AQCRNAME : "") + " pay=" + o.PAY);
			case "list stores":
				return list(state.stores, s -> s.mSeq + " " + s.mId + " " + s.mName + " remain=" + s.mRemain + (s.mEnable ? "" : " disabled")
						+ (state.storeOn.contains(s.mSeq) ? " on" : ""));
			case "list gs":
				return list(state.gs, g -> g.mSeq + " " + g.mId + " " + g.mName + " remain=" + g.mRemain + (g.mNoFling ? " nofling" : "")
						+ (state.gsOn.contains(g.mSeq) ? " on" : ""));
			case "list offices":
				return list(state.offices, f -> f.seq + " " + f.id + " " + f.name + " balance=" + f.balance + " ver=" + f.ver
						+ (f.gateFail ? " gate-fail" : "") + " shares=" + f.shares);
			default:
				if (w[0].equals("gate") && w.length >= 4) {
					Office f = need(state.office(w[1]), w[1]);
					String v = line.trim().split("\\s+", 4)[3];
					v = v.equals("-") ? null : v;
					switch (w[2]) {
					case "ver": f.ver = v; break;
					case "msg": f.msg = v; break;
					case "newpkg": f.newPkg = v; break;
					case "market": f.market = v; break;
					case "fail": f.gateFail = "on".equals(v); break;
					default: return "error: " + HELP;
					}
					return "ok gate " + f.id + " " + w[2] + "=" + v;
				}
				return "error: " + HELP;
			}
		} catch (Exception e) {
			return "error: " + e.getMessage() + " (" + HELP + ")";
		}
	}

	private static <T> String list(List<T> l, java.util.function.Function<T, String> f) {
		StringBuilder b = new StringBuilder();
		l.forEach(o -> b.append(b.length() > 0 ? "\n" : "").append(f.apply(o)));
		return b.toString();
	}

	private static <T> T need(T o, String what) {
		if (o == null)
			throw new IllegalArgumentException("unknown " + what);
		return o;
	}

	/** args: tcpPort httpPort [seed, default stubs/seed.txt]; then one command per input line until EOF or "quit". */
	public static void main(String[] args) throws Exception {
		verbose = true;
		StandIn s = new StandIn(new File(args.length > 2 ? args[2] : "stubs/seed.txt"));
		s.start(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
		System.out.println("stand-in tcp=" + s.tcpPort() + " http=" + s.httpPort());
		System.out.flush();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");)
			if (!line.trim().isEmpty())
				System.out.println(s.command(line));
		s.stop();
	}
}
