/*
 * Turns one JSON node into AdMetadata, using a DummyMediaDrm context.
 */
package app.ads;

import app.analytics.DummyMediaDrm;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdParser {
 AdMetadata parseAd(DummyMediaDrm context, JSONObject node) throws JSONException;
}
