package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's HTTP backend (see {@link BackendServer}): the in-memory state
 * and one method for each endpoint. Replies are {"code":"0","msg":..,"data":..} on success and
 * {"code":N,"msg":..} on an error; times of meetings are in seconds, those of the advert in ms.
 */
final class Backend {

    // Error codes: the app shows each through ErrorcodeUtils; which text each code carries is the
    // server's choice, these are this server's.
    static final String E_TOKEN = "34";        // not logged in, or the token is no longer valid
    static final String E_EMPTY = "88";        // a required field is empty
    static final String E_NO_ACCOUNT = "93";   // no account has this phone number or email
    static final String E_PASSWORD = "94";     // wrong password
    static final String E_CODE = "95";         // wrong or expired SMS / email code
    static final String E_TAKEN = "96";        // phone number or email bound to another account
    static final String E_NOT_FOUND = "101";   // no such meeting, room, advert or organisation
    static final String E_TIME = "102";        // bad time range, or the room is booked then
    static final String E_DENIED = "115";      // not allowed for this user
    static final String E_ORG_EMAIL = "116";   // the email is not an address of the organisation
    static final String E_NO_VMR = "84";       // the user has no meeting room (MainFragment)
    static final String E_INVITE = "43";       // invitation refused; the app shows "message"
    static final String FACE_NOT_NEEDED = "6"; // the room needs no face check (ConferenceHttpUtil)

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    /** A binary reply (an uploaded file, the advert picture). */
    static final class FileBody {
        final String contentType;
        final byte[] bytes;

