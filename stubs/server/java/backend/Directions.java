/*
 * A stand-in for Google's Directions web service (maps/api/directions/json), which cannot be
 * reached here: served by the backend replacement under /maps/api/directions/json. Its route is
 * the straight line from the request's origin to its destination ("lat,lng" each): one route, one
 * leg, one step, in the reply shape of the real service (routes, legs with distance {text, value in
 * metres}, steps with an encoded polyline), the leg's distance the line's length.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

final class Directions {

    /** The reply to a request with these query values (origin, destination). */
    static State.Reply route(Map<String, String> query) {
        try {
            // Only "lat,lng" pairs are read, and every other query value, such as mode or key, is
            // ignored. The Google service also takes addresses and place IDs.
            double[] from = point(query.get("origin"));
            double[] to = point(query.get("destination"));
            long metres = Math.round(metres(from, to));
            JSONObject distance = new JSONObject().put("value", metres).put("text", metres < 1000 ? metres + " m"
                    : String.format(Locale.ROOT, "%.1f km", metres / 1000.0));
            JSONObject step = new JSONObject().put("distance", distance).put("start_location", location(from))
                    .put("end_location", location(to)).put("polyline", new JSONObject().put("points", encode(from, to)));
            JSONObject leg = new JSONObject().put("distance", distance).put("start_location", location(from))
                    .put("end_location", location(to)).put("steps", new JSONArray().put(step));
            // Legs and steps carry no duration, and the route has no overview_polyline, bounds or
            // summary. The Google service returns all of these.
            return State.json(new JSONObject().put("status", "OK")
                    .put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg)))));
        } catch (Exception e) {
            return new State.Reply(400, "application/json; charset=utf-8",
                    "{\"status\":\"INVALID_REQUEST\",\"routes\":[]}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static double[] point(String latLng) {
        String[] parts = latLng.split(",");
        return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
    }

    private static JSONObject location(double[] p) throws Exception {
        return new JSONObject().put("lat", p[0]).put("lng", p[1]);
    }

    /** The great-circle length in metres (haversine, mean earth radius). */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    /** The encoded polyline of the points: zigzag deltas in 1e-5 degrees, 5-bit chunks offset by 63. */
    private static String encode(double[]... points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            value(lat - lastLat, out);
            value(lng - lastLng, out);
            lastLat = lat;
            lastLng = lng;
        }
        return out.toString();
    }

    private static void value(long delta, StringBuilder out) {
        long v = delta < 0 ? ~(delta << 1) : delta << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }
}
