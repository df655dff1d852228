package gps.daum;

import java.io.StringReader;
import java.net.URLEncoder;

import nn.util.logUtil;
import nn.util.webClient;

import org.simpleframework.xml.core.Persister;

/**
 * Geocodes an address over HTTP on a worker thread and hands the parsed reply to the callback.
 */
public class daumService {
	private static final String GEO_URL = "http://geo.api.example/local/addr2coord";

	public void getAddrLonLat(final String addr, final daumRun cb) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				daumGeoResult result = null;
				try {
					String body = webClient.httpReq(GEO_URL + "?q=" + URLEncoder.encode(addr, "UTF-8"), "GET", 30);
					result = new Persister().read(daumGeoResult.class, new StringReader(body));
				} catch (Exception e) {
					logUtil.w("daumService.getAddrLonLat", e);
				}
				cb.run(result);
			}
		}).start();
	}
}