        FileBody(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class User {
        String id;
        String phone = "";
        String email = "";
        String passwordHash = "";
        String realname = "";
        String avatar = "";
        /** Current organisation; null when the user has none or has not chosen one. */
        String orgId;
        final List<String> verifiedEmails = new ArrayList<>();
    }

    static final class Org {
        String id;
        String name;
        String emailSuffix;
        final List<String[]> departments = new ArrayList<>(); // {id, name, parentId}
        final List<Contact> contacts = new ArrayList<>();
        final List<Terminal> terminals = new ArrayList<>();
    }

    static final class Contact {
        int uoId;
        String usrId = "";
        String name;
        String deptId;
        String position = "";
        String email = "";
        String phone = "";
        String avatar = "";
    }

    static final class Terminal {
        int id;
        String accountNum;
        String displayName;
        String online;
    }

    static final class Room {
        String vmrNum;
        String name;
        int type; // 1 public, 2 private, 3 department
        int capacity;
        String guestPassword = "";
        String hostPassword = "";
        String ownerId;
        boolean faceCheck;
        final List<String[]> channels = new ArrayList<>(); // {channelName, channelAlias, channelVmr, pin}
        final List<JsonObject> chat = new ArrayList<>();
        final List<JsonObject> invitations = new ArrayList<>();
    }

    static final class Meeting {
        long id;
        String title;
        long startTime;
        long endTime;
        String vmrNum;
        String ownerId;
        int status = 1; // 0 cancelled
        String description = "";
        final List<Integer> uoIds = new ArrayList<>();
        final List<String> nums = new ArrayList<>();
    }

    static final class Advert {
        String id;
        int display;
        int duration;
        String title;
        String url;
        String picture;
        long startTime;
        long endTime;
        int displays;
        int clicks;
        long totalDuration;
        final List<String> clickers = new ArrayList<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token -> user id
    private final Map<String, String[]> codes = new HashMap<>();         // phone/email -> {code, expiry}
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Org> orgs = new LinkedHashMap<>();
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Map<Long, Meeting> meetings = new LinkedHashMap<>();
    private final Map<String, Advert> adverts = new LinkedHashMap<>();
    private final Map<String, FileBody> files = new HashMap<>();
    private final List<String> errorLogs = new ArrayList<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final List<String> standbyNodes = new ArrayList<>();
    private int nextUserId = 2;
    private int nextUoId = 200;
    private long nextMeetingId = 1001;
    /** The rooms file of the loopback meeting server, which holds the rooms' PINs. */
    private final Properties roomSettings = new Properties();

    Backend() {
        User demo = new User();
        demo.id = "1";
        demo.phone = "13800000000";
        demo.email = "demo@norveto.example";
        demo.passwordHash = hash("alvitra123");
        demo.realname = "Demo User";
        demo.orgId = "1";
        users.put(demo.id, demo);

        Org org = new Org();
        org.id = "1";
        org.name = "Norveto Demo";
        org.emailSuffix = "norveto.example";
        org.departments.add(new String[]{"1", "Management", "0"});
        org.departments.add(new String[]{"2", "Engineering", "0"});
        org.departments.add(new String[]{"3", "Mobile", "2"});
        addContact(org, "1", "Demo User", "1", "Manager", demo.email, demo.phone);
        addContact(org, "", "Li Lei", "2", "Engineer", "lilei@norveto.example", "13800000001");
        addContact(org, "", "Han Meimei", "3", "Developer", "hanmeimei@norveto.example", "13800000002");
        addContact(org, "", "Alex Chen", "0", "Assistant", "alex@norveto.example", "13800000003");
        addTerminal(org, "7001001", "Room A", "1");
        addTerminal(org, "7001002", "Room B", "0");
        orgs.put(org.id, org);

        try (InputStream in = new FileInputStream(System.getProperty("goloopback.rooms", "stubs/goloopback/rooms.properties"))) {
            roomSettings.load(in);
        } catch (IOException e) {
            System.out.println("[backend] no rooms file, so the rooms have no PINs: " + e);
        }
        Room personal = addRoom("8001001", "Demo personal room", 2, 10, "1");
        personal.channels.add(new String[]{"English", "\u82f1\u8bed", "8001001001", "1111"});
        personal.channels.add(new String[]{"Chinese", "\u4e2d\u6587", "8001001002", "2222"});
        addRoom("8001002", "Norveto public room", 1, 50, "1");
        addRoom("8001003", "Engineering room", 3, 20, "1");
        addRoom("8009999", "Secure room", 1, 10, null).faceCheck = true;

        Advert ad = new Advert();
        ad.id = "1";
        ad.display = 1;
        ad.duration = 5;
        ad.title = "Welcome to Alvitra meetings";
        ad.url = "https://m.meeting.example/conference/index.html";
        ad.picture = "/ad/ad-1.png";
        ad.startTime = System.currentTimeMillis() - 24L * 3600 * 1000;
        ad.endTime = System.currentTimeMillis() + 365L * 24 * 3600 * 1000;
        adverts.put(ad.id, ad);
        files.put(ad.picture, new FileBody("image/png", picture(new Color(0x1E88E5))));
        // The three banners of the welcome screen.
        files.put("/wxshares/dist/start-first2.png", new FileBody("image/png", picture(new Color(0x43A047))));
        files.put("/wxshares/dist/start-second2.png", new FileBody("image/png", picture(new Color(0xFB8C00))));
        files.put("/wxshares/dist/start-three2.png", new FileBody("image/png", picture(new Color(0x8E24AA))));

        standbyNodes.add("127.0.0.1");
    }

    String lastCode(String target) {
        return lastCodes.get(target);
    }

    List<String> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    // ------------------------------------------------------------------ routing

    Object route(BackendServer.Req r) {
        FileBody file = files.get(r.rawPath);
        if (file != null && "GET".equals(r.method)) {
            return file;
        }
        String p = r.path;
        String[] s = p.split("/");
        switch (p) {
            case "user/sendMsgNew":
                return sendCode(r.p("phone"), "SMS");
            case "user/login":
                return login(r);
            case "user/checkCode":
                return checkCode(r);
            case "user/forgetPasswork":
                return resetPassword(r);
            case "user/signOut":
                return signOut(r);
            case "users/info":
                return "GET".equals(r.method) ? userInfo(r) : updateUser(r);
            case "users/passwork":
                return changePassword(r);
            case "users/sms":
                return sendBindCode(r, r.p("phone"), "SMS");
            case "users/phoneBind":
                return bind(r, r.p("phone"), true);
            case "users/sendEmail":
                return sendBindCode(r, r.p("email"), "email");
            case "users/email":
                return bind(r, r.p("email"), false);
            case "users/logout":
                return deleteAccount(r);
            case "users/feeback":
                return feedback(r);
            case "nodeConfig/list":
                return nodes();
            case "advertisement":
                return advert();
            case "appVersion":
                return version(r);
            case "common/upload":
                return upload(r);
            case "common/saveMessage":
                return saveLog(r);
            case "users/type/vmr":
                return myRooms(r);
            case "MeetingRoomNum":
                return roomName(r);
            case "meeting/time":
                return freeRooms(r);
            case "meeting/reservation":
                return createMeeting(r);
            case "meeting/list":
                return meetingList(r);
            case "meeting/type/days":
                return meetingsOfDay(r);
            case "meeting/getTels":
                return tels(r);
            case "meeting/invite":
                return inviteInCall(r);
            case "meeting/room":
                return shareInfo(r);
            case "users/authonOrg":
                return "GET".equals(r.method) ? myOrgs(r) : joinOrg(r);
            case "users/checkOrgEmail":
                return orgsOfEmail(r, false);
            case "users/orgEmail":
                return r.p("orgId").isEmpty() ? orgsOfEmail(r, true) : joinOrg(r);
            case "vmr/channellist":
                return channels(r);
            case "faceId/check":
                return faceCheck(r);
            default:
                break;
        }
        if (s.length == 3 && "advertisement".equals(s[0])) {
            return advertStat(r, s[1], s[2]);
        }
        if (s.length == 3 && "meeting".equals(s[0]) && "reservation".equals(s[1])) {
            return "DELETE".equals(r.method) ? cancelMeeting(r, s[2]) : meetingDetail(r, s[2]);
        }
        if (s.length == 3 && "meeting".equals(s[0]) && "add_invitation_members".equals(s[1])) {
            return addInvitation(r, s[2]);
        }
        if (s.length == 3 && "meeting".equals(s[0]) && "remove_invitation_members".equals(s[1])) {
            return removeInvitation(r, s[2]);
        }
        if (s.length == 3 && "users".equals(s[0]) && "changeAuthonOrg".equals(s[1])) {
            return changeOrg(r, s[2]);
        }
        if (s.length == 3 && "users".equals(s[0]) && "department".equals(s[2])) {
            return departments(r, s[1]);
        }
        if (s.length == 3 && "users".equals(s[0]) && "departmentUser".equals(s[2])) {
            return contacts(r, s[1]);
        }
        if (s.length == 3 && "meetingAccount".equals(s[0]) && "accountUser".equals(s[2])) {
            return terminals(r, s[1]);
        }
        if (s.length == 4 && "vmr".equals(s[0]) && "msg".equals(s[1]) && "record".equals(s[3])) {
            return chat(r, s[2]);
        }
        return null;
    }

    // ------------------------------------------------------------------ accounts

    private JsonObject sendCode(String target, String kind) {
        if (target.isEmpty()) {
            return error(E_EMPTY, "phone or email is empty");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFETIME_MS)});
        lastCodes.put(target, code);
        System.out.println("[backend] " + kind + " code for " + target + ": " + code);
        return ok(null);
    }

    private boolean codeValid(String target, String code) {
        String[] issued = codes.get(target);
        return issued != null && issued[0].equals(code) && Long.parseLong(issued[1]) >= System.currentTimeMillis();
    }

