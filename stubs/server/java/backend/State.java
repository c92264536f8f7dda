/*
 * A stand-in for the app's backend (the REST service behind ApiCalls.BASEURL), which cannot be
 * reached here: the in-memory state of the replacement server and every answer computed from it.
 * The state is seeded from stubs/server/seed.json; BackendServer routes the HTTP requests here.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class State {

    static final String[] STATUS_NAMES = {"Pending", "Approved", "Rejected", "Cancelled", "Withdrawn"};
    private static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter MMM = DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US);
    private static final DateTimeFormatter PRINT = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    /** One request as the server received it; keys of query and form are lower case. */
    static final class Req {
        String method, path, body = "";
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();

        String q(String key) {
            String v = query.get(key.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }

        String f(String key) {
            String v = form.get(key.toLowerCase(Locale.ROOT));
            return v == null ? "" : v;
        }

        JSONObject json() throws JSONException {
            return new JSONObject(body);
        }

        JSONArray array() throws JSONException {
            return new JSONArray(body);
        }
    }

    /** One reply: status, content type, body (text or bytes) and an optional access-token header. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        String accessToken;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    static Reply json(Object value) {
        return new Reply(200, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Reply text(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject result(boolean status, String result) throws JSONException {
        return new JSONObject().put("Status", status).put("Result", result);
    }

    private final Path seedFile;
    private final String imageBase;
    private final Random random = new Random();

    JSONObject company, shift, appModel;
    List<JSONObject> employees, leaveTypes, holidays, notices, geofences, chat, compOffDays, leaves, ods, compOffs,
            locationRequests, punches, tracks, conveyances, logs, geofenceEvents, feedback, wishes, fcmTokens, logouts;
    final Map<String, String> otps = new HashMap<>();
    final Map<Integer, byte[]> images = new HashMap<>();
    private int nextId;

    State(Path seedFile, String imageBase) throws Exception {
        this.seedFile = seedFile;
        this.imageBase = imageBase;
        reset();
    }

    /** Forgets everything and loads the seed again. */
    void reset() throws Exception {
        JSONObject seed = (JSONObject) resolveDates(new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)));
        nextId = 1;
        company = seed.getJSONObject("company");
        shift = seed.getJSONObject("shift");
        appModel = seed.getJSONObject("appModel");
        employees = list(seed.optJSONArray("employees"));
        leaveTypes = list(seed.optJSONArray("leaveTypes"));
        holidays = list(seed.optJSONArray("holidays"));
        holidays.sort(Comparator.comparing(h -> h.optString("Date")));
        notices = list(seed.optJSONArray("notices"));
        geofences = list(seed.optJSONArray("geofences"));
        compOffDays = list(seed.optJSONArray("compOffDays"));
        chat = new ArrayList<>();
        leaves = new ArrayList<>();
        ods = new ArrayList<>();
        compOffs = new ArrayList<>();
        locationRequests = new ArrayList<>();
        punches = new ArrayList<>();
        tracks = new ArrayList<>();
        conveyances = new ArrayList<>();
        logs = new ArrayList<>();
        geofenceEvents = new ArrayList<>();
        feedback = new ArrayList<>();
        wishes = new ArrayList<>();
        fcmTokens = new ArrayList<>();
        logouts = new ArrayList<>();
        otps.clear();
        images.clear();
        for (JSONObject n : notices) {
            n.put("NoticeBoardId", id());
        }
        for (JSONObject m : list(seed.optJSONArray("chat"))) {
            chat.add(m.put("Chatid", id()).put("Delivered", true));
        }
        for (JSONObject l : list(seed.optJSONArray("leaves"))) {
            JSONObject leave = newLeave(l, l.getInt("EmployeeId"));
            leave.put("Status", l.optInt("Status"));
            if (leave.getInt("Status") != 0) {
                leave.put("RespondedById", rmId(employee(leave.getInt("EmployeeId")))).put("RespondedOn", now());
            }
            leaves.add(leave);
        }
        for (JSONObject o : list(seed.optJSONArray("ods"))) {
            ods.add(newOd(o, o.getInt("EmployeeId")).put("Status", o.optInt("Status")));
        }
        for (JSONObject r : list(seed.optJSONArray("locationRequests"))) {
            locationRequests.add(newLocationRequest(r));
        }
        for (JSONObject p : list(seed.optJSONArray("punches"))) {
            JSONObject e = employee(p.getInt("UserId"));
            punch(e, e.getInt("UserId"), p.getString("At"), p.optString("Latitude"), p.optString("Longitude"),
                    p.optString("Address"), "", "Mobile", false);
        }
    }

    List<JSONObject> records(String kind) {
        switch (kind) {
            case "employees": return employees;
            case "leaves": return leaves;
            case "ods": return ods;
            case "compOffs": return compOffs;
            case "locationRequests": return locationRequests;
            case "punches": return punches;
            case "tracks": return tracks;
            case "conveyances": return conveyances;
            case "logs": return logs;
            case "geofenceEvents": return geofenceEvents;
            case "feedback": return feedback;
            case "wishes": return wishes;
            case "chat": return chat;
            case "fcmTokens": return fcmTokens;
            case "logouts": return logouts;
            default: throw new IllegalArgumentException("No records called " + kind);
        }
    }

    private int id() {
        return nextId++;
    }

    // ------------------------------------------------------------------ helpers

    private static List<JSONObject> list(JSONArray array) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    static JSONArray array(List<JSONObject> records) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject r : records) {
            out.put(new JSONObject(r.toString()));
        }
        return out;
    }

    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?(T.*)?");
    private static final Pattern YEAR_TODAY = Pattern.compile("(\\d{4})-today(T.*)?");

    /** Replaces the seed's relative dates ("today-3", "today+1T10:00:00", "1992-today") by real ones. */
    private static Object resolveDates(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                o.put(k, resolveDates(o.get(k)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                a.put(i, resolveDates(a.get(i)));
            }
        } else if (value instanceof String) {
            LocalDate today = LocalDate.now();
            Matcher m = TODAY.matcher((String) value);
            if (m.matches()) {
                LocalDate d = today.plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", "")));
                return d + (m.group(2) == null ? "" : m.group(2));
            }
            m = YEAR_TODAY.matcher((String) value);
            if (m.matches()) {
                int year = Integer.parseInt(m.group(1));
                LocalDate d = YearMonth.of(year, today.getMonth()).atDay(Math.min(today.getDayOfMonth(),
                        YearMonth.of(year, today.getMonth()).lengthOfMonth()));
                return d + (m.group(2) == null ? "" : m.group(2));
            }
        }
        return value;
    }

    private static final List<DateTimeFormatter> DATE_TIMES = formatters(
            "yyyy-MM-dd'T'HH:mm:ss[.SSS][.SS][.S]", "yyyy-MM-dd HH:mm:ss[.SSS][.SS][.S]", "yyyy-M-d'T'H:m[:s]",
            "yyyy-M-d H:m[:s]", "yyyy-MM-dd hh:mm[:ss] a", "dd-MM-yyyy HH:mm[:ss]", "dd/MM/yyyy HH:mm[:ss]",
            "M/d/yyyy H:mm[:ss]", "M/d/yyyy h:mm[:ss] a", "dd-MMM-yyyy HH:mm[:ss]", "dd MMM yyyy HH:mm[:ss]",
            "dd MMM yyyy hh:mm[:ss] a", "MMM dd, yyyy hh:mm[:ss] a", "MMM d, yyyy HH:mm[:ss]");
    private static final List<DateTimeFormatter> DATES = formatters(
            "yyyy-M-d", "M/d/yyyy", "MMM d, yyyy", "MMM d,yyyy", "d MMM yyyy", "d MMM, yyyy", "d-M-yyyy",
            "d-MMM-yyyy", "EEE, MMM d, yyyy", "EEE MMM d yyyy", "d/M/yyyy");

    private static List<DateTimeFormatter> formatters(String... patterns) {
        List<DateTimeFormatter> out = new ArrayList<>();
        for (String p : patterns) {
            out.add(new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.US));
        }
        return out;
    }

    /** A date and time in any of the forms the app sends, or null. */
    static LocalDateTime dateTime(String s) {
        s = s == null ? "" : s.trim();
        for (DateTimeFormatter f : DATE_TIMES) {
            try {
                TemporalAccessor t = f.parse(s);
                return LocalDateTime.of(LocalDate.from(t), LocalTime.from(t));
            } catch (RuntimeException ignored) {
                // next form
            }
        }
        return null;
    }

    /** A calendar day in any of the forms the app sends (with or without a time), or null. */
    static LocalDate day(String s) {
        LocalDateTime t = dateTime(s);
        if (t != null) {
            return t.toLocalDate();
        }
        s = s == null ? "" : s.trim();
        if (s.contains("T")) {
            s = s.substring(0, s.indexOf('T'));
        }
        for (DateTimeFormatter f : DATES) {
            try {
                return LocalDate.from(f.parse(s));
            } catch (RuntimeException ignored) {
                // next form
            }
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now().format(DT);
    }

    private static String iso(LocalDate d) {
        return d + "T00:00:00";
    }

    private static String isoText(String day) {
        return day.isEmpty() ? "" : day + "T00:00:00";
    }

    private static int toInt(String s, int otherwise) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static boolean yes(Object v) {
        String s = String.valueOf(v);
        return s.equalsIgnoreCase("true") || s.equals("1");
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void tag(StringBuilder sb, String name, Object value) {
        sb.append('<').append(name).append('>').append(xml(String.valueOf(value))).append("</").append(name).append('>');
    }

    // ------------------------------------------------------------------ people

    JSONObject employee(int userId) {
        for (JSONObject e : employees) {
            if (e.optInt("UserId") == userId) {
                return e;
            }
        }
        return null;
    }

    private JSONObject employee(String userId) {
        return employee(toInt(userId, -1));
    }

    private JSONObject byDevice(String deviceId) {
        int d = toInt(deviceId, -1);
        for (JSONObject e : employees) {
            if (e.optInt("EmployeeDeviceId") == d) {
                return e;
            }
        }
        return null;
    }

    JSONObject byEmail(String email) {
        for (JSONObject e : employees) {
            if (e.optString("OfficialEmail").equalsIgnoreCase(email.trim())) {
                return e;
            }
        }
        return null;
    }

    private static String name(JSONObject e) {
        return e == null ? "" : (e.optString("FirstName") + " " + e.optString("LastName")).trim();
    }

    private static int rmId(JSONObject e) {
        return e == null ? 0 : e.optInt("ReportingManagerId");
    }

    private List<JSONObject> team(int managerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : employees) {
            if (managerId > 0 && e.optInt("ReportingManagerId") == managerId) {
                out.add(e);
            }
        }
        return out;
    }

    private boolean inTeam(int managerId, int userId) {
        return managerId > 0 && rmId(employee(userId)) == managerId;
    }

    private String imageUrl(JSONObject e) {
        return images.containsKey(e.optInt("UserId")) ? imageBase + e.optInt("UserId") + ".jpg" : "";
    }

    private boolean weekOff(LocalDate d) {
        JSONArray days = shift.optJSONArray("WeekOff");
        for (int i = 0; days != null && i < days.length(); i++) {
            if (d.getDayOfWeek() == DayOfWeek.valueOf(days.optString(i).toUpperCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject holiday(LocalDate d) {
        for (JSONObject h : holidays) {
            if (h.optString("Date").equals(d.toString())) {
                return h;
            }
        }
        return null;
    }

    /** The approved full- or half-day leave of an employee covering a day, or null. */
    private JSONObject leaveOn(int userId, LocalDate d) {
        for (JSONObject l : leaves) {
            if (l.optInt("EmployeeId") == userId && l.optInt("Status") == 1 && !l.optBoolean("IsshortLeave")
                    && covers(l, d)) {
                return l;
            }
        }
        return null;
    }

    private static boolean covers(JSONObject r, LocalDate d) {
        return !d.isBefore(LocalDate.parse(r.optString("From"))) && !d.isAfter(LocalDate.parse(r.optString("Upto")));
    }

    private static boolean overlaps(JSONObject r, LocalDate from, LocalDate upto) {
        return !upto.isBefore(LocalDate.parse(r.optString("From"))) && !from.isAfter(LocalDate.parse(r.optString("Upto")));
    }

    // ------------------------------------------------------------------ account

    Reply customerId(Req r) throws JSONException {
        return json(byEmail(r.q("email")) == null ? result(false, "Email is not registered")
                : result(true, company.getString("CustomerToken")));
    }

    Reply login(Req r) throws JSONException {
        JSONObject e = byEmail(r.f("LoginId"));
        if (e == null || !e.optString("Password").equals(r.f("Password"))) {
            return json(result(false, "Invalid email or password"));
        }
        return session(e);
    }

    private Reply session(JSONObject e) throws JSONException {
        JSONObject body = result(true, "Login successful").put("UserId", e.getInt("UserId"))
                .put("Cookie", "session=" + Long.toHexString(random.nextLong()))
                .put("CookieToken", Long.toHexString(random.nextLong()))
                .put("UserName", name(e)).put("DesignationName", e.optString("DesignationName"))
                .put("EmployeeImage", e.optString("EmployeeImage"))
                .put("ReportingManagerName", name(employee(rmId(e))))
                .put("FirstName", e.optString("FirstName")).put("LastName", e.optString("LastName"))
                .put("OfficialEmail", e.optString("OfficialEmail"));
        Reply reply = json(body);
        reply.accessToken = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        return reply;
    }

    Reply generateOtp(Req r) throws JSONException {
        JSONObject e = byEmail(r.f("email"));
        if (e == null) {
            return json(result(false, "Email is not registered"));
        }
        String otp = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        otps.put(e.getString("OfficialEmail").toLowerCase(Locale.ROOT), otp);
        System.out.println("[backend] OTP for " + e.getString("OfficialEmail") + ": " + otp);
        return json(result(true, "OTP sent to " + e.getString("OfficialEmail")));
    }

    Reply verifyOtp(Req r) throws JSONException {
        JSONObject e = byEmail(r.f("email"));
        String key = e == null ? "" : e.getString("OfficialEmail").toLowerCase(Locale.ROOT);
        if (e == null || !r.f("Otp").trim().equals(otps.get(key))) {
            return json(result(false, "Invalid OTP"));
        }
        otps.remove(key);
        return session(e);
    }

    Reply forgotPassword(Req r) throws JSONException {
        JSONObject e = byEmail(r.f("email"));
        return json(e == null ? result(false, "Email is not registered")
                : result(true, "Password reset link sent to " + e.getString("OfficialEmail")));
    }

    Reply fcmRegister(Req r) throws JSONException {
        fcmTokens.add(new JSONObject().put("UserId", r.f("UserId")).put("UserToken", r.f("UserToken")).put("At", now()));
        return json(result(true, "Token saved"));
    }

    Reply logout(Req r) throws JSONException {
        logouts.add(new JSONObject().put("UserId", r.q("userid")).put("At", now()));
        return json(result(true, "Logged out"));
    }

    // ------------------------------------------------------------------ user, profile, dashboard

    Reply userInfo(Req r) throws JSONException {
        JSONObject e = employee(r.q("id"));
        if (e == null) {
            return text(404, "User not found");
        }
        JSONObject rm = employee(rmId(e));
        boolean manager = !team(e.getInt("UserId")).isEmpty();
        boolean onLeave = leaveOn(e.getInt("UserId"), LocalDate.now()) != null;
        JSONObject app = new JSONObject(appModel.toString())
                .put("IsAttendanceImage", e.optBoolean("IsAttendanceImage"))
                .put("IsStart", e.optBoolean("IsStart", appModel.optBoolean("IsStart"))) // a legacy conveyance running
                .put("IsLeave", onLeave)
                .put("ReportingManagerName", name(rm))
                .put("ReportingManagerEmail", rm == null ? "" : rm.optString("OfficialEmail"));
        JSONObject o = new JSONObject()
                .put("IsMobileLogin", e.optBoolean("IsMobileLogin", true))
                .put("UserId", e.getInt("UserId"));
        for (String k : new String[]{"FirstName", "LastName", "OfficialEmail", "PhoneNo1", "ResidentialAddress", "Gender",
                "EmployeeId", "Dob", "Pan", "BranchName", "DepartmentName", "DesignationName", "GradeId", "GradeName",
                "RoleName"}) {
            o.put(k, e.optString(k));
        }
        return json(o.put("IsAdmin", e.optString("IsAdmin", "false"))
                .put("EmployeeImage", imageUrl(e))
                .put("EmployeeDeviceId", e.optInt("EmployeeDeviceId"))
                .put("BranchId", e.optInt("BranchId")).put("CompanyId", company.optInt("CompanyId"))
                .put("CompanyName", company.optString("CompanyName")).put("TimeZone", company.optString("TimeZone"))
                .put("DepartmentId", e.optInt("DepartmentId")).put("DesignationId", e.optInt("DesignationId"))
                .put("RoleId", e.optInt("RoleId")).put("WizardStatus", 0).put("TotalWizardStatus", 0)
                .put("CompanyCreationDate", company.optString("CompanyCreationDate"))
                .put("IsExistsReportingMngr", rm != null)
                // MoreActivity reads the manager's name here, MainActivity in AppModel
                .put("ReportingManagerName", name(rm))
                .put("IsReportingmanager", manager).put("IsSupervisor", manager)
                .put("IsAttendanceMark", e.optBoolean("IsAttendanceMark", true))
                .put("IsUserConveyance", e.optBoolean("IsUserConveyance", true))
                .put("IsConveyance", e.optBoolean("IsConveyance", true))
                .put("IsGeoFancing", e.optBoolean("IsGeoFancing"))
                .put("GeoFenceSyncTime", e.optInt("GeoFenceSyncTime", 15))
                .put("IsMarkAttInGeofence", e.optBoolean("IsMarkAttInGeofence"))
                .put("IsGeoFenceRequested", e.optBoolean("IsGeoFenceRequested", true))
                .put("IsGeoFenceRequestedLimit", e.optInt("IsGeoFenceRequestedLimit", 5))
                .put("IsLeave", onLeave)
                .put("editprofilepic", e.optBoolean("editprofilepic", true))
                .put("keyname", e.optString("keyname"))
                .put("AppModel", app));
    }

    Reply profile(Req r) throws JSONException {
        JSONObject e = employee(r.q("id"));
        if (e == null) {
            return text(404, "User not found");
        }
        JSONObject o = new JSONObject(e.toString());
        o.remove("Password");
        o.remove("Leaves");
        JSONObject rm = employee(rmId(e));
        return json(o.put("EmployeeImage", imageUrl(e))
                .put("ReportingManagerName", name(rm))
                .put("ReportingManagerEmail", rm == null ? "" : rm.optString("OfficialEmail"))
                .put("RMEmpId", rm == null ? "" : rm.optString("EmployeeId"))
                .put("ShiftName", shift.optString("ShiftName")).put("ShiftGroupName", shift.optString("ShiftName"))
                .put("CompanyName", company.optString("CompanyName"))
                .put("IsMobileLogin", e.optBoolean("IsMobileLogin", true))
                .put("IsAttendanceImage", e.optBoolean("IsAttendanceImage")));
    }

    Reply dashboard(Req r) throws JSONException {
        JSONObject e = employee(r.q("employeeId"));
        LocalDate asked = day(r.q("currentDate"));
        YearMonth month = YearMonth.from(asked == null ? LocalDate.now() : asked);
        JSONArray stats = new JSONArray();
        for (int d = 1; e != null && d <= month.lengthOfMonth(); d++) {
            stats.put(dayStats(e, month.atDay(d)));
        }
        JSONArray hol = new JSONArray();
        for (JSONObject h : holidays) {
            LocalDate d = LocalDate.parse(h.getString("Date"));
            hol.put(new JSONObject().put("HolidayDate", iso(d)).put("Name", h.getString("Name"))
                    .put("HolidayDay", d.getDayOfWeek().getDisplayName(java.time.format.TextStyle.FULL, Locale.US)));
        }
        JSONArray notes = new JSONArray();
        for (JSONObject n : notices) {
            notes.put(new JSONObject().put("NoticeBoardId", n.optString("NoticeBoardId")).put("Title", n.optString("Title"))
                    .put("Description", n.optString("Description")).put("CreatedById", "1")
                    .put("CreatedByName", n.optString("CreatedByName")).put("CreatedDatetime", n.optString("CreatedDatetime"))
                    .put("UpdatedById", "1").put("UpdatedByName", n.optString("CreatedByName"))
                    .put("UpdatedDatetime", n.optString("CreatedDatetime")).put("IsViewOnWeb", "true"));
        }
        JSONArray birthdays = new JSONArray();
        LocalDate today = LocalDate.now();
        for (JSONObject b : employees) {
            LocalDate dob = day(b.optString("Dob"));
            if (dob != null && dob.getMonth() == today.getMonth() && dob.getDayOfMonth() == today.getDayOfMonth()) {
                birthdays.put(new JSONObject().put("EmployeeName", name(b)).put("DesignationName", b.optString("DesignationName"))
                        .put("EmployeeImage", imageUrl(b)).put("UserId", b.getInt("UserId")));
            }
        }
        JSONArray shifts = new JSONArray().put(new JSONObject().put("ShiftId", shift.optInt("ShiftId"))
                .put("ShiftName", shift.optString("ShiftName")).put("InTime", shift.optString("InTime"))
                .put("OutTime", shift.optString("OutTime")));
        return json(new JSONObject().put("MonthlyStats", stats).put("PublicHolidays", hol).put("NoticeBoards", notes)
                .put("TodayBirthdays", birthdays).put("EmpShiftDetails", shifts));
    }

    /** One calendar cell: punches (or an approved OD), leave, holiday and week-off of the day. */
    private JSONObject dayStats(JSONObject e, LocalDate d) throws JSONException {
        int userId = e.getInt("UserId");
        LocalDate today = LocalDate.now();
        List<LocalDateTime> times = punchTimes(userId, d);
        String in = "00:00";
        String out = "00:00";
        if (!times.isEmpty()) {
            in = times.get(0).format(HM);
            out = times.size() > 1 ? times.get(times.size() - 1).format(HM) : d.isBefore(today) ? "NOP" : "00:00";
        } else {
            for (JSONObject od : ods) {
                if (od.optInt("EmployeeId") == userId && od.optInt("Status") == 1 && covers(od, d)) {
                    boolean full = od.optBoolean("IsFullDay") || od.optString("InTime").isEmpty();
                    in = full ? shift.optString("InTime") : od.optString("InTime");
                    out = full ? shift.optString("OutTime") : od.optString("OutTime");
                }
            }
        }
        boolean present = !in.equals("00:00");
        JSONObject leave = leaveOn(userId, d);
        JSONObject h = holiday(d);
        return new JSONObject().put("AttendanceDate", iso(d)).put("Id", String.valueOf(d.getDayOfMonth()))
                .put("InTime", in).put("OutTime", out)
                .put("IsLate", present && in.compareTo(shift.optString("LateAfter", shift.optString("InTime"))) > 0)
                .put("IsPresent", present).put("Ispubholiday", h != null).put("IsweekOff", weekOff(d))
                .put("Onleave", leave != null).put("Halfleave", leave != null && leave.optBoolean("IsHalfDay"))
                .put("IsProcessed", d.isBefore(today)).put("PublicHolidayName", h == null ? "" : h.optString("Name"))
                .put("temp", "");
    }

    private List<LocalDateTime> punchTimes(int userId, LocalDate d) {
        List<LocalDateTime> out = new ArrayList<>();
        for (JSONObject p : punches) {
            LocalDateTime t = LocalDateTime.parse(p.optString("At"), DT);
            if (p.optInt("UserId") == userId && t.toLocalDate().equals(d)) {
                out.add(t);
            }
        }
        out.sort(null);
        return out;
    }

    Reply counts(Req r) throws JSONException {
        int userId = toInt(r.q("employeeId"), -1);
        int myLeave = 0, myOd = 0, myComp = 0, myConv = 0, leave = 0, od = 0, comp = 0, conv = 0;
        for (JSONObject l : leaves) {
            if (l.optInt("Status") == 0) {
                myLeave += l.optInt("EmployeeId") == userId ? 1 : 0;
                leave += inTeam(userId, l.optInt("EmployeeId")) ? 1 : 0;
            }
        }
        for (JSONObject o : ods) {
            if (o.optInt("Status") == 0) {
                myOd += o.optInt("EmployeeId") == userId ? 1 : 0;
                od += inTeam(userId, o.optInt("EmployeeId")) ? 1 : 0;
            }
        }
        for (JSONObject c : compOffs) {
            if (c.optInt("Status") == 0) {
                myComp += c.optInt("UserId") == userId ? 1 : 0;
                comp += inTeam(userId, c.optInt("UserId")) ? 1 : 0;
            }
        }
        for (JSONObject t : conveyances) {
            if (t.optString("Kind").equals("Trip")) {
                myConv += t.optInt("UserId") == userId ? 1 : 0;
                conv += inTeam(userId, t.optInt("UserId")) ? 1 : 0;
            }
        }
        return json(new JSONObject().put("Myleavecount", myLeave).put("Myoutdoorcount", myOd).put("Mycompoffcount", myComp)
                .put("Myconveyancecount", myConv).put("LeaveCount", leave).put("OutdoorCount", od).put("CompoffCount", comp)
                .put("ConveyanceCount", conv));
    }

    Reply birthdayWish(Req r) throws JSONException {
        JSONObject b = r.json();
        wishes.add(new JSONObject().put("CreatedById", b.optInt("CreatedById")).put("UserId", b.optInt("UserId"))
                .put("Message", b.optString("Message")).put("At", now()));
        return json(result(true, "Your wishes have been sent"));
    }

    Reply profilePicture(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject e = employee(b.optInt("userid"));
        try {
            images.put(e.getInt("UserId"), Base64.getMimeDecoder().decode(b.optString("image")));
        } catch (RuntimeException ex) {
            return json(JSONObject.quote("The image could not be read"));
        }
        return json(new JSONObject().put("Status", true).put("Result", "Image updated"));
    }

    Reply image(Req r) {
        String file = r.path.substring(r.path.lastIndexOf('/') + 1);
        byte[] bytes = images.get(toInt(file.replace(".jpg", ""), -1));
        return bytes == null ? text(404, "No image") : new Reply(200, "image/jpeg", bytes);
    }

    // ------------------------------------------------------------------ attendance

    Reply markAttendance(Req r, boolean auto) throws JSONException {
        JSONObject e = byDevice(r.f("EmployeeDeviceId"));
        if (e == null) {
            return auto ? json(result(false, "Employee not found")) : text(202, "Employee not found");
        }
        int by = auto ? e.getInt("UserId") : toInt(r.f("Createdbyid"), -1);
        String refused = null;
        if (by != e.getInt("UserId") && by != rmId(e)) {
            refused = "You are not allowed to mark attendance for this employee";
        } else if (leaveOn(e.getInt("UserId"), LocalDate.now()) != null) {
            refused = "You are on leave today";
        } else {
            for (JSONObject p : punches) {
                if (p.optInt("UserId") == e.getInt("UserId")
                        && Duration.between(LocalDateTime.parse(p.getString("At"), DT), LocalDateTime.now()).getSeconds() < 60) {
                    refused = "Attendance already marked";
                }
            }
        }
        if (refused != null) {
            return auto ? json(result(false, refused)) : text(202, refused);
        }
        punch(e, by, now(), r.f("Latitude"), r.f("Longitude"), r.f("Address"), r.f("GeoFenceId"), auto ? "Auto" : "Mobile",
                !r.f("Image").isEmpty());
        return auto ? json(result(true, "Attendance marked")) : text(200, "Attendance marked");
    }

    private void punch(JSONObject e, int by, String at, String lat, String lng, String address, String geofenceId,
                       String via, boolean image) throws JSONException {
        JSONObject p = new JSONObject().put("Id", id()).put("UserId", e.getInt("UserId"))
                .put("EmployeeDeviceId", e.optInt("EmployeeDeviceId")).put("CreatedById", by).put("At", at)
                .put("Latitude", lat).put("Longitude", lng).put("Address", address.trim()).put("GeoFenceId", geofenceId)
                .put("Via", via).put("Image", image);
        punches.add(p);
        track(e.getInt("UserId"), lat, lng, address, at, "Attendance");
    }

    Reply offlineAttendance(Req r) throws JSONException {
        JSONArray rows = r.array();
        int saved = 0;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            JSONObject e = row == null ? null : byDevice(row.optString("employeeDeviceId"));
            if (e != null) {
                LocalDateTime at = dateTime(row.optString("attendanceDatetime"));
                punch(e, e.getInt("UserId"), (at == null ? LocalDateTime.now() : at).truncatedTo(ChronoUnit.SECONDS).format(DT),
                        row.optString("latitude"), row.optString("longitude"), "", row.optString("GeoFenceId"), "Offline", false);
                saved++;
            }
        }
        return json(saved == 0 && rows.length() > 0 ? result(false, "No attendance record could be matched to an employee")
                : result(true, saved + " attendance records synced"));
    }

    Reply teamForAttendance(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject e : team(toInt(r.q("reportingManagerId"), -1))) {
            out.put(new JSONObject().put("userid", e.getInt("UserId")).put("username", name(e))
                    .put("isattendanceimage", e.optBoolean("IsAttendanceImage"))
                    .put("EmployeeDeviceId", e.optInt("EmployeeDeviceId")));
        }
        return json(out);
    }

    // ------------------------------------------------------------------ geofences and location requests

    Reply geofenceMapping(Req r) throws JSONException {
        int userId = toInt(r.q("id"), -1);
        StringBuilder sb = new StringBuilder();
        int mapping = 1;
        for (JSONObject g : geofences) {
            JSONArray users = g.optJSONArray("UserIds");
            for (int i = 0; users != null && i < users.length(); i++) {
                if (users.optInt(i) == userId) {
                    sb.append("<row>");
                    tag(sb, "GeofenceMappingId", mapping++);
                    tag(sb, "GeofenceId", g.optInt("GeofenceId"));
                    tag(sb, "LocationName", g.optString("LocationName"));
                    tag(sb, "Address", g.optString("Address"));
                    tag(sb, "Latitude", g.optDouble("Latitude"));
                    tag(sb, "Longitude", g.optDouble("Longitude"));
                    tag(sb, "IsDeleted", 0);
                    tag(sb, "CreatedById", 1);
                    tag(sb, "Radius", g.optInt("Radius", 200));
                    sb.append("</row>");
                }
            }
        }
        return json(new JSONObject().put("GeofenceList", sb.toString()));
    }

    Reply geofenceEvents(Req r) throws JSONException {
        for (JSONObject row : list(r.array())) {
            geofenceEvents.add(row.put("ReceivedAt", now()));
        }
        return json(result(true, "saved"));
    }

    Reply locationRequests(Req r) throws JSONException {
        int userId = toInt(r.q("Id"), -1);
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject l : locationRequests) {
            if (l.optInt("CreatedById") == userId) {
                own.add(l);
            }
        }
        JSONArray out = new JSONArray();
        for (JSONObject l : own) {
            out.put(new JSONObject(l.toString()).put("TotalCount", own.size()));
        }
        return json(out);
    }

    Reply requestLocation(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject e = employee(b.optString("CreatedById"));
        if (e == null) {
            return text(400, "Employee not found");
        }
        int limit = e.optInt("IsGeoFenceRequestedLimit", 5);
        int used = 0;
        for (JSONObject l : locationRequests) {
            used += l.optInt("CreatedById") == e.getInt("UserId") && l.optInt("RequestStatus") <= 1 ? 1 : 0;
        }
        if (used >= limit) {
            return text(400, "You can request at most " + limit + " locations");
        }
        locationRequests.add(newLocationRequest(b));
        return json(result(true, "Location request saved"));
    }

    private JSONObject newLocationRequest(JSONObject b) throws JSONException {
        JSONObject e = employee(b.optString("CreatedById"));
        String state = b.optString("State");
        String city = b.optString("City");
        return new JSONObject().put("GeofenceId", id()).put("State", toInt(state, 0)).put("City", toInt(city, 0))
                .put("StateName", b.optString("StateName", toInt(state, -1) < 0 ? state : ""))
                .put("CityName", b.optString("CityName", toInt(city, -1) < 0 ? city : ""))
                .put("LocationName", b.optString("LocationName")).put("Address", b.optString("Address"))
                .put("Latitude", b.optString("Latitude")).put("Longitude", b.optString("Longitude"))
                .put("IsDeleted", false).put("CreatedById", e.getInt("UserId")).put("CreatedByName", name(e))
                .put("CreatedDatetime", now()).put("TotalCount", 0).put("RequestStatus", 0)
                .put("RequestStatusName", "Pending").put("Remark", b.optString("Remark")).put("Status", true)
                .put("Result", "");
    }

    /** The manager's answer to a location request (the app has no screen for it); an accepted one becomes a geofence. */
    boolean answerLocationRequest(int geofenceId, boolean accept) throws JSONException {
        for (JSONObject l : locationRequests) {
            if (l.optInt("GeofenceId") == geofenceId && l.optInt("RequestStatus") == 0) {
                l.put("RequestStatus", accept ? 1 : 2).put("RequestStatusName", accept ? "Approved" : "Rejected");
                if (accept) {
                    geofences.add(new JSONObject().put("GeofenceId", geofenceId).put("LocationName", l.optString("LocationName"))
                            .put("Address", l.optString("Address")).put("Latitude", toDouble(l.optString("Latitude")))
                            .put("Longitude", toDouble(l.optString("Longitude"))).put("Radius", 200)
                            .put("UserIds", new JSONArray().put(l.optInt("CreatedById"))));
                }
                return true;
            }
        }
        return false;
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ leave

    private JSONObject leaveType(int id) {
        for (JSONObject t : leaveTypes) {
            if (t.optInt("LeaveTypeId") == id) {
                return t;
            }
        }
        return null;
    }

    private double leaveDays(JSONObject type, LocalDate from, LocalDate upto, boolean half) {
        if (type.optBoolean("IsshortLeave")) {
            return 1;
        }
        double days = 0;
        for (LocalDate d = from; !d.isAfter(upto); d = d.plusDays(1)) {
            days += weekOff(d) || holiday(d) != null ? 0 : 1;
        }
        return half ? days / 2 : days;
    }

    /** Total, availed and pending days of one leave type for one employee. */
    private double[] balance(JSONObject e, JSONObject type) {
        int typeId = type.optInt("LeaveTypeId");
        JSONObject own = e.optJSONObject("Leaves");
        double total = own != null && own.has(String.valueOf(typeId)) ? own.optDouble(String.valueOf(typeId))
                : type.optDouble("TotalLeave", 0);
        if (type.optBoolean("IsCompOff")) {
            for (JSONObject c : compOffs) {
                total += c.optInt("UserId") == e.optInt("UserId") && c.optInt("Status") == 1 && c.optString("Mode").equals("0") ? 1 : 0;
            }
        }
        double availed = 0, pending = 0;
        for (JSONObject l : leaves) {
            if (l.optInt("EmployeeId") == e.optInt("UserId") && l.optInt("LeaveTypeId") == typeId) {
                availed += l.optInt("Status") == 1 ? l.optDouble("Days") : 0;
                pending += l.optInt("Status") == 0 ? l.optDouble("Days") : 0;
            }
        }
        return new double[]{total, availed, pending};
    }

    Reply leaveBalance(Req r) throws JSONException {
        JSONObject e = employee(r.q("userId"));
        JSONArray out = new JSONArray();
        int row = 1;
        for (JSONObject t : e == null ? new ArrayList<JSONObject>() : leaveTypes) {
            double[] b = balance(e, t);
            StringBuilder data = new StringBuilder();
            for (JSONObject l : leaves) {
                if (l.optInt("EmployeeId") == e.getInt("UserId") && l.optInt("LeaveTypeId") == t.optInt("LeaveTypeId")) {
                    leaveData(data, l, t);
                }
            }
            StringBuilder comp = new StringBuilder();
            for (JSONObject c : compOffs) {
                if (t.optBoolean("IsCompOff") && c.optInt("UserId") == e.getInt("UserId") && c.optInt("Status") == 1
                        && c.optString("Mode").equals("0")) {
                    LocalDate given = LocalDateTime.parse(c.getString("RespondedOn"), DT).toLocalDate();
                    comp.append("<Data>");
                    tag(comp, "CompOffDate", LocalDate.parse(c.getString("Date")).format(MMM));
                    tag(comp, "GivenDate", given.format(MMM));
                    tag(comp, "ExpiredOn", given.plusMonths(3).format(MMM));
                    comp.append("</Data>");
                }
            }
            out.put(new JSONObject().put("LeaveTypeId", t.optInt("LeaveTypeId")).put("LeaveName", t.optString("LeaveName"))
                    .put("ShortName", t.optString("ShortName")).put("TotalLeave", b[0]).put("Availed", b[1])
                    .put("LeaveBalance", b[0] - b[1]).put("PendingApproval", b[2]).put("IsCompOff", t.optBoolean("IsCompOff"))
                    .put("AuthorizePersonRemark", "").put("CanCancelbyUser", t.optBoolean("CanCancelbyUser", true))
                    .put("CreatedById", e.getInt("UserId")).put("EmployeeId", e.getInt("UserId")).put("FromDate", "")
                    .put("UptoDate", "").put("HalfDayType", 0).put("IsHalfDay", false)
                    .put("IsshortLeave", t.optBoolean("IsshortLeave")).put("LeaveRequestId", 0).put("Remarks", "")
                    .put("Result", "").put("RowNum", row++).put("ShortLeaveStartTime", "").put("Status", true)
                    .put("LeaveData", data.toString()).put("CompoffData", comp.toString()));
        }
        return json(out);
    }

    private void leaveData(StringBuilder sb, JSONObject l, JSONObject t) {
        int status = l.optInt("Status");
        sb.append("<Data>");
        tag(sb, "LeaveRequestId", l.optInt("LeaveRequestId"));
        tag(sb, "RespondedBy", name(employee(l.optInt("RespondedById"))));
        tag(sb, "FromDate", LocalDate.parse(l.optString("From")).format(MMM));
        tag(sb, "UptoDate", LocalDate.parse(l.optString("Upto")).format(MMM));
        tag(sb, "LeaveType", t.optString("LeaveName"));
        tag(sb, "LeaveTypeId", t.optInt("LeaveTypeId"));
        tag(sb, "ShortName", t.optString("ShortName"));
        tag(sb, "Remarks", l.optString("Remarks"));
        tag(sb, "AuthorizePersonRemark", l.optString("AuthorizePersonRemark"));
        tag(sb, "CreatedDatetime", l.optString("Created"));
        tag(sb, "RespondedOn", l.optString("RespondedOn"));
        tag(sb, "Status", status);
        tag(sb, "StatusName", STATUS_NAMES[status]);
        tag(sb, "IsHalfDay", l.optBoolean("IsHalfDay") ? 1 : 0);
        tag(sb, "HalfDayType", l.optString("HalfDayType"));
        tag(sb, "HalfDayTypeId", l.optString("HalfDayType"));
        tag(sb, "CanCancelbyUser", t.optBoolean("CanCancelbyUser", true) && status <= 1 ? 1 : 0);
        tag(sb, "ShortLeaveStartTime", l.optString("ShortLeaveStartTime"));
        tag(sb, "IsshortLeave", l.optBoolean("IsshortLeave") ? 1 : 0);
        sb.append("</Data>");
    }

    private JSONObject newLeave(JSONObject b, int employeeId) throws JSONException {
        JSONObject t = leaveType(toInt(b.optString("LeaveTypeId"), -1));
        LocalDate from = day(b.optString("FromDate"));
        LocalDate upto = day(b.optString("UptoDate"));
        boolean shortLeave = t != null && t.optBoolean("IsshortLeave");
        boolean half = !shortLeave && yes(b.opt("IsHalfDay"));
        String now = now();
        return new JSONObject().put("LeaveRequestId", id()).put("EmployeeId", employeeId)
                .put("LeaveTypeId", t == null ? 0 : t.optInt("LeaveTypeId")).put("From", String.valueOf(from))
                .put("Upto", String.valueOf(upto)).put("Remarks", b.optString("Remarks")).put("IsHalfDay", half)
                .put("HalfDayType", b.optString("HalfDayType", "1")).put("IsshortLeave", shortLeave)
                .put("ShortLeaveStartTime", shortLeave ? b.optString("ShortLeaveStartTime") : "")
                .put("Status", 0).put("AuthorizePersonRemark", b.optString("AuthorizePersonRemark")).put("RespondedById", 0)
                .put("RespondedOn", "").put("Created", now).put("Updated", now)
                .put("Days", t == null || from == null || upto == null ? 0 : leaveDays(t, from, upto, half));
    }

    /** Why a leave cannot be applied (or updated, skipping the record itself), or null. */
    private String leaveRefusal(JSONObject e, JSONObject leave, JSONObject self) {
        JSONObject t = leaveType(leave.optInt("LeaveTypeId"));
        if (e == null) {
            return "Employee not found";
        }
        if (t == null) {
            return "Please select a valid leave type";
        }
        if (leave.optString("From").equals("null") || leave.optString("Upto").equals("null")) {
            return "Please select valid dates";
        }
        LocalDate from = LocalDate.parse(leave.optString("From"));
        LocalDate upto = LocalDate.parse(leave.optString("Upto"));
        if (upto.isBefore(from)) {
            return "Upto date cannot be before from date";
        }
        if (t.optBoolean("IsshortLeave") && leave.optString("ShortLeaveStartTime").isEmpty()) {
            return "Please select the begin time";
        }
        if (leave.optDouble("Days") <= 0) {
            return "The selected dates are holidays or week-offs";
        }
        for (JSONObject l : leaves) {
            if (l != self && l.optInt("EmployeeId") == e.optInt("UserId") && l.optInt("Status") <= 1 && overlaps(l, from, upto)) {
                return "Leave already applied for the selected dates";
            }
        }
        double[] b = balance(e, t);
        double mine = self != null && self.optInt("LeaveTypeId") == t.optInt("LeaveTypeId") ? self.optDouble("Days") : 0;
        if (leave.optDouble("Days") > b[0] - b[1] - (b[2] - mine)) {
            return "Insufficient leave balance";
        }
        return null;
    }

    Reply applyLeave(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject e = employee(b.optString("EmployeeId"));
        JSONObject leave = newLeave(b, e == null ? 0 : e.getInt("UserId"));
        String refused = leaveRefusal(e, leave, null);
        if (refused != null) {
            return json(result(false, refused));
        }
        leaves.add(leave);
        return json(result(true, "Leave applied successfully"));
    }

    private JSONObject leave(String id) {
        for (JSONObject l : leaves) {
            if (l.optInt("LeaveRequestId") == toInt(id, -1)) {
                return l;
            }
        }
        return null;
    }

    Reply updateLeave(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject old = leave(b.optString("LeaveRequestId"));
        JSONObject e = employee(b.optString("EmployeeId"));
        if (old == null || e == null || old.optInt("EmployeeId") != e.getInt("UserId") || old.optInt("Status") != 0) {
            return json(result(false, "Only your pending leave can be updated"));
        }
        JSONObject leave = newLeave(b, e.getInt("UserId"));
        String refused = leaveRefusal(e, leave, old);
        if (refused != null) {
            return json(result(false, refused));
        }
        for (String k : new String[]{"LeaveTypeId", "From", "Upto", "Remarks", "IsHalfDay", "HalfDayType", "IsshortLeave",
                "ShortLeaveStartTime", "Days", "Updated"}) {
            old.put(k, leave.get(k));
        }
        return json(result(true, "Leave updated"));
    }

    Reply endLeave(Req r, boolean withdraw) throws JSONException {
        JSONObject l = leave(r.f("LeaveRequestId"));
        if (l == null || l.optInt("EmployeeId") != toInt(r.f("EmployeeId"), -1) || l.optInt("Status") > 1) {
            return json(result(false, withdraw ? "This leave cannot be withdrawn" : "This leave cannot be cancelled"));
        }
        l.put("Status", withdraw ? 4 : 3).put("Updated", now());
        return json(result(true, withdraw ? "Leave withdrawn" : "Leave cancelled"));
    }

    Reply leaveApprovals(Req r) throws JSONException {
        int managerId = toInt(r.q("Userid"), -1);
        int wanted = toInt(r.q("statusid"), 0);
        JSONObject manager = employee(managerId);
        JSONArray out = new JSONArray();
        for (JSONObject l : leaves) {
            int status = l.optInt("Status");
            if (!inTeam(managerId, l.optInt("EmployeeId")) || status > 2 || (wanted != 0 && status != wanted)) {
                continue;
            }
            JSONObject e = employee(l.optInt("EmployeeId"));
            JSONObject t = leaveType(l.optInt("LeaveTypeId"));
            out.put(new JSONObject().put("LeaveRequestId", String.valueOf(l.optInt("LeaveRequestId"))).put("Name", name(e))
                    .put("EmployeeId", String.valueOf(e.getInt("UserId"))).put("EmployeeImage", imageUrl(e))
                    .put("OfficialEmail", e.optString("OfficialEmail")).put("LeaveType", t.optString("LeaveName"))
                    .put("ShortName", t.optString("ShortName")).put("FromDate", isoText(l.optString("From")))
                    .put("UptoDate", isoText(l.optString("Upto"))).put("IsHalfDay", String.valueOf(l.optBoolean("IsHalfDay")))
                    .put("HalfDayTypeName", !l.optBoolean("IsHalfDay") ? "" : l.optString("HalfDayType").equals("1") ? "First half" : "Second half")
                    .put("IsshortLeave", String.valueOf(l.optBoolean("IsshortLeave")))
                    .put("ShortLeaveStartTime", l.optString("ShortLeaveStartTime")).put("Remarks", l.optString("Remarks"))
                    .put("AuthorizePersonRemark", l.optString("AuthorizePersonRemark")).put("Response", String.valueOf(status))
                    .put("Status", String.valueOf(status)).put("ApprovedById", String.valueOf(managerId))
                    .put("ApprovedByName", name(manager)).put("ReportingManagerEmail", manager == null ? "" : manager.optString("OfficialEmail"))
                    .put("CreatedDateTime", l.optString("Created")).put("UpdatedDateTime", l.optString("Updated")));
        }
        return json(out);
    }

    Reply answerLeave(Req r) throws JSONException {
        JSONObject m = r.json().optJSONObject("Model");
        JSONObject l = m == null ? null : leave(m.optString("LeaveRequestId"));
        int managerId = m == null ? -1 : toInt(m.optString("ApprovedById"), -1);
        String response = m == null ? "" : m.optString("Response");
        if (l == null || !inTeam(managerId, l.optInt("EmployeeId")) || !(response.equals("1") || response.equals("2"))) {
            return json(new JSONObject().put("Result", result(false, "You cannot answer this leave")));
        }
        if (l.optInt("Status") != 0) {
            return json(new JSONObject().put("Result", result(false, "This leave has already been answered")));
        }
        LocalDate from = day(m.optString("FromDate"));
        LocalDate upto = day(m.optString("UptoDate"));
        if (response.equals("1") && from != null && upto != null && !upto.isBefore(from)) {
            l.put("From", from.toString()).put("Upto", upto.toString())
                    .put("Days", leaveDays(leaveType(l.optInt("LeaveTypeId")), from, upto, l.optBoolean("IsHalfDay")));
        }
        String now = now();
        l.put("Status", toInt(response, 0)).put("AuthorizePersonRemark", m.optString("Remarks"))
                .put("RespondedById", managerId).put("RespondedOn", now).put("Updated", now);
        return json(new JSONObject().put("Result", result(true,
                response.equals("1") ? "Leave approved successfully" : "Leave rejected successfully")));
    }

    // ------------------------------------------------------------------ outdoor duty (OD)

    private JSONObject newOd(JSONObject b, int employeeId) throws JSONException {
        String now = now();
        LocalDate from = day(b.optString("FromDate"));
        LocalDate upto = day(b.optString("UptoDate"));
        return new JSONObject().put("EssOutdoorAttendanceReqId", id()).put("EmployeeId", employeeId)
                .put("From", String.valueOf(from)).put("Upto", String.valueOf(upto))
                .put("InTime", b.optString("InTime")).put("OutTime", b.optString("OutTime"))
                .put("IsFullDay", yes(b.opt("IsFullDay"))).put("Remarks", b.optString("Remarks")).put("Status", 0)
                .put("AuthorizePersonRemark", "").put("CreatedById", employeeId).put("Created", now)
                .put("UpdatedById", 0).put("Updated", "");
    }

    private String odRefusal(JSONObject od, JSONObject self) {
        if (employee(od.optInt("EmployeeId")) == null) {
            return "Employee not found";
        }
        if (od.optString("From").equals("null") || od.optString("Upto").equals("null")) {
            return "Please select valid dates";
        }
        LocalDate from = LocalDate.parse(od.optString("From"));
        LocalDate upto = LocalDate.parse(od.optString("Upto"));
        if (upto.isBefore(from)) {
            return "Upto date cannot be before from date";
        }
        if (!od.optBoolean("IsFullDay") && (od.optString("InTime").isEmpty() || od.optString("OutTime").isEmpty())) {
            return "Please select the in and out time";
        }
        for (JSONObject o : ods) {
            if (o != self && o.optInt("EmployeeId") == od.optInt("EmployeeId") && o.optInt("Status") <= 1 && overlaps(o, from, upto)) {
                return "OD already applied for the selected dates";
            }
        }
        return null;
    }

    private static JSONObject odSaved(Object id, String message) throws JSONException {
        return new JSONObject().put("EssOutdoorAttendanceReqId", id).put("SaveStatus", id == JSONObject.NULL ? "false" : "true")
                .put("SaveStatusMsg", message);
    }

    private JSONObject od(String id) {
        for (JSONObject o : ods) {
            if (o.optInt("EssOutdoorAttendanceReqId") == toInt(id, -1)) {
                return o;
            }
        }
        return null;
    }

    private JSONObject odRecord(JSONObject o) throws JSONException {
        JSONObject e = employee(o.optInt("EmployeeId"));
        JSONObject rm = employee(rmId(e));
        int status = o.optInt("Status");
        return new JSONObject().put("EssOutdoorAttendanceReqId", o.optInt("EssOutdoorAttendanceReqId"))
                .put("EmployeeId", e.getInt("UserId")).put("EmployeeCode", e.getInt("UserId")).put("EmployeeName", name(e))
                .put("DeviceAutoId", e.optInt("EmployeeDeviceId")).put("DeviceName", "")
                .put("FromDate", isoText(o.optString("From"))).put("UptoDate", isoText(o.optString("Upto")))
                .put("InTime", o.optString("InTime")).put("OutTime", o.optString("OutTime"))
                .put("ApprovedById", rmId(e)).put("ApprovedByName", name(rm)).put("Remarks", o.optString("Remarks"))
                // FullViewRequestOD tells a cancelled OD from a rejected one by the name "Canceled"
                .put("Status", status).put("StatusName", status == 3 ? "Canceled" : STATUS_NAMES[status])
                .put("SaveStatusMsg", "").put("SaveStatus", "")
                .put("IsDeleted", false).put("CreatedById", o.optInt("CreatedById")).put("CreatedByName", name(e))
                .put("CreatedDatetime", o.optString("Created")).put("UpdatedById", o.optInt("UpdatedById"))
                .put("UpdatedByName", name(employee(o.optInt("UpdatedById")))).put("UpdatedDatetime", o.optString("Updated"))
                .put("BranchName", e.optString("BranchName")).put("DepartmentName", e.optString("DepartmentName"))
                .put("OfficialEmail", e.optString("OfficialEmail")).put("AuthorizePersonRemark", o.optString("AuthorizePersonRemark"))
                .put("IsFullDay", o.optBoolean("IsFullDay")).put("ReportingManagerEmail", rm == null ? "" : rm.optString("OfficialEmail"));
    }

    Reply ownOds(Req r) throws JSONException {
        int userId = toInt(r.q("EmployeeId"), -1);
        int status = toInt(r.q("Status"), -1);
        JSONArray out = new JSONArray();
        for (JSONObject o : ods) {
            if (o.optInt("EmployeeId") == userId && (status < 0 || o.optInt("Status") == status)) {
                out.put(odRecord(o));
            }
        }
        return json(out);
    }

    Reply applyOd(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject od = newOd(b, toInt(b.optString("EmployeeId"), -1));
        String refused = odRefusal(od, null);
        if (refused != null) {
            return json(odSaved(JSONObject.NULL, refused));
        }
        ods.add(od);
        return json(odSaved(od.getInt("EssOutdoorAttendanceReqId"), "OD applied successfully"));
    }

    Reply updateOd(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject old = od(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (old == null || old.optInt("EmployeeId") != toInt(b.optString("EmployeeId"), -1) || old.optInt("Status") != 0) {
            return json(odSaved(JSONObject.NULL, "Only your pending OD can be updated"));
        }
        JSONObject od = newOd(b, old.optInt("EmployeeId"));
        String refused = odRefusal(od, old);
        if (refused != null) {
            return json(odSaved(JSONObject.NULL, refused));
        }
        for (String k : new String[]{"From", "Upto", "InTime", "OutTime", "IsFullDay", "Remarks"}) {
            old.put(k, od.get(k));
        }
        old.put("UpdatedById", toInt(b.optString("UpdatedById"), 0)).put("Updated", now());
        return json(odSaved(old.getInt("EssOutdoorAttendanceReqId"), "OD updated successfully"));
    }

    Reply cancelOd(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject o = od(b.optString("EssOutdoorAttendanceReqId"));
        if (o == null || o.optInt("EmployeeId") != toInt(b.optString("UpdatedById"), -1) || o.optInt("Status") != 0) {
            return json(new JSONObject().put("EssOutdoorAttendanceReqId", JSONObject.NULL)
                    .put("SaveStatusMsg", "Only your pending OD can be cancelled"));
        }
        o.put("Status", 3).put("UpdatedById", o.optInt("EmployeeId")).put("Updated", now());
        return json(new JSONObject().put("EssOutdoorAttendanceReqId", o.getInt("EssOutdoorAttendanceReqId"))
                .put("SaveStatusMsg", "OD cancelled"));
    }

    Reply teamOds(Req r) throws JSONException {
        int managerId = toInt(r.q("ReportingMngrId"), -1);
        JSONArray out = new JSONArray();
        for (JSONObject o : ods) {
            if (inTeam(managerId, o.optInt("EmployeeId")) && o.optInt("Status") <= 2) {
                out.put(odRecord(o));
            }
        }
        return json(out);
    }

    Reply exportOds(Req r) throws JSONException {
        int managerId = toInt(r.q("Approved"), -1);
        int employeeId = toInt(r.q("EmployeeId"), -1);
        int status = toInt(r.q("status"), -1);
        LocalDate from = day(r.q("fdate"));
        LocalDate upto = day(r.q("tdate"));
        JSONArray out = new JSONArray();
        for (JSONObject o : ods) {
            if (inTeam(managerId, o.optInt("EmployeeId")) && (employeeId <= 0 || o.optInt("EmployeeId") == employeeId)
                    && (status < 0 || o.optInt("Status") == status)
                    && overlaps(o, from == null ? LocalDate.MIN : from, upto == null ? LocalDate.MAX : upto)) {
                out.put(odRecord(o));
            }
        }
        return json(out);
    }

    Reply answerOd(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject o = od(b.optString("EssOutdoorAttendanceReqId"));
        int managerId = toInt(b.optString("ApprovedById"), -1);
        String status = b.optString("Status");
        if (o == null || !inTeam(managerId, o.optInt("EmployeeId")) || !(status.equals("1") || status.equals("2"))) {
            return json(new JSONObject().put("SaveStatus", false).put("SaveStatusMsg", "You cannot answer this OD"));
        }
        if (o.optInt("Status") != 0) {
            return json(new JSONObject().put("SaveStatus", false).put("SaveStatusMsg", "This OD has already been answered"));
        }
        o.put("Status", toInt(status, 0)).put("AuthorizePersonRemark", b.optString("AuthorizePersonRemark"))
                .put("UpdatedById", managerId).put("Updated", now());
        return json(new JSONObject().put("SaveStatus", true)
                .put("SaveStatusMsg", status.equals("1") ? "OD approved successfully" : "OD rejected successfully"));
    }

    Reply teamSelectList(Req r) throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject e : team(toInt(r.q("reportingManagerId"), -1))) {
            out.put(new JSONObject().put("Disabled", false).put("Group", JSONObject.NULL).put("Selected", false)
                    .put("Text", name(e)).put("Value", String.valueOf(e.getInt("UserId"))));
        }
        return json(out);
    }

    // ------------------------------------------------------------------ comp-off

    private JSONObject compOffLeaveType() {
        for (JSONObject t : leaveTypes) {
            if (t.optBoolean("IsCompOff")) {
                return t;
            }
        }
        return new JSONObject();
    }

    /** Days an employee worked on a week-off or holiday: seeded ones and those with punches. */
    private Map<LocalDate, JSONObject> workedOffDays(JSONObject e) throws JSONException {
        Map<LocalDate, JSONObject> out = new LinkedHashMap<>();
        int userId = e.getInt("UserId");
        for (JSONObject c : compOffDays) {
            if (c.optInt("UserId") == userId) {
                out.put(LocalDate.parse(c.getString("Date")), new JSONObject().put("In", c.optString("InTime"))
                        .put("Out", c.optString("OutTime")).put("LeaveType", c.optString("LeaveType", "Week Off")).put("Via", "Mobile"));
            }
        }
        for (JSONObject p : punches) {
            LocalDate d = LocalDateTime.parse(p.getString("At"), DT).toLocalDate();
            if (p.optInt("UserId") == userId && !out.containsKey(d) && (weekOff(d) || holiday(d) != null)) {
                List<LocalDateTime> times = punchTimes(userId, d);
                out.put(d, new JSONObject().put("In", times.get(0).format(HM))
                        .put("Out", times.size() > 1 ? times.get(times.size() - 1).format(HM) : "")
                        .put("LeaveType", holiday(d) != null ? "Holiday" : "Week Off").put("Via", p.optString("Via")));
            }
        }
        for (JSONObject c : compOffs) {
            if (c.optInt("UserId") == userId && !out.containsKey(LocalDate.parse(c.getString("Date")))) {
                out.put(LocalDate.parse(c.getString("Date")), new JSONObject().put("In", c.optString("EmployeeInTime"))
                        .put("Out", c.optString("EmployeeOutTime")).put("LeaveType", "Week Off").put("Via", c.optString("AttendanceVia")));
            }
        }
        return out;
    }

    private JSONObject compOffRequest(int userId, LocalDate d) {
        for (JSONObject c : compOffs) {
            if (c.optInt("UserId") == userId && c.optString("Date").equals(d.toString())) {
                return c;
            }
        }
        return null;
    }

    private JSONObject compOffRecord(JSONObject e, LocalDate d, JSONObject worked) throws JSONException {
        JSONObject req = compOffRequest(e.getInt("UserId"), d);
        LocalTime in = time(worked.optString("In"));
        LocalTime out = time(worked.optString("Out"));
        long minutes = in == null || out == null ? 0 : Math.max(0, Duration.between(in, out).toMinutes());
        LocalTime shiftIn = time(shift.optString("InTime"));
        LocalTime shiftOut = time(shift.optString("OutTime"));
        long shiftMinutes = Duration.between(shiftIn, shiftOut).toMinutes();
        int code = req == null ? -1 : req.optInt("Status");
        // IscompoffWorkingHr is the company's rule that a comp-off needs a full shift's hours; the
        // screens then offer the request only where WorkingHr reaches ShiftHr.
        return new JSONObject().put("LeaveType", worked.optString("LeaveType")).put("LeaveTypeId", compOffLeaveType().optInt("LeaveTypeId"))
                .put("UserId", e.getInt("UserId")).put("ShiftId", shift.optInt("ShiftId")).put("ShiftName", shift.optString("ShiftName"))
                .put("ShiftInTime", shift.optString("InTime")).put("ShiftOutTime", shift.optString("OutTime"))
                .put("AttendanceDate", iso(d)).put("EmployeeInTime", worked.optString("In"))
                .put("EmployeeOutTime", worked.optString("Out")).put("LateComingInMinutes", "0").put("UserName", name(e))
                .put("Designation", e.optString("DesignationName")).put("Department", e.optString("DepartmentName"))
                .put("Grade", e.optString("GradeName")).put("Branch", e.optString("BranchName"))
                .put("OfficialEmail", e.optString("OfficialEmail")).put("MobileNo", e.optString("PhoneNo1"))
                .put("Mode", req == null ? "" : req.optString("Mode")).put("Amount", req == null ? 0 : toInt(req.optString("Amount"), 0))
                .put("Remark", req == null ? "" : req.optString("Remark")).put("CreatedById", e.getInt("UserId"))
                .put("Status", code < 0 ? "" : STATUS_NAMES[code]).put("AttendanceVia", worked.optString("Via"))
                .put("ShiftHr", shiftMinutes / 60).put("WorkingHr", Math.round(minutes / 6.0) / 10.0)
                .put("IscompoffWorkingHr", true).put("StatusCode", code)
                .put("ShiftHrTime", String.format(Locale.ROOT, "%02d:%02d", shiftMinutes / 60, shiftMinutes % 60))
                .put("WorkingHrTime", String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60))
                .put("EmployeeUniqueId", e.getInt("UserId")).put("CompOffRequestId", req == null ? 0 : req.optInt("CompOffRequestId"));
    }

    private static LocalTime time(String s) {
        try {
            return LocalTime.parse(s.trim().length() == 4 ? "0" + s.trim() : s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean within(LocalDate d, LocalDate from, LocalDate upto) {
        return (from == null || !d.isBefore(from)) && (upto == null || !d.isAfter(upto));
    }

    Reply ownCompOffs(Req r) throws JSONException {
        JSONObject e = employee(r.q("employeeId"));
        LocalDate from = day(r.q("fromDate"));
        LocalDate upto = day(r.q("uptoDate"));
        JSONArray out = new JSONArray();
        if (e != null) {
            for (Map.Entry<LocalDate, JSONObject> w : workedOffDays(e).entrySet()) {
                if (within(w.getKey(), from, upto)) {
                    out.put(compOffRecord(e, w.getKey(), w.getValue()));
                }
            }
        }
        return json(out);
    }

    Reply requestCompOff(Req r) throws JSONException {
        JSONObject m = r.json().optJSONObject("Model");
        JSONObject e = m == null ? null : employee(m.optString("UserId"));
        LocalDate d = m == null ? null : day(m.optString("AttendanceDate"));
        if (e == null || d == null || !workedOffDays(e).containsKey(d)) {
            return json(new JSONObject().put("Result", result(false, "This day is not eligible for a comp-off")));
        }
        if (compOffRequest(e.getInt("UserId"), d) != null) {
            return json(new JSONObject().put("Result", result(false, "Comp-off already requested for this day")));
        }
        compOffs.add(new JSONObject().put("CompOffRequestId", id()).put("UserId", e.getInt("UserId")).put("Date", d.toString())
                .put("EmployeeInTime", m.optString("EmployeeInTime")).put("EmployeeOutTime", m.optString("EmployeeOutTime"))
                .put("AttendanceVia", m.optString("AttendanceVia")).put("ShiftId", m.optInt("ShiftId"))
                .put("LeaveTypeId", m.optInt("LeaveTypeId")).put("Remark", m.optString("Remark")).put("Status", 0)
                .put("Mode", "").put("Amount", "").put("ApproverRemark", "").put("RespondedOn", "").put("Created", now()));
        return json(new JSONObject().put("Result", result(true, "Comp-off requested successfully")));
    }

    Reply teamCompOffs(Req r) throws JSONException {
        int managerId = toInt(r.q("reportingId"), -1);
        int employeeId = toInt(r.q("employeeId"), -1);
        int status = toInt(r.q("StatusCode"), -1);
        LocalDate from = day(r.q("fromDate"));
        LocalDate upto = day(r.q("uptoDate"));
        JSONArray out = new JSONArray();
        for (JSONObject c : compOffs) {
            LocalDate d = LocalDate.parse(c.getString("Date"));
            JSONObject e = employee(c.optInt("UserId"));
            if (inTeam(managerId, c.optInt("UserId")) && (employeeId <= 0 || c.optInt("UserId") == employeeId)
                    && (status < 0 || c.optInt("Status") == status) && within(d, from, upto)) {
                out.put(compOffRecord(e, d, workedOffDays(e).get(d)));
            }
        }
        return json(out);
    }

    Reply answerCompOff(Req r, boolean accept) throws JSONException {
        JSONObject m = r.json().optJSONObject("Model");
        JSONObject c = null;
        for (JSONObject x : compOffs) {
            if (m != null && x.optInt("CompOffRequestId") == m.optInt("CompOffRequestId")) {
                c = x;
            }
        }
        if (c == null) {
            return json(new JSONObject().put("Result", result(false, "No comp-off request found")));
        }
        if (c.optInt("Status") != 0) {
            return json(new JSONObject().put("Result", result(false, "This comp-off has already been answered")));
        }
        c.put("Status", accept ? 1 : 2).put("Mode", m.optString("Mode")).put("Amount", m.optString("Amount"))
                .put("ApproverRemark", m.optString("Remark")).put("RespondedOn", now());
        return json(new JSONObject().put("Result", result(true, accept ? "Comp-off approved successfully" : "Comp-off rejected successfully")));
    }

    // ------------------------------------------------------------------ conveyance and tracking

    private void track(int userId, Object lat, Object lng, String address, String at, String source) throws JSONException {
        tracks.add(new JSONObject().put("UserId", userId).put("Latitude", toDouble(String.valueOf(lat)))
                .put("Longitude", toDouble(String.valueOf(lng))).put("Address", address == null ? "" : address.trim())
                .put("TrackDatetime", at).put("Source", source));
    }

    private static String stamp(String s) {
        LocalDateTime t = dateTime(s);
        return (t == null ? LocalDateTime.now() : t).truncatedTo(ChronoUnit.SECONDS).format(DT);
    }

    Reply legacyConveyance(Req r) throws JSONException {
        JSONObject e = byDevice(r.f("EmployeeDeviceId"));
        if (e == null) {
            return json(result(false, "Employee not found"));
        }
        boolean start = yes(r.f("IsStart"));
        e.put("IsStart", start);
        String at = now();
        conveyances.add(new JSONObject().put("UserId", e.getInt("UserId")).put("Kind", start ? "Start" : "Stop")
                .put("Remark", r.f("Remark")).put("At", at));
        track(e.getInt("UserId"), r.f("Latitude"), r.f("Longitude"), r.f("Address"), at, "Conveyance");
        return json(result(true, start ? "Conveyance started" : "Conveyance stopped"));
    }

    Reply facilitation(Req r) throws JSONException {
        for (JSONObject row : list(r.array())) {
            JSONObject e = byDevice(row.optString("EmployeeDeviceId"));
            if (e != null) {
                track(e.getInt("UserId"), row.opt("Latitude"), row.opt("Longitude"), row.optString("Address"),
                        stamp(row.optString("AttendanceDatetime")), "Facilitation");
            }
        }
        return json(result(true, "saved"));
    }

    Reply newConveyance(Req r) throws JSONException {
        JSONObject b = r.json();
        JSONObject e = byDevice(b.optString("employeeDeviceId"));
        if (e == null) {
            return json(result(false, "Employee not found"));
        }
        List<JSONObject> points = new ArrayList<>();
        if (b.optJSONObject("startpoint") != null) {
            points.add(b.getJSONObject("startpoint"));
        }
        points.addAll(list(b.optJSONArray("waypoint")));
        if (b.optJSONObject("endpoint") != null) {
            points.add(b.getJSONObject("endpoint"));
        }
        for (JSONObject p : points) {
            track(e.getInt("UserId"), p.opt("latitude"), p.opt("longitude"), p.optString("address"),
                    stamp(p.optString("Conveyancedate")), "Conveyance");
        }
        conveyances.add(new JSONObject(b.toString()).put("UserId", e.getInt("UserId")).put("Kind", "Trip").put("At", now()));
        return json(result(true, "Conveyance saved"));
    }

    Reply trackingList(Req r) throws JSONException {
        int userId = toInt(r.q("userId"), -1);
        LocalDate d = day(r.q("startDate"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject t : tracks) {
            if (t.optInt("UserId") == userId && (d == null || t.optString("TrackDatetime").startsWith(d.toString()))) {
                found.add(t);
            }
        }
        found.sort(Comparator.comparing(t -> t.optString("TrackDatetime")));
        JSONArray out = new JSONArray();
        for (JSONObject t : found) {
            out.put(new JSONObject().put("Latitude", t.optDouble("Latitude")).put("Longitude", t.optDouble("Longitude"))
                    .put("Address", t.optString("Address")).put("TrackDatetime", t.optString("TrackDatetime")));
        }
        return json(out);
    }

    // ------------------------------------------------------------------ chat

    /** The caller's own reporting manager and team. */
    Reply chatPartners(Req r) throws JSONException {
        int self = toInt(r.q("UserId"), -1);
        List<JSONObject> partners = new ArrayList<>();
        JSONObject manager = employee(rmId(employee(self)));
        if (manager != null) {
            partners.add(manager);
        }
        partners.addAll(team(self));
        JSONArray out = new JSONArray();
        for (JSONObject e : partners) {
            out.put(new JSONObject().put("UserId", e.getInt("UserId")).put("UserName", name(e))
                    .put("branchname", e.optString("BranchName")).put("EmployeeDeviceId", e.optInt("EmployeeDeviceId")));
        }
        return json(out);
    }

    /**
     * The thread of employee UserId, asked by CreatedById (all of it, or only the other party's
     * undelivered messages); marks those delivered. The manager (TeamChattingActivity) asks with
     * UserId = the team member; the employee (ChhactingActivity) with UserId = CreatedById = self,
     * and the other party is then the employee's reporting manager. Type 1 = the employee wrote it.
     * GetMsg leaves out the messages written after its Date.
     */
    Reply chatMessages(Req r, boolean onlyNew) throws JSONException {
        int employee = toInt(r.q("UserId"), -1);
        int self = toInt(r.q("CreatedById"), -1);
        int partner = employee == self ? rmId(employee(self)) : employee;
        LocalDate until = day(r.q("Date"));
        JSONArray out = new JSONArray();
        for (JSONObject m : chat) {
            boolean mine = m.optInt("From") == self && m.optInt("To") == partner;
            boolean theirs = m.optInt("From") == partner && m.optInt("To") == self;
            boolean byDate = until == null || !LocalDateTime.parse(m.optString("At"), DT).toLocalDate().isAfter(until);
            if (onlyNew ? theirs && !m.optBoolean("Delivered") : (mine || theirs) && byDate) {
                out.put(new JSONObject().put("Chatid", m.optInt("Chatid")).put("Description", m.optString("Description"))
                        .put("Type", m.optInt("From") == employee ? 1 : 2)
                        .put("Printdate", LocalDateTime.parse(m.optString("At"), DT).format(PRINT)));
                if (theirs) {
                    m.put("Delivered", true);
                }
            }
        }
        return json(out);
    }

    /** From CreatedById to UserId; an employee writing in their own thread (UserId = CreatedById) writes to their reporting manager. */
    Reply saveChat(Req r) throws JSONException {
        JSONObject b = r.json();
        int from = toInt(b.optString("CreatedById"), -1);
        int to = toInt(b.optString("UserId"), -1);
        if (to == from) {
            to = rmId(employee(from));
        }
        if (employee(from) == null || employee(to) == null) {
            return text(400, "Unknown chat partner");
        }
        chat.add(new JSONObject().put("Chatid", id()).put("From", from)
                .put("To", to).put("Description", b.optString("Description"))
                .put("At", now()).put("Delivered", false));
        return json(result(true, "Message saved"));
    }

    // ------------------------------------------------------------------ feedback and logs

    Reply feedback(Req r) throws JSONException {
        feedback.add(new JSONObject().put("FeedbackFor", r.f("FeedbackFor")).put("FeedbackType", r.f("FeedbackType"))
                .put("Remarks", r.f("Remarks")).put("CreatedById", r.f("CreatedById")).put("At", now()));
        return json(result(true, "Feedback saved"));
    }

    Reply addLog(Req r) throws JSONException {
        if (r.body.trim().startsWith("[")) {
            for (JSONObject row : list(r.array())) {
                logs.add(row.put("ReceivedAt", now()));
            }
        } else {
            logs.add(new JSONObject().put("Type", r.f("Type")).put("Message", r.f("Message")).put("ReceivedAt", now()));
        }
        return json(result(true, "logged"));
    }
}
