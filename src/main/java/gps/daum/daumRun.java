package gps.daum;

/**
 * Called by daumService with the geocoding result, or null when the request failed.
 */
public interface daumRun {
	void run(daumGeoResult result);
}