    private JsonObject login(BackendServer.Req r) {
        boolean byEmail = !r.p("email").isEmpty();
        String account = byEmail ? r.p("email") : r.p("phone");
        String type = r.p("type");
        String secret = "2".equals(type) ? r.p("code") : r.p("passwork");
        if (account.isEmpty() || secret.isEmpty()) {
            return error(E_EMPTY, "account or secret is empty");
        }
        User user = byEmail ? userByEmail(account) : userByPhone(account);
        if ("2".equals(type)) {
            if (byEmail || !codeValid(account, secret)) {
                return error(E_CODE, "wrong or expired code");
            }
            codes.remove(account);
            if (user == null) {
                // Logging in with a code is also the sign-up: the new account has no name yet.
                user = new User();
                user.id = String.valueOf(nextUserId++);
                user.phone = account;
                users.put(user.id, user);
                System.out.println("[backend] new account " + user.id + " for " + account);
            }
        } else {
            if (user == null) {
                return error(E_NO_ACCOUNT, "no account for " + account);
            }
            if (user.passwordHash.isEmpty() || !user.passwordHash.equals(hash(secret))) {
                return error(E_PASSWORD, "wrong password");
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("usrId", user.id);
        data.addProperty("isRegister", authentication(user) == 0 ? "yes" : "no");
        return ok(data);
    }

    private JsonObject checkCode(BackendServer.Req r) {
        if (r.p("phone").isEmpty() || r.p("code").isEmpty()) {
            return error(E_EMPTY, "phone or code is empty");
        }
        if (userByPhone(r.p("phone")) == null) {
            return error(E_NO_ACCOUNT, "no account for " + r.p("phone"));
        }
        return codeValid(r.p("phone"), r.p("code")) ? ok(null) : error(E_CODE, "wrong or expired code");
    }

    private JsonObject resetPassword(BackendServer.Req r) {
        String phone = r.p("phone");
        if (phone.isEmpty() || r.p("code").isEmpty() || r.p("passwork").isEmpty()) {
            return error(E_EMPTY, "phone, code or password is empty");
        }
        User user = userByPhone(phone);
        if (user == null) {
            return error(E_NO_ACCOUNT, "no account for " + phone);
        }
        if (!codeValid(phone, r.p("code"))) {
            return error(E_CODE, "wrong or expired code");
        }
        codes.remove(phone);
        user.passwordHash = hash(r.p("passwork"));
        return ok(null);
    }

    private JsonObject signOut(BackendServer.Req r) {
        if (r.token != null) {
            tokens.remove(r.token);
        }
        return ok(null);
    }

    private JsonObject userInfo(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Org org = user.orgId == null ? null : orgs.get(user.orgId);
        Contact self = org == null ? null : contactOf(org, user.id);
        JsonObject data = new JsonObject();
        data.addProperty("id", user.id);
        data.addProperty("realname", user.realname);
        data.addProperty("phone", user.phone);
        data.addProperty("email", user.email);
        data.addProperty("avatar", user.avatar);
        // A hash, not the password: the app only asks whether one is set.
        data.addProperty("passwork", user.passwordHash);
        data.addProperty("authentication", authentication(user));
        data.addProperty("orgId", org == null ? "" : org.id);
        data.addProperty("orgName", org == null ? "" : org.name);
        data.addProperty("usrOrgId", self == null ? "" : String.valueOf(self.uoId));
        return ok(data);
    }

    private JsonObject updateUser(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        String name = !r.p("realName").isEmpty() ? r.p("realName") : r.p("nickname");
        if (name.isEmpty() && r.p("avatar").isEmpty()) {
            return error(E_EMPTY, "nothing to update");
        }
        if (!name.isEmpty()) {
            user.realname = name;
            for (Org org : orgs.values()) {
                Contact c = contactOf(org, user.id);
                if (c != null) {
                    c.name = name;
                }
            }
        }
        if (!r.p("avatar").isEmpty()) {
            user.avatar = r.p("avatar");
            for (Org org : orgs.values()) {
                Contact c = contactOf(org, user.id);
                if (c != null) {
                    c.avatar = user.avatar;
                }
            }
        }
        return ok(null);
    }

    private JsonObject changePassword(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        if (r.p("passwork").isEmpty()) {
            return error(E_EMPTY, "new password is empty");
        }
        if (!user.passwordHash.isEmpty() && !user.passwordHash.equals(hash(r.p("orgPasswork")))) {
            return error(E_PASSWORD, "wrong password");
        }
        user.passwordHash = hash(r.p("passwork"));
        return ok(null);
    }

    private JsonObject sendBindCode(BackendServer.Req r, String target, String kind) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        User other = "SMS".equals(kind) ? userByPhone(target) : userByEmail(target);
        if (other != null && other != user) {
            return error(E_TAKEN, target + " is bound to another account");
        }
        return sendCode(target, kind);
    }

    private JsonObject bind(BackendServer.Req r, String target, boolean phone) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        if (target.isEmpty() || r.p("code").isEmpty()) {
            return error(E_EMPTY, "value or code is empty");
        }
        User other = phone ? userByPhone(target) : userByEmail(target);
        if (other != null && other != user) {
            return error(E_TAKEN, target + " is bound to another account");
        }
        if (!codeValid(target, r.p("code"))) {
            return error(E_CODE, "wrong or expired code");
        }
        codes.remove(target);
        if (phone) {
            user.phone = target;
        } else {
            user.email = target;
            user.verifiedEmails.add(target);
        }
        return ok(null);
    }

    private JsonObject deleteAccount(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        users.remove(user.id);
        tokens.values().removeAll(Collections.singleton(user.id));
        for (Meeting m : meetings.values()) {
            if (user.id.equals(m.ownerId)) {
                m.status = 0;
            }
        }
        for (Room room : rooms.values()) {
            if (user.id.equals(room.ownerId)) {
                room.ownerId = null;
            }
        }
        for (Org org : orgs.values()) {
            Contact c = contactOf(org, user.id);
            if (c != null) {
                c.usrId = "";
            }
        }
        System.out.println("[backend] account " + user.id + " deleted");
        return ok(null);
    }

    private JsonObject feedback(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        String content = !r.p("content").isEmpty() ? r.p("content") : r.p("feedback");
        if (content.isEmpty()) {
            return error(E_EMPTY, "feedback is empty");
        }
        feedbacks.add(user.id + ": " + content);
        System.out.println("[backend] feedback from " + user.id + ": " + content);
        return ok(null);
    }

    // ------------------------------------------------------------------ common

