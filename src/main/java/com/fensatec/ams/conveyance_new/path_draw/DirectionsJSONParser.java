/*
 * Converts a Directions reply into string-keyed point maps that a map screen can turn back into
 * LatLng values for a polyline. parse walks the nested routes, legs and steps arrays and hands
 * each step's encoded polyline to decodePoly, which rebuilds absolute coordinates by summing
 * deltas. As a side effect, parse writes the shared Application.conveyanceDistance, so calling it
 * changes what other screens read there.
 */
package com.fensatec.ams.conveyance_new.path_draw;

import com.fensatec.common.Application;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Google Directions reply into drawable routes: one list per route, holding every point of
 * every step of every leg in order, each point as a map with the String keys "lat" and "lng".
 */
public class DirectionsJSONParser {

    /**
     * Reads routes, then legs, then steps, and decodes each step's "polyline.points"; each leg's
     * "distance.text" (e.g. "3.4 km") becomes Application.conveyanceDistance, which the start
     * popup shows. A reply that lacks one of these keys ends the parse; the routes read up to then
     * are returned.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject jObject) {

        // Stays empty when the reply has no routes.
        List<List<HashMap<String, String>>> routes = new ArrayList<>();
        JSONArray jRoutes;
        JSONArray jLegs;
        JSONArray jSteps;

        try {
            jRoutes = jObject.getJSONArray("routes");

            for (int i = 0; i < jRoutes.length(); i++) {
                jLegs = ((JSONObject) jRoutes.get(i)).getJSONArray("legs");
                List<HashMap<String, String>> path = new ArrayList<>();

                for (int j = 0; j < jLegs.length(); j++) {
                    jSteps = ((JSONObject) jLegs.get(j)).getJSONArray("steps");
                    // Assigned once per leg, so with several legs or routes the value left behind
                    // is that of the last leg read.
                    Application.conveyanceDistance = ((JSONObject) jLegs.get(j)).getJSONObject("distance").getString("text");

                    for (int k = 0; k < jSteps.length(); k++) {
                        String polyline = ((JSONObject) ((JSONObject) jSteps.get(k)).get("polyline")).getString("points");
                        List<LatLng> list = decodePoly(polyline);

                        for (int l = 0; l < list.size(); l++) {
                            HashMap<String, String> hm = new HashMap<>();
                            // Coordinates become decimal text through Double.toString, so readers
                            // get strings rather than numbers.
                            hm.put("lat", Double.toString(list.get(l).latitude));
                            hm.put("lng", Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }
                }
                // A route is added only after all its legs parse; a missing key inside it throws
                // first, so that route is dropped while earlier ones stay.
                routes.add(path);
            }
        } catch (JSONException e) {
            // The exception is only printed; the caller sees fewer routes, not an error.
            e.printStackTrace();
        }

        return routes;
    }

    /**
     * Decodes an encoded polyline: each value is a zigzag-encoded delta from the previous point,
     * written in 5-bit chunks offset by 63, in units of 1e-5 degrees.
     */
    private List<LatLng> decodePoly(String encoded) {

        List<LatLng> poly = new ArrayList<>();
        int index = 0, len = encoded.length();
        // Running totals in 1e-5 degree units; each decoded delta is added to them, so every point
        // depends on all the points before it.
        int lat = 0, lng = 0;

        while (index < len) {
            int b, shift = 0, result = 0;
            do {
                // Subtracting 63 gives a 6-bit value: the low five bits are data, and bit 0x20
                // says another chunk follows.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // Undoes the zigzag sign encoding: an odd result is negative, e.g. 3 gives ~(1) = -2
            // and 4 gives 2.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // E.g. a running lat of 123456 becomes 1.23456 degrees.
            poly.add(new LatLng(((double) lat / 1E5), ((double) lng / 1E5)));
        }

        return poly;
    }
}
