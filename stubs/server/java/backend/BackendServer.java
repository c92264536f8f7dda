/*
 * A stand-in for the app's backend (the REST service behind ApiCalls.BASEURL), which cannot be
 * reached here: a small replacement server on 127.0.0.1 that serves every endpoint the app calls
 * under /api/, with its state in memory (State), seeded from stubs/server/seed.json.
 *
 * Tests: BackendServer.start(0), point the system property ams.baseurl at url() before the app's
 * ApiCalls class loads, reset() per test. Alone: main(port), see the README.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Endpoints the app calls before it has a session: a forced logout code never applies to them. */
    private static final List<String> SIGN_IN = Arrays.asList("account/getcustomerid", "account/login",
            "account/generateloginotp", "account/verifyloginotp", "account/forgotpasswordmobile");
    /** Endpoints whose callers read a logout code from a 200 body ({"Status":false,"Result":"301"}). */
    private static final List<String> BODY_CODES = Arrays.asList("savegeofencedata", "conveyance/facilitation",
            "mobilelogger/addlog", "offlineattandance", "convence", "account/mobilelogout");

    private final HttpServer http;
    private final State state;
    private volatile String forcedCode;

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    /**
     * Starts a server on 127.0.0.1 (port 0 = a free port), seeded from the file named by the system
     * property backend.seed, by default stubs/server/seed.json under the working directory.
     */
    public static BackendServer start(int port) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
        State state = new State(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json")), base + "Images/");
        BackendServer server = new BackendServer(http, state);
        http.createContext("/api/", server::exchange);
        http.createContext("/maps/api/directions/json", ex -> {
            Map<String, String> query = new HashMap<>();
            pairs(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), query);
            send(ex, Directions.route(query));
        });
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL for ApiCalls.BASEURL, e.g. http://127.0.0.1:41234/api/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Back to the seed: all requests, punches, messages, uploads, OTPs and settings forgotten. */
    public void reset() throws Exception {
        synchronized (state) {
            state.reset();
            forcedCode = null;
        }
    }

    /** The OTP last generated for this e-mail (Account/GenerateLoginOtp), or null. */
    public String otpFor(String email) {
        synchronized (state) {
            return state.otps.get(email.trim().toLowerCase(Locale.ROOT));
        }
    }

    /**
     * From now on every request made with a session is answered with this logout code: "301"
     * (forced logout), "302" (password changed) or "303" (session or service expired), as a
     * plain-text body with that HTTP status, or as {"Status":false,"Result":code} in a 200 where
     * the app reads it there. null ends it.
     */
    public void forceLogoutCode(String code) {
        forcedCode = code;
    }

    /** The live UserInfo AppModel settings (SMTP: smtpServer, Port...; Azure_*; AppVersion...); a test may change them. */
    public JSONObject appModel() {
        return state.appModel;
    }

    /** The live seeded record of an employee (flags such as IsGeoFancing, IsAttendanceImage); a test may change it. */
    public JSONObject employee(int userId) {
        return state.employee(userId);
    }

    /**
     * A copy of what the server holds: "employees", "leaves", "ods", "compOffs", "locationRequests",
     * "punches", "tracks", "conveyances", "logs", "geofenceEvents", "feedback", "wishes", "chat",
     * "fcmTokens" or "logouts".
     */
    public JSONArray records(String kind) throws JSONException {
        synchronized (state) {
            return State.array(state.records(kind));
        }
    }

    /** The manager's answer to a location request (GeofenceId); the app has no screen for it. */
    public boolean answerLocationRequest(int geofenceId, boolean accept) throws JSONException {
        synchronized (state) {
            return state.answerLocationRequest(geofenceId, accept);
        }
    }

    /**
     * Serves one request without HTTP, e.g. the other side of a chat or a manager's answer:
     * call("POST", "Userchat/SaveChat", "{...}"). A body starting with { or [ is JSON, else a form.
     * Returns the reply body.
     */
    public String call(String method, String pathAndQuery, String body) throws Exception {
        State.Req r = request(method, pathAndQuery, body == null ? "" : body);
        return answer(r).text();
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        State.Reply reply;
        String raw = ex.getRequestURI().getRawPath().substring("/api/".length())
                + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery());
        try {
            State.Req r = request(ex.getRequestMethod(), raw, read(ex.getRequestBody()));
            String code = forcedCode;
            if (code != null && !SIGN_IN.contains(r.path)) {
                reply = BODY_CODES.contains(r.path) && !code.equals("302")
                        ? State.json(new JSONObject().put("Status", false).put("Result", code))
                        : State.text(Integer.parseInt(code), code);
            } else {
                reply = answer(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = State.text(500, "Server error: " + e);
        }
        System.out.println("[backend] " + ex.getRequestMethod() + " /api/" + raw + " -> " + reply.status);
        send(ex, reply);
    }

    private static void send(HttpExchange ex, State.Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.accessToken != null) {
            ex.getResponseHeaders().set("access-token", reply.accessToken);
        }
        ex.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void pairs(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)).trim().toLowerCase(Locale.ROOT),
                        eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Path (lower case, without /api/ and the trailing blanks of CompOff/Accept ), query and form. */
    private static State.Req request(String method, String pathAndQuery, String body) {
        State.Req r = new State.Req();
        int q = pathAndQuery.indexOf('?');
        String path = decode(q < 0 ? pathAndQuery : pathAndQuery.substring(0, q)).trim();
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1).trim();
        }
        r.method = method.toUpperCase(Locale.ROOT);
        r.path = path.toLowerCase(Locale.ROOT);
        if (q >= 0) {
            pairs(pathAndQuery.substring(q + 1), r.query);
        }
        r.body = body;
        if (!body.trim().startsWith("{") && !body.trim().startsWith("[")) {
            pairs(body, r.form);
        }
        return r;
    }

    private State.Reply answer(State.Req r) throws JSONException {
        synchronized (state) {
            return route(r);
        }
    }

    private State.Reply route(State.Req r) throws JSONException {
        String p = r.path;
        boolean get = r.method.equals("GET");
        boolean post = r.method.equals("POST");
        switch (get ? "GET " + p : post ? "POST " + p : r.method + " " + p) {
            case "GET account/getcustomerid": return state.customerId(r);
            case "POST account/login": return state.login(r);
            case "POST account/generateloginotp": return state.generateOtp(r);
            case "POST account/verifyloginotp": return state.verifyOtp(r);
            case "POST account/forgotpasswordmobile": return state.forgotPassword(r);
            case "POST fcm/register": return state.fcmRegister(r);
            case "GET account/mobilelogout": return state.logout(r);
            case "GET user/userinfo": return state.userInfo(r);
            case "GET employee": return state.profile(r);
            case "GET dashboard/employee": return state.dashboard(r);
            case "GET dashboard/essdashboardcount": return state.counts(r);
            case "POST user/savebirthdaywish": return state.birthdayWish(r);
            case "POST user/profilepicupdate": return state.profilePicture(r);
            case "POST outdoorattendancegps": return state.markAttendance(r, false);
            case "POST outdoorattendancegpsauto": return state.markAttendance(r, true);
            case "POST offlineattandance": return state.offlineAttendance(r);
            case "GET employee/attendanceemployeesbyrmv1": return state.teamForAttendance(r);
            case "GET geofencemapping": return state.geofenceMapping(r);
            case "POST savegeofencedata": return state.geofenceEvents(r);
            case "GET geofencerequest": return state.locationRequests(r);
            case "POST geofencerequest": return state.requestLocation(r);
            case "GET leaveassign/essleavebalance": return state.leaveBalance(r);
            case "POST leaveassign/apply": return state.applyLeave(r);
            case "POST leaveassign/applyupdate": return state.updateLeave(r);
            case "POST leaveassign/cancelleaveapply": return state.endLeave(r, false);
            case "POST leaveassign/withdrawalleaveapply": return state.endLeave(r, true);
            case "GET leaveassign/approval": return state.leaveApprovals(r);
            case "POST leaveassign/response": return state.answerLeave(r);
            case "GET essoutdoorattendancerequest/getallessoutdoorattendancerequest": return state.ownOds(r);
            case "POST essoutdoorattendancerequest": return state.applyOd(r);
            case "POST essoutdoorattendancerequest/canceloutdoorreq": return state.cancelOd(r);
            case "GET essoutdoorattendancerequest/getallessoutdoorattendancereqpending": return state.teamOds(r);
            case "GET essoutdoorattendancerequest/essoutdoorattendanceexport": return state.exportOds(r);
            case "POST essoutdoorattendancerequest/essoutdoorattendancereqrespond": return state.answerOd(r);
            case "GET employee/ddlgetemployeesbyrm": return state.teamSelectList(r);
            case "GET compoff/employee": return state.ownCompOffs(r);
            case "POST compoff/request": return state.requestCompOff(r);
            case "GET compoff/reporting": return state.teamCompOffs(r);
            case "POST compoff/accept": return state.answerCompOff(r, true);
            case "POST compoff/reject": return state.answerCompOff(r, false);
            case "POST convence": return state.legacyConveyance(r);
            case "POST conveyance/facilitation": return state.facilitation(r);
            case "POST conveyance/newpost": return state.newConveyance(r);
            case "GET conveyance/usertrackinglist": return state.trackingList(r);
            case "GET userchat/getuserchatlist": return state.chatPartners(r);
            case "GET userchat/getmsg": return state.chatMessages(r, false);
            case "GET userchat/getasyncmsg": return state.chatMessages(r, true);
            case "POST userchat/savechat": return state.saveChat(r);
            case "POST feedback": return state.feedback(r);
            case "POST mobilelogger/addlog": return state.addLog(r);
            default:
                if (r.method.equals("PUT") && p.startsWith("essoutdoorattendancerequest/")) {
                    return state.updateOd(r);
                }
                if (get && p.startsWith("images/")) {
                    return state.image(r);
                }
                return State.text(404, "No such endpoint: " + r.method + " " + p);
        }
    }

    /** Starts the server alone: main(port), default 8080; prints its URL and the seeded sign-ins. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend replacement listening on " + server.url());
        System.out.println("Start the app with -Dams.baseurl=" + server.url());
        JSONArray people = server.records("employees");
        for (int i = 0; i < people.length(); i++) {
            JSONObject e = people.getJSONObject(i);
            System.out.println("  sign-in " + e.optString("OfficialEmail") + " / " + e.optString("Password")
                    + (e.optInt("ReportingManagerId") == 0 ? "  (reporting manager)" : ""));
        }
        Thread.currentThread().join();
    }
}