    private JsonObject nodes() {
        JsonArray list = new JsonArray();
        for (String ip : standbyNodes) {
            JsonObject node = new JsonObject();
            node.addProperty("ip", ip);
            list.add(node);
        }
        return ok(list);
    }

    private JsonObject advert() {
        long now = System.currentTimeMillis();
        for (Advert ad : adverts.values()) {
            if (ad.startTime <= now && now < ad.endTime) {
                JsonObject data = new JsonObject();
                data.addProperty("id", ad.id);
                data.addProperty("type", 1);
                data.addProperty("title", ad.title);
                data.addProperty("url", ad.url);
                data.addProperty("display", ad.display);
                data.addProperty("duration", ad.duration);
                data.addProperty("appPicUrl1", ad.picture);
                data.addProperty("appPicUrl2", ad.picture);
                data.addProperty("rate", 1);
                data.addProperty("startTime", ad.startTime);
                data.addProperty("endTime", ad.endTime);
                return ok(data);
            }
        }
        return error(E_NOT_FOUND, "no advert now");
    }

    private JsonObject advertStat(BackendServer.Req r, String id, String kind) {
        Advert ad = adverts.get(id);
        if (ad == null) {
            return error(E_NOT_FOUND, "no advert " + id);
        }
        if ("display".equals(kind)) {
            ad.displays++;
        } else if ("click".equals(kind)) {
            ad.clicks++;
            ad.clickers.add(r.p("userName").isEmpty() ? r.p("username") : r.p("userName"));
        } else if ("duration".equals(kind)) {
            try {
                ad.totalDuration += Long.parseLong(r.p("duration"));
            } catch (NumberFormatException e) {
                return error(E_EMPTY, "duration is not a number");
            }
        } else {
            return null;
        }
        System.out.println("[backend] advert " + id + ": " + ad.displays + " displays, " + ad.clicks
                + " clicks, " + ad.totalDuration + " s shown");
        return ok(null);
    }

    private JsonObject version(BackendServer.Req r) {
        int latest = 670;
        int current;
        try {
            current = Integer.parseInt(r.p("versionCode"));
        } catch (NumberFormatException e) {
            return error(E_EMPTY, "versionCode is missing");
        }
        JsonObject data = new JsonObject();
        data.addProperty("versionCode", latest);
        data.addProperty("versionName", "6.7.0");
        data.addProperty("needUpdate", current < latest);
        data.addProperty("forceUpdate", false);
        data.addProperty("url", "https://m.meeting.example/download/alvitra-6.7.0.apk");
        data.addProperty("description", "Version 6.7.0");
        return ok(data);
    }

    private JsonObject upload(BackendServer.Req r) {
        if (r.files.isEmpty()) {
            return error(E_EMPTY, "no file");
        }
        String field = r.files.containsKey("file") ? "file" : r.files.keySet().iterator().next();
        String name = r.fileNames.get(field);
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String type = r.p("businessType").isEmpty() ? "file" : r.p("businessType");
        String base = "/upload/" + type + "/" + ("1".equals(r.p("rename")) || name == null
                ? UUID.randomUUID().toString().replace("-", "") : name.substring(0, name.length() - ext.length()));
        String contentType = ".png".equalsIgnoreCase(ext) ? "image/png"
                : ".jpg".equalsIgnoreCase(ext) || ".jpeg".equalsIgnoreCase(ext) ? "image/jpeg" : "application/octet-stream";
        FileBody body = new FileBody(contentType, r.files.get(field));
        files.put(base + ext, body);
        // The app shows avatars through their "-headImg" thumbnail name.
        files.put(base + "-headImg" + ext, body);
        JsonObject data = new JsonObject();
        data.addProperty("filePath", base + ext);
        return ok(data);
    }

    private JsonObject saveLog(BackendServer.Req r) {
        if (r.p("message").isEmpty()) {
            return error(E_EMPTY, "message is empty");
        }
        errorLogs.add(r.p("message"));
        System.out.println("[backend] error log: " + r.p("message"));
        return ok(null);
    }

    // ------------------------------------------------------------------ meeting rooms

    private JsonObject myRooms(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        JsonArray groups = new JsonArray();
        for (int type = 1; type <= 3; type++) {
            JsonArray list = new JsonArray();
            for (Room room : rooms.values()) {
                if (user.id.equals(room.ownerId) && room.type == type) {
                    list.add(room(room));
                }
            }
            if (list.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("type", type);
                group.addProperty("count", list.size());
                group.add("vmrList", list);
                groups.add(group);
            }
        }
        return groups.size() == 0 ? error(E_NO_VMR, "no meeting room") : ok(groups);
    }

    private JsonObject roomName(BackendServer.Req r) {
        Room room = rooms.get(r.p("num"));
        if (room == null) {
            return error(E_NOT_FOUND, "no room " + r.p("num"));
        }
        JsonObject out = ok(null);
        out.addProperty("data", room.name);
        return out;
    }

