package gps.daum;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Geocoder reply: the places found for an address, best match first.
 */
@Root(name="result")
public class daumGeoResult {
	@ElementList(required=false)
	public List<geoItem> item = new ArrayList<>();

	@Root(name="geoItem")
	public static class geoItem {
		@Attribute
		public double lng;
		@Attribute
		public double lat;
	}
}