    private JsonObject shareInfo(BackendServer.Req r) {
        Room room = rooms.get(r.p("vmrNum"));
        if (room == null) {
            return error(E_NOT_FOUND, "no room " + r.p("vmrNum"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("vmrNum", room.vmrNum);
        data.addProperty("name", room.name);
        data.addProperty("guestPassword", room.guestPassword);
        data.addProperty("webUrl", joinUrl(room.vmrNum));
        data.addProperty("shortURL", "https://m.meeting.example/s/" + Integer.toString(room.vmrNum.hashCode() & 0xffffff, 36));
        return ok(data);
    }

    private JsonObject channels(BackendServer.Req r) {
        Room room = rooms.get(r.p("vmr"));
        if (room == null || room.channels.isEmpty()) {
            return error(E_NOT_FOUND, "no translation channel for " + r.p("vmr"));
        }
        JsonArray list = new JsonArray();
        for (String[] c : room.channels) {
            JsonObject channel = new JsonObject();
            channel.addProperty("channelName", c[0]);
            channel.addProperty("channelAlias", c[1]);
            channel.addProperty("channelVmr", c[2]);
            channel.addProperty("pin", c[3]);
            list.add(channel);
        }
        JsonObject data = new JsonObject();
        data.add("channelList", list);
        return ok(data);
    }

    private JsonObject faceCheck(BackendServer.Req r) {
        Room room = rooms.get(r.p("vmr"));
        if (room == null || !room.faceCheck) {
            return error(FACE_NOT_NEEDED, "no face check needed");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", "https://m.meeting.example/conference/index.html#/faceCheck?vmr=" + room.vmrNum
                + "&ticket=" + UUID.randomUUID().toString().replace("-", ""));
        return ok(data);
    }

    /** GET: the room's chat history; POST (username, msg, pId): a message said in the room. */
    private JsonObject chat(BackendServer.Req r, String vmr) {
        Room room = rooms.get(vmr);
        if (room == null) {
            return error(E_NOT_FOUND, "no room " + vmr);
        }
        if (!"GET".equals(r.method)) {
            if (r.p("msg").isEmpty()) {
                return error(E_EMPTY, "msg is empty");
            }
            JsonObject message = new JsonObject();
            message.addProperty("username", r.p("username"));
            message.addProperty("msg", r.p("msg"));
            message.addProperty("pId", r.p("pId"));
            message.addProperty("time", System.currentTimeMillis());
            room.chat.add(message);
            return ok(null);
        }
        JsonArray list = new JsonArray();
        for (JsonObject message : room.chat) {
            list.add(message);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private JsonObject inviteInCall(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Room room = rooms.get(r.p("vmrNum"));
        if (room == null) {
            return error(E_NOT_FOUND, "no room " + r.p("vmrNum"));
        }
        JsonArray uoIds = r.array("uoIds");
        JsonArray nums = r.array("nums");
        if (uoIds.size() == 0 && nums.size() == 0) {
            return error(E_EMPTY, "nobody to invite");
        }
        JsonObject refused = checkInvitees(user, uoIds, nums);
        if (refused != null) {
            return refused;
        }
        JsonObject invitation = new JsonObject();
        invitation.addProperty("from", user.id);
        invitation.add("uoIds", uoIds);
        invitation.add("nums", nums);
        invitation.addProperty("time", System.currentTimeMillis());
        room.invitations.add(invitation);
        System.out.println("[backend] invitation to " + room.vmrNum + ": " + invitation);
        return ok(null);
    }

    // ------------------------------------------------------------------ appointments

    private JsonObject freeRooms(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        long[] range = range(r);
        if (range == null) {
            return error(E_TIME, "bad time range");
        }
        long except = r.p("id").isEmpty() ? -1 : Long.parseLong(r.p("id"));
        JsonArray list = new JsonArray();
        for (Room room : rooms.values()) {
            if (user.id.equals(room.ownerId) && busy(room.vmrNum, range[0], range[1], except) == null) {
                list.add(room(room));
            }
        }
        return ok(list);
    }

    private JsonObject createMeeting(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        if (r.p("title").isEmpty() || r.p("vmrNum").isEmpty()) {
            return error(E_EMPTY, "title or room is empty");
        }
        long[] range = range(r);
        if (range == null || range[1] * 1000 <= System.currentTimeMillis()) {
            return error(E_TIME, "bad time range");
        }
        Room room = rooms.get(r.p("vmrNum"));
        if (room == null || !user.id.equals(room.ownerId)) {
            return error(E_DENIED, "not your room: " + r.p("vmrNum"));
        }
        if (busy(room.vmrNum, range[0], range[1], -1) != null) {
            return error(E_TIME, "the room is booked then");
        }
        JsonArray uoIds = r.array("uoIds");
        JsonArray nums = r.array("nums");
        JsonObject refused = checkInvitees(user, uoIds, nums);
        if (refused != null) {
            return refused;
        }
        Meeting m = new Meeting();
        m.id = nextMeetingId++;
        m.title = r.p("title");
        m.startTime = range[0];
        m.endTime = range[1];
        m.vmrNum = room.vmrNum;
        m.ownerId = user.id;
        m.description = r.p("description");
        addInvitees(m, uoIds, nums);
        meetings.put(m.id, m);
        return ok(detail(m));
    }

    private JsonObject meetingList(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        int page;
        int size;
        try {
            page = r.p("start").isEmpty() ? 1 : Integer.parseInt(r.p("start"));
            size = r.p("size").isEmpty() ? 10 : Integer.parseInt(r.p("size"));
        } catch (NumberFormatException e) {
            return error(E_EMPTY, "start and size must be numbers");
        }
        List<Meeting> mine = visibleMeetings(user, now(), Long.MAX_VALUE);
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, (page - 1) * size); i < mine.size() && i < page * size; i++) {
            list.add(item(mine.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalSize", mine.size());
        data.add("resultList", list);
        return ok(data);
    }

    /** The user's meetings of one day: "day" (yyyy-MM-dd, this machine's zone) or startTime/endTime. */
    private JsonObject meetingsOfDay(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        String day = !r.p("day").isEmpty() ? r.p("day") : r.p("date");
        long from;
        long to;
        if (!day.isEmpty()) {
            try {
                from = new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() / 1000;
            } catch (ParseException e) {
                return error(E_TIME, "day must be yyyy-MM-dd");
            }
            to = from + 24 * 3600;
        } else {
            long[] range = range(r);
            if (range == null) {
                return error(E_EMPTY, "day is empty");
            }
            from = range[0];
            to = range[1];
        }
        JsonArray list = new JsonArray();
        for (Meeting m : visibleMeetings(user, from, to)) {
            list.add(item(m));
        }
        return ok(list);
    }

    private JsonObject meetingDetail(BackendServer.Req r, String id) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Meeting m = meeting(id);
        if (m == null) {
            return error(E_NOT_FOUND, "no meeting " + id);
        }
        return ok(detail(m));
    }

    private JsonObject cancelMeeting(BackendServer.Req r, String id) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Meeting m = meeting(id);
        if (m == null || m.status == 0) {
            return error(E_NOT_FOUND, "no meeting " + id);
        }
        if (!user.id.equals(m.ownerId)) {
            return error(E_DENIED, "only the organiser can cancel");
        }
        m.status = 0;
        return ok(null);
    }

    private JsonObject tels(BackendServer.Req r) {
        if (user(r) == null) {
            return error(E_TOKEN, "not logged in");
        }
        JsonArray list = new JsonArray();
        String[][] numbers = {{"Internal line", "+86 10 5555 0100"}, {"External line", "+86 400 555 0100"}};
        for (String[] n : numbers) {
            JsonObject tel = new JsonObject();
            tel.addProperty("name", n[0]);
            tel.addProperty("tel", n[1]);
            list.add(tel);
        }
        return ok(list);
    }

    private JsonObject addInvitation(BackendServer.Req r, String id) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Meeting m = meeting(id);
        if (m == null || m.status == 0) {
            return error(E_NOT_FOUND, "no meeting " + id);
        }
        JsonArray uoIds = r.array("uoIds");
        JsonArray nums = r.array("nums");
        if (uoIds.size() == 0 && nums.size() == 0) {
            return error(E_EMPTY, "nobody to invite");
        }
        JsonObject refused = checkInvitees(user, uoIds, nums);
        if (refused != null) {
            return refused;
        }
        addInvitees(m, uoIds, nums);
        return ok(null);
    }

    /** Body: a JSON list of {memberId, type} (1 contact uoId, 2 terminal number, 3 other user id). */
    private JsonObject removeInvitation(BackendServer.Req r, String id) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Meeting m = meeting(id);
        if (m == null || m.status == 0) {
            return error(E_NOT_FOUND, "no meeting " + id);
        }
        if (!user.id.equals(m.ownerId)) {
            return error(E_DENIED, "only the organiser can remove invitees");
        }
        JsonArray items = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : r.array("item");
        if (items.size() == 0) {
            return error(E_EMPTY, "nobody to remove");
        }
        for (JsonElement e : items) {
            if (!e.isJsonObject() || e.getAsJsonObject().get("memberId") == null) {
                return error(E_EMPTY, "memberId is empty");
            }
            String memberId = e.getAsJsonObject().get("memberId").getAsString();
            int type = e.getAsJsonObject().get("type") == null ? 1 : e.getAsJsonObject().get("type").getAsInt();
            if (type == 2) {
                m.nums.remove(memberId);
            } else {
                for (Iterator<Integer> it = m.uoIds.iterator(); it.hasNext(); ) {
                    if (String.valueOf(it.next()).equals(memberId)) {
                        it.remove();
                    }
                }
            }
        }
        return ok(null);
    }

    // ------------------------------------------------------------------ organisations and contacts

    private JsonObject myOrgs(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        JsonArray list = new JsonArray();
        for (Org org : orgs.values()) {
            Contact c = contactOf(org, user.id);
            if (c != null) {
                JsonObject item = new JsonObject();
                item.addProperty("id", String.valueOf(c.uoId));
                item.addProperty("orgId", org.id);
                item.addProperty("orgName", org.name);
                item.addProperty("selected", org.id.equals(user.orgId) ? 1 : 0);
                list.add(item);
            }
        }
        return ok(list);
    }

    /** checkOrgEmail: the organisations of an email's domain; orgEmail (with code): also verifies it. */
    private JsonObject orgsOfEmail(BackendServer.Req r, boolean verify) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        String email = r.p("email");
        if (email.isEmpty() || (verify && r.p("code").isEmpty())) {
            return error(E_EMPTY, "email or code is empty");
        }
        JsonArray list = new JsonArray();
        for (Org org : orgs.values()) {
            if (email.toLowerCase().endsWith("@" + org.emailSuffix)) {
                JsonObject item = new JsonObject();
                item.addProperty("orgId", org.id);
                item.addProperty("orgName", org.name);
                list.add(item);
            }
        }
        if (list.size() == 0) {
            return error(E_ORG_EMAIL, "no organisation uses " + email);
        }
        if (verify) {
            if (!codeValid(email, r.p("code"))) {
                return error(E_CODE, "wrong or expired code");
            }
            codes.remove(email);
            user.verifiedEmails.add(email);
        }
        return ok(list);
    }

    /** Joins the organisation with a verified address of it: data.type 0 asks for the real name first. */
    private JsonObject joinOrg(BackendServer.Req r) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        String email = r.p("email");
        Org org = orgs.get(r.p("orgId"));
        if (email.isEmpty() || org == null) {
            return org == null ? error(E_NOT_FOUND, "no organisation " + r.p("orgId")) : error(E_EMPTY, "email is empty");
        }
        if (!email.toLowerCase().endsWith("@" + org.emailSuffix)) {
            return error(E_ORG_EMAIL, email + " is not an address of " + org.name);
        }
        if (!r.p("code").isEmpty()) {
            if (!codeValid(email, r.p("code"))) {
                return error(E_CODE, "wrong or expired code");
            }
            user.verifiedEmails.add(email);
        }
        if (!email.equalsIgnoreCase(user.email) && !user.verifiedEmails.contains(email)) {
            return error(E_CODE, email + " is not verified");
        }
        JsonObject data = new JsonObject();
        if (user.realname.isEmpty()) {
            data.addProperty("type", 0);
            return ok(data);
        }
        if (contactOf(org, user.id) == null) {
            addContact(org, user.id, user.realname, "0", "", email, user.phone).avatar = user.avatar;
        }
        if (user.email.isEmpty()) {
            user.email = email;
        }
        user.orgId = org.id;
        data.addProperty("type", 1);
        data.addProperty("orgId", org.id);
        return ok(data);
    }

    private JsonObject changeOrg(BackendServer.Req r, String id) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        for (Org org : orgs.values()) {
            Contact c = contactOf(org, user.id);
            if (c != null && (id.equals(String.valueOf(c.uoId)) || id.equals(org.id))) {
                user.orgId = org.id;
                return ok(null);
            }
        }
        return error(E_NOT_FOUND, "not a member of " + id);
    }

    /** The departments as a tree: each top department with its "children", and "count" of people. */
    private JsonObject departments(BackendServer.Req r, String orgId) {
        Object check = member(r, orgId);
        if (check instanceof JsonObject) {
            return (JsonObject) check;
        }
        Org org = (Org) check;
        return ok(depTree(org, "0"));
    }

    private JsonArray depTree(Org org, String parentId) {
        JsonArray list = new JsonArray();
        for (String[] d : org.departments) {
            if (d[2].equals(parentId)) {
                JsonObject dep = new JsonObject();
                dep.addProperty("id", d[0]);
                dep.addProperty("name", d[1]);
                dep.addProperty("orgId", org.id);
                dep.addProperty("parentId", d[2]);
                dep.addProperty("count", peopleUnder(org, d[0]));
                dep.add("children", depTree(org, d[0]));
                list.add(dep);
            }
        }
        return list;
    }

    private int peopleUnder(Org org, String depId) {
        int count = 0;
        for (Contact c : org.contacts) {
            if (c.deptId.equals(depId)) {
                count++;
            }
        }
        for (String[] d : org.departments) {
            if (d[2].equals(depId)) {
                count += peopleUnder(org, d[0]);
            }
        }
        return count;
    }

    /** The people of the organisation, or of the departments named by depId / depIds / deptId. */
    private JsonObject contacts(BackendServer.Req r, String orgId) {
        Object check = member(r, orgId);
        if (check instanceof JsonObject) {
            return (JsonObject) check;
        }
        Org org = (Org) check;
        List<String> deps = new ArrayList<>();
        for (String key : new String[]{"depId", "depIds", "deptId", "departmentId"}) {
            for (JsonElement e : r.array(key)) {
                deps.add(e.getAsString());
            }
        }
        JsonArray list = new JsonArray();
        for (Contact c : org.contacts) {
            if (deps.isEmpty() || deps.contains(c.deptId)) {
                JsonObject person = new JsonObject();
                person.addProperty("id", String.valueOf(c.uoId));
                person.addProperty("usrId", c.usrId);
                person.addProperty("name", c.name);
                person.addProperty("deptId", c.deptId);
                person.addProperty("deptName", depName(org, c.deptId));
                person.addProperty("orgId", org.id);
                person.addProperty("position", c.position);
                person.addProperty("email", c.email);
                person.addProperty("phone", c.phone);
                person.addProperty("pinyin", c.name.toLowerCase().replace(" ", ""));
                person.addProperty("firstLetter", c.name.substring(0, 1).toUpperCase());
                person.addProperty("avatar", c.avatar.isEmpty() ? null : c.avatar);
                list.add(person);
            }
        }
        return ok(list);
    }

    private JsonObject terminals(BackendServer.Req r, String orgId) {
        Object check = member(r, orgId);
        if (check instanceof JsonObject) {
            return (JsonObject) check;
        }
        JsonArray list = new JsonArray();
        for (Terminal t : ((Org) check).terminals) {
            JsonObject terminal = new JsonObject();
            terminal.addProperty("id", t.id);
            terminal.addProperty("accountNum", t.accountNum);
            terminal.addProperty("displayName", t.displayName);
            terminal.addProperty("online", t.online);
            list.add(terminal);
        }
        return ok(list);
    }

    // ------------------------------------------------------------------ helpers

    private User user(BackendServer.Req r) {
        String id = r.token == null ? null : tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    /** The organisation when the caller is logged in and a member of it, else the error reply. */
    private Object member(BackendServer.Req r, String orgId) {
        User user = user(r);
        if (user == null) {
            return error(E_TOKEN, "not logged in");
        }
        Org org = orgs.get(orgId);
        if (org == null) {
            return error(E_NOT_FOUND, "no organisation " + orgId);
        }
        return contactOf(org, user.id) == null ? error(E_DENIED, "not a member of " + orgId) : org;
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** 0 no organisation (visitor), 1 several to choose from, 2 member of the current one. */
    private int authentication(User user) {
        int memberships = 0;
        for (Org org : orgs.values()) {
            if (contactOf(org, user.id) != null) {
                memberships++;
            }
        }
        if (memberships == 0) {
            return 0;
        }
        return user.orgId != null && orgs.containsKey(user.orgId) && contactOf(orgs.get(user.orgId), user.id) != null ? 2 : 1;
    }

    private static Contact contactOf(Org org, String usrId) {
        for (Contact c : org.contacts) {
            if (!c.usrId.isEmpty() && c.usrId.equals(usrId)) {
                return c;
            }
        }
        return null;
    }

    private Contact contactByUoId(int uoId) {
        for (Org org : orgs.values()) {
            for (Contact c : org.contacts) {
                if (c.uoId == uoId) {
                    return c;
                }
            }
        }
        return null;
    }

    private Terminal terminalByNum(String num) {
        for (Org org : orgs.values()) {
            for (Terminal t : org.terminals) {
                if (t.accountNum.equals(num) || t.accountNum.equals(num.split("@")[0])) {
                    return t;
                }
            }
        }
        return null;
    }

    private static String depName(Org org, String depId) {
        for (String[] d : org.departments) {
            if (d[0].equals(depId)) {
                return d[1];
            }
        }
        return org.name;
    }

    private Contact addContact(Org org, String usrId, String name, String deptId, String position, String email, String phone) {
        Contact c = new Contact();
        c.uoId = nextUoId++;
        c.usrId = usrId;
        c.name = name;
        c.deptId = deptId;
        c.position = position;
        c.email = email;
        c.phone = phone;
        org.contacts.add(c);
        return c;
    }

    private void addTerminal(Org org, String accountNum, String displayName, String online) {
        Terminal t = new Terminal();
        t.id = nextUoId++;
        t.accountNum = accountNum;
        t.displayName = displayName;
        t.online = online;
        org.terminals.add(t);
    }

    /** A room with the guest and host PINs that the rooms file gives it. */
    private Room addRoom(String vmrNum, String name, int type, int capacity, String ownerId) {
        Room room = new Room();
        room.vmrNum = vmrNum;
        room.name = name;
        room.type = type;
        room.capacity = capacity;
        room.guestPassword = roomSettings.getProperty(vmrNum + ".guest", "");
        room.hostPassword = roomSettings.getProperty(vmrNum + ".host", "");
        room.ownerId = ownerId;
        rooms.put(vmrNum, room);
        return room;
    }

    private static JsonObject room(Room room) {
        JsonObject item = new JsonObject();
        item.addProperty("vmrNum", room.vmrNum);
        item.addProperty("name", room.name);
        item.addProperty("type", room.type);
        item.addProperty("capacity", room.capacity);
        item.addProperty("guestPassword", room.guestPassword);
        item.addProperty("hostPassword", room.hostPassword);
        return item;
    }

    /** startTime and endTime in seconds, start before end; null when missing or wrong. */
    private static long[] range(BackendServer.Req r) {
        try {
            long start = Long.parseLong(r.p("startTime"));
            long end = Long.parseLong(r.p("endTime"));
            return start < end ? new long[]{start, end} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Meeting busy(String vmrNum, long start, long end, long exceptId) {
        for (Meeting m : meetings.values()) {
            if (m.status != 0 && m.id != exceptId && m.vmrNum.equals(vmrNum) && m.startTime < end && start < m.endTime) {
                return m;
            }
        }
        return null;
    }

    private Meeting meeting(String id) {
        try {
            return meetings.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Meetings the user organises or is invited to, not cancelled, overlapping [from, to), by start. */
    private List<Meeting> visibleMeetings(User user, long from, long to) {
        Contact self = user.orgId == null ? null : contactOf(orgs.get(user.orgId), user.id);
        List<Meeting> list = new ArrayList<>();
        for (Meeting m : meetings.values()) {
            boolean mine = user.id.equals(m.ownerId) || (self != null && m.uoIds.contains(self.uoId));
            if (mine && m.status != 0 && m.endTime > from && m.startTime < to) {
                list.add(m);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(a.startTime, b.startTime));
        return list;
    }

    private JsonObject checkInvitees(User user, JsonArray uoIds, JsonArray nums) {
        for (JsonElement e : uoIds) {
            Contact c;
            try {
                c = contactByUoId(Integer.parseInt(e.getAsString()));
            } catch (NumberFormatException ex) {
                c = null;
            }
            if (c == null) {
                return invitationRefused("unknown contact " + e.getAsString());
            }
        }
        for (JsonElement e : nums) {
            if (terminalByNum(e.getAsString()) == null) {
                return invitationRefused("unknown terminal " + e.getAsString());
            }
        }
        return null;
    }

    private static JsonObject invitationRefused(String message) {
        JsonObject out = error(E_INVITE, message);
        out.addProperty("message", message);
        return out;
    }

    private void addInvitees(Meeting m, JsonArray uoIds, JsonArray nums) {
        for (JsonElement e : uoIds) {
            int id = Integer.parseInt(e.getAsString());
            if (!m.uoIds.contains(id)) {
                m.uoIds.add(id);
            }
        }
        for (JsonElement e : nums) {
            if (!m.nums.contains(e.getAsString())) {
                m.nums.add(e.getAsString());
            }
        }
    }

    private JsonObject item(Meeting m) {
        Room room = rooms.get(m.vmrNum);
        User owner = users.get(m.ownerId);
        JsonObject item = new JsonObject();
        item.addProperty("id", m.id);
        item.addProperty("title", m.title);
        item.addProperty("startTime", m.startTime);
        item.addProperty("endTime", m.endTime);
        item.addProperty("vmrNum", m.vmrNum);
        item.addProperty("guestPassword", room == null ? "" : room.guestPassword);
        item.addProperty("realName", owner == null ? "" : owner.realname);
        item.addProperty("webUrl", joinUrl(m.vmrNum));
        return item;
    }

    private JsonObject detail(Meeting m) {
        Room room = rooms.get(m.vmrNum);
        User owner = users.get(m.ownerId);
        JsonObject d = item(m);
        d.addProperty("name", owner == null ? "" : owner.realname);
        d.addProperty("usrId", m.ownerId);
        d.addProperty("currentTime", now());
        d.addProperty("hostPassword", room == null ? "" : room.hostPassword);
        d.addProperty("description", m.description);
        d.addProperty("status", m.status);
        JsonArray userList = new JsonArray();
        for (int uoId : m.uoIds) {
            Contact c = contactByUoId(uoId);
            if (c != null) {
                JsonObject member = new JsonObject();
                member.addProperty("usrId", c.usrId);
                member.addProperty("uoId", String.valueOf(c.uoId));
                member.addProperty("usrOrgId", String.valueOf(c.uoId));
                member.addProperty("nickname", c.name);
                member.addProperty("avatar", c.avatar);
                member.addProperty("pinyin", c.name.toLowerCase().replace(" ", ""));
                member.addProperty("position", c.position);
                userList.add(member);
            }
        }
        JsonArray accountList = new JsonArray();
        for (String num : m.nums) {
            Terminal t = terminalByNum(num);
            JsonObject terminal = new JsonObject();
            terminal.addProperty("id", t == null ? 0 : t.id);
            terminal.addProperty("accountNum", num);
            terminal.addProperty("displayName", t == null ? "" : t.displayName);
            accountList.add(terminal);
        }
        d.add("userList", userList);
        d.add("accountList", accountList);
        d.add("thirdUserList", new JsonArray());
        return d;
    }

    private static String joinUrl(String vmrNum) {
        return "https://m.meeting.example/conference/index.html#/join?vmr=" + vmrNum;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static JsonObject ok(JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", "0");
        out.addProperty("msg", "success");
        if (data != null) {
            out.add("data", data);
        }
        return out;
    }

    static JsonObject error(String code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A picture: one solid colour with a lighter band, as a PNG. */
    private static byte[] picture(Color color) {
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 360, 640);
        g.setColor(color.brighter());
        g.fillRect(0, 280, 360, 80);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
