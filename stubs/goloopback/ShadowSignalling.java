/*
 * Stand-in for the native Go signalling library behind belvelix.Signalling (the client of the
 * meeting server): Robolectric gives the binding's native methods these bodies (registered in
 * robolectric.properties). It is a loopback meeting server in this process: rooms live here, a
 * room's guest and host PINs, live streams and chat recording come from rooms.properties, and
 * every request is answered with the callbacks its result implies, delivered in order on one
 * thread. A room whose chat is recorded keeps each message in the backend's chat record, at the
 * server that the alvitra.server setting names.
 */
package goloopback;

import belvelix.CallBack;
import belvelix.LogCallBack;
import belvelix.Signalling;

import com.lzy.okhttputils.OkHttpUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers the signalling binding's calls with a meeting server kept in static maps: rooms by id
 * and logged-in users by name, changed under a lock on rooms. A connect or answered invite runs
 * join, which checks PINs from the settings file, may queue the caller in a locked room's lobby,
 * and otherwise admits them, the first member becoming chair unless a PIN set the role. Chair-only
 * requests go through isChair, which reports 403 otherwise. Every callback is queued on one daemon
 * thread, so each participant sees events in the order they were posted; chat record POSTs join
 * that queue.
 */
@Implements(Signalling.class)
public class ShadowSignalling {
    /** Where the room settings are read: system property goloopback.rooms, else this path. */
    static final String ROOMS_FILE = "stubs/goloopback/rooms.properties";
    private static final AtomicInteger refnums = new AtomicInteger(1);
    private static final AtomicInteger ids = new AtomicInteger(1);
    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "loopback-signalling");
        thread.setDaemon(true);
        return thread;
    });
    private static final Map<String, Room> rooms = new HashMap<>();
    private static final Map<String, ShadowSignalling> registered = new HashMap<>();
    private static Properties settings;
    /** The library's log callback is process-wide: every instance logs to the last one set. */
    private static volatile LogCallBack logCallback;

    /** One meeting room and its state. */
    static class Room {
        final String id;
        final List<ShadowSignalling> members = new ArrayList<>();
        final List<ShadowSignalling> waiting = new ArrayList<>();
        final List<String> handsUp = new ArrayList<>();
        /** The chat recorder "ecs_chat" of a room whose chat is recorded, else null. */
        final ShadowSignalling recorder;
        List<String> stage = new ArrayList<>();
        String layout = "1:7";
        boolean locked;
        boolean showNames = true;
        String recordId = "";
        String liveId = "";
        ShadowSignalling presenter;

        Room(String id) {
            this.id = id;
            recorder = "recorded".equals(settings().getProperty(id + ".chat")) ? new ShadowSignalling() : null;
            if (recorder != null) {
                recorder.uuid = UUID.randomUUID().toString();
                recorder.displayName = "ecs_chat";
                recorder.room = this;
            }
        }

        JSONArray stageJson() {
            return new JSONArray(stage.isEmpty() ? uuids(members) : stage);
        }
    }

    private CallBack callback;
    private String uuid = "";
    private String displayName = "";
    private String role = "guest";
    private boolean muted;
    private boolean videoMuted;
    private boolean audioOnly;
    private String overlayText;
    private Room room;
    /** The room whose PIN was asked for, so that the next connect answers it. */
    private String pinAsked;
    /** The role that the PIN given gave, kept while waiting in the lobby; null: by arrival. */
    private String pinRole;
    private String pin = "";
    private String loginName;
    private final Map<String, String> invites = new HashMap<>();

    @Implementation
    protected static int __New() {
        return refnums.getAndIncrement();
    }

    @Implementation
    protected void setCallback(CallBack callBack) {
        callback = callBack;
    }

    @Implementation
    protected void setLogCallback(LogCallBack cb) {
        logCallback = cb;
    }

    @Implementation
    protected void setStandbyIps(String ips) {
    }

    @Implementation
    protected void setEnvironment(String environment) {
    }

    @Implementation
    protected void setExtension(String extension) {
    }

    @Implementation
    protected void setProductInfo(String info) {
    }

    @Implementation
    protected void setClarity(String clarity) {
    }

    /** Capture size for a bitrate in kbps, as width_height_fps. */
    @Implementation
    protected String getCapturesLevel(String groupName, long bitrateKbps, String device) {
        if (bitrateKbps >= 2000) {
            return "1920_1080_30";
        } else if (bitrateKbps >= 1000) {
            return "1280_720_30";
        } else if (bitrateKbps >= 500) {
            return "960_540_25";
        }
        return "640_360_15";
    }

    @Implementation
    protected String getServiceType() {
        synchronized (rooms) {
            return room == null ? "" : "conference";
        }
    }

    @Implementation
    protected String getConferenceName() {
        synchronized (rooms) {
            return room == null ? "" : room.id;
        }
    }

    @Implementation
    protected boolean getCanPresent() {
        synchronized (rooms) {
            return room != null && room.presenter == null;
        }
    }

    @Implementation
    protected String getMyParticipantUUid() {
        synchronized (rooms) {
            return uuid;
        }
    }

    // Registration and calls between registered users

    @Implementation
    protected void login(String name, String password, String customerId, String config) {
        synchronized (rooms) {
            loginName = name;
            registered.put(name, this);
        }
        post(this, cb -> cb.onRegisterEvents("login", 3600, name));
    }

    @Implementation
    protected void logout() {
        synchronized (rooms) {
            if (loginName != null && registered.get(loginName) == this) {
                registered.remove(loginName);
            }
            String name = loginName;
            loginName = null;
            post(this, cb -> cb.onRegisterEvents("logout", 0, name == null ? "" : name));
        }
    }

    /** Invites the user logged in under the address given into this participant's room. */
    @Implementation
    protected void inviteParticipant(String address, String protocol, String role, String content) {
        synchronized (rooms) {
            ShadowSignalling callee = registered.get(address);
            if (room == null || callee == null) {
                post(this, cb -> cb.onConferenceControlFailed("inviteParticipant", 404, "No such user: " + address));
                return;
            }
            callee.invites.put(room.id, displayName);
            String roomId = room.id;
            String caller = displayName;
            post(callee, cb -> cb.onIncomingCall(roomId, caller));
        }
    }

    @Implementation
    protected void answerCall(String callId) {
        synchronized (rooms) {
            String inviter = invites.remove(callId);
            if (inviter != null) {
                join(callId, loginName == null ? callId : loginName, true);
            }
        }
    }

    @Implementation
    protected void rejectCall(String callId) {
        synchronized (rooms) {
            invites.remove(callId);
        }
    }

    // Joining and leaving

    @Implementation
    protected boolean connectToRoom(String name, String roomId, String domain, String customerId, String config) {
        synchronized (rooms) {
            displayName = name;
            log("connect to room " + roomId + (domain.isEmpty() ? "" : "@" + domain));
            join(roomId, name, false);
            return true;
        }
    }

    /**
     * A local description is answered by the room, which notes whether the call has video;
     * anything else is the address of a room to join.
     */
    @Implementation
    protected void startCall(String addressOrDescription) {
        synchronized (rooms) {
            if (!addressOrDescription.startsWith("v=")) {
                join(addressOrDescription.split("@")[0], displayName.isEmpty() ? addressOrDescription : displayName, false);
            } else if (room != null) {
                String answer = answer(addressOrDescription);
                post(this, cb -> cb.onRemoteDescription(answer));
                boolean audio = !hasVideo(addressOrDescription);
                if (audio != audioOnly) {
                    audioOnly = audio;
                    update(this);
                }
            } else {
                post(this, cb -> cb.onConnectFailed(1, "Not in a conference."));
            }
        }
    }

    /** Keeps the PIN for the next connect. */
    @Implementation
    protected void setPin(String value) {
        synchronized (rooms) {
            pin = value == null ? "" : value;
        }
    }

    /**
     * Joins with the PIN kept for this connect, or asks for the room's PIN, or waits in the lobby
     * of a locked room. The host PIN joins as chair, the guest PIN as guest; where there is no
     * guest PIN, an empty answer to the ask joins as guest. An invited user needs no PIN.
     */
    private void join(String roomId, String name, boolean invited) {
        displayName = name;
        String given = pin;
        boolean asked = roomId.equals(pinAsked);
        pin = "";
        pinAsked = null;
        String guestPin = settings().getProperty(roomId + ".guest", "");
        String hostPin = settings().getProperty(roomId + ".host", "");
        pinRole = null;
        if (!invited && !(guestPin.isEmpty() && hostPin.isEmpty())) {
            if (!given.isEmpty() && given.equals(hostPin)) {
                pinRole = "chair";
            } else if (given.equals(guestPin) && (asked || !given.isEmpty())) {
                pinRole = "guest";
            } else {
                // The first ask says which PINs will do; after a wrong one it names the room.
                String required = asked || !given.isEmpty() ? roomId : guestPin.isEmpty() ? "HOST" : "BOTH";
                pinAsked = roomId;
                post(this, cb -> cb.onRequestPin(required));
                return;
            }
        }
        Room target = rooms.get(roomId);
        if (target == null) {
            target = new Room(roomId);
            rooms.put(roomId, target);
        }
        uuid = UUID.randomUUID().toString();
        if (target.locked && !target.members.isEmpty() && !"chair".equals(pinRole)) {
            target.waiting.add(this);
            room = target;
            String json = participantJson(this, "waiting_room");
            broadcast(target, cb -> cb.onParticipantAdd(json));
            return;
        }
        admit(target);
    }

    private void admit(Room target) {
        room = target;
        role = pinRole != null ? pinRole : target.members.isEmpty() ? "chair" : "guest";
        muted = false;
        target.members.add(this);
        String connectRole = role.equals("chair") ? "HOST" : "GUEST";
        long bandwidth = Long.parseLong(settings().getProperty(target.id + ".bandwidth", "2048"));
        post(this, cb -> cb.onConnectToRoom(connectRole, 1, bandwidth));
        for (ShadowSignalling member : target.members) {
            if (member != this) {
                String json = participantJson(member, "conference");
                post(this, cb -> cb.onParticipantAdd(json));
            }
        }
        if (target.recorder != null) {
            String json = participantJson(target.recorder, "conference");
            post(this, cb -> cb.onParticipantAdd(json));
        }
        String json = participantJson(this, "conference");
        broadcast(target, cb -> cb.onParticipantAdd(json));
        JSONArray stage = target.stageJson();
        post(this, cb -> cb.onConferenceLayout(stage.toString(), target.layout));
    }

    /** Leaves the room: everyone in it, this participant included, sees it go. */
    private void leave(int code, String reason) {
        Room current = room;
        if (current == null) {
            return;
        }
        boolean wasMember = current.members.contains(this);
        String leaving = uuid;
        broadcast(current, cb -> cb.onParticipantDelete(leaving));
        if (!wasMember) {
            post(this, cb -> cb.onParticipantDelete(leaving));
        }
        current.members.remove(this);
        current.waiting.remove(this);
        current.handsUp.remove(uuid);
        if (current.presenter == this) {
            current.presenter = null;
            broadcast(current, CallBack::onPresentationStop);
        }
        for (ShadowSignalling registeredUser : registered.values()) {
            if (current.members.isEmpty() && registeredUser.invites.remove(current.id) != null) {
                post(registeredUser, cb -> cb.onIncomingCallCancelled(current.id));
            }
        }
        if (current.members.isEmpty()) {
            rooms.remove(current.id);
        } else if (!current.members.get(0).role.equals("chair") && role.equals("chair")
                && settings().getProperty(current.id + ".host", "").isEmpty()) {
            // Where a host PIN makes the chair, nobody else becomes one.
            ShadowSignalling next = current.members.get(0);
            next.role = "chair";
            update(next);
        }
        room = null;
        uuid = "";
        post(this, cb -> cb.onCallDisconnected(code, reason));
    }

    @Implementation
    protected void disconnectCall() {
        synchronized (rooms) {
            leave(0, "Call disconnected.");
        }
    }

    @Implementation
    protected void disconnectToRoom() {
        synchronized (rooms) {
            pinAsked = null;
            leave(0, "Call disconnected.");
        }
    }

    @Implementation
    protected void disconnectLastCall(long callId) {
        // A loopback room keeps no earlier media leg to drop.
    }

    // Conference control (the chair only)

    private boolean isChair(String request) {
        if (room != null && role.equals("chair")) {
            return true;
        }
        post(this, cb -> cb.onConferenceControlFailed(request, 403, room == null ? "Not in a conference." : "Only the chair may do this."));
        return false;
    }

    private ShadowSignalling member(String participantUuid) {
        if (room != null) {
            for (ShadowSignalling member : room.members) {
                if (member.uuid.equals(participantUuid)) {
                    return member;
                }
            }
        }
        return null;
    }

    @Implementation
    protected void lockConference(boolean lock) {
        synchronized (rooms) {
            if (isChair("lockConference")) {
                room.locked = lock;
                broadcast(room, cb -> cb.onConferenceLock(lock));
            }
        }
    }

    @Implementation
    protected void participantUnlock(String participantUuid) {
        synchronized (rooms) {
            if (isChair("participantUnlock")) {
                for (ShadowSignalling waiting : new ArrayList<>(room.waiting)) {
                    if (waiting.uuid.equals(participantUuid)) {
                        room.waiting.remove(waiting);
                        waiting.admit(room);
                    }
                }
            }
        }
    }

    @Implementation
    protected void startConference() {
        synchronized (rooms) {
            if (isChair("startConference")) {
                broadcast(room, cb -> cb.onConferenceStarted(true));
            }
        }
    }

    @Implementation
    protected void participantMuteMic(String participantUuid, boolean mute) {
        synchronized (rooms) {
            ShadowSignalling target = member(participantUuid);
            if (target != this && !isChair("participantMuteMic")) {
                return;
            }
            if (target == null) {
                post(this, cb -> cb.onConferenceControlFailed("participantMuteMic", 404, "No such participant."));
                return;
            }
            target.muted = mute;
            update(target);
        }
    }

    @Implementation
    protected void muteAllGuests(boolean mute) {
        synchronized (rooms) {
            if (isChair("muteAllGuests")) {
                broadcast(room, cb -> cb.onConferenceGuestsMute(mute));
                for (ShadowSignalling member : room.members) {
                    if (member.role.equals("guest")) {
                        member.muted = mute;
                        update(member);
                    }
                }
            }
        }
    }

    @Implementation
    protected void participantSetRole(String participantUuid, String newRole) {
        synchronized (rooms) {
            ShadowSignalling target = member(participantUuid);
            if (isChair("participantSetRole") && target != null) {
                target.role = newRole;
                update(target);
            }
        }
    }

    /** Disconnects a participant, or denies one waiting in the lobby. */
    @Implementation
    protected void participantDisconnect(String participantUuid) {
        synchronized (rooms) {
            ShadowSignalling target = member(participantUuid);
            if (target == null && room != null) {
                for (ShadowSignalling waiting : room.waiting) {
                    if (waiting.uuid.equals(participantUuid)) {
                        target = waiting;
                    }
                }
            }
            if (target == this) {
                leave(0, "Call disconnected.");
            } else if (isChair("participantDisconnect") && target != null) {
                target.leave(1, "Disconnected by the chair.");
            }
        }
    }

    /** Ends the meeting for all: everyone in the room and its lobby is disconnected, the chair last. */
    @Implementation
    protected void disconnectAllParticipant() {
        synchronized (rooms) {
            if (isChair("disconnectAllParticipant")) {
                List<ShadowSignalling> others = new ArrayList<>(room.waiting);
                others.addAll(room.members);
                for (ShadowSignalling member : others) {
                    if (member != this) {
                        member.leave(1, "Disconnected by the chair.");
                    }
                }
                leave(0, "The meeting was ended for all.");
            }
        }
    }

    @Implementation
    protected void changeLayout(String layout) {
        synchronized (rooms) {
            if (isChair("changeLayout")) {
                room.layout = layout;
                announceLayout();
            }
        }
    }

    @Implementation
    protected void setMainScreen(String participantsJson) {
        synchronized (rooms) {
            if (isChair("setMainScreen")) {
                room.stage = strings(participantsJson);
                announceLayout();
            }
        }
    }

    /** The first flag shows or hides the names: each participant's overlay text reports it. */
    @Implementation
    protected void setOverrideLayout(boolean showNames, boolean mic, boolean watermark, String layout, String participantsJson) {
        synchronized (rooms) {
            if (isChair("setOverrideLayout")) {
                room.layout = layout;
                room.stage = strings(participantsJson);
                if (room.showNames != showNames) {
                    room.showNames = showNames;
                    for (ShadowSignalling member : room.members) {
                        update(member);
                    }
                }
                announceLayout();
            }
        }
    }

    @Implementation
    protected void setShowLayoutPlusN(boolean show) {
        synchronized (rooms) {
            if (isChair("setShowLayoutPlusN")) {
                announceLayout();
            }
        }
    }

    private void announceLayout() {
        String stage = room.stageJson().toString();
        String layout = room.layout;
        broadcast(room, cb -> cb.onConferenceLayout(stage, layout));
    }

    /** Names are shown on the video as each participant's overlay text. */
    @Implementation
    protected void showDisplayName(boolean show) {
        synchronized (rooms) {
            if (isChair("showDisplayName")) {
                room.showNames = show;
                for (ShadowSignalling member : room.members) {
                    update(member);
                }
            }
        }
    }

    @Implementation
    protected void setParticipantText(String participantUuid, String text) {
        synchronized (rooms) {
            ShadowSignalling target = member(participantUuid);
            if ((target == this || isChair("setParticipantText")) && target != null) {
                target.overlayText = text;
                update(target);
            }
        }
    }

    @Implementation
    protected void muteVideo(boolean mute) {
        synchronized (rooms) {
            videoMuted = mute;
            if (room != null) {
                update(this);
            }
        }
    }

    @Implementation
    protected void setHandsUp() {
        raiseHand(true);
    }

    @Implementation
    protected void setHandsDown() {
        raiseHand(false);
    }

    private void raiseHand(boolean up) {
        synchronized (rooms) {
            if (room == null) {
                return;
            }
            room.handsUp.remove(uuid);
            if (up) {
                room.handsUp.add(uuid);
            }
            String list = new JSONArray(room.handsUp).toString();
            broadcast(room, cb -> cb.onHandsUpList(list));
        }
    }

    // Recording and live streams

    @Implementation
    protected void startRecord() {
        synchronized (rooms) {
            if (!isChair("startRecord")) {
                return;
            }
            if (!room.recordId.isEmpty()) {
                post(this, cb -> cb.onRecordCtrlFail("startRecord", 409));
                return;
            }
            room.recordId = "record-" + ids.getAndIncrement();
            String recordId = room.recordId;
            String now = now();
            broadcast(room, cb -> cb.onRecordStart(recordId, now));
        }
    }

    @Implementation
    protected void stopRecord(String recordId) {
        synchronized (rooms) {
            if (!isChair("stopRecord")) {
                return;
            }
            if (!room.recordId.equals(recordId)) {
                post(this, cb -> cb.onRecordCtrlFail("stopRecord", 404));
                return;
            }
            room.recordId = "";
            broadcast(room, CallBack::onRecordStop);
        }
    }

    /** Starts the room's live stream with the id given (one of getLiveList's). */
    @Implementation
    protected void startLive(String streamId) {
        synchronized (rooms) {
            if (!isChair("startLive")) {
                return;
            }
            JSONObject stream = null;
            for (JSONObject candidate : liveStreams(room)) {
                if (candidate.optString("id").equals(streamId)) {
                    stream = candidate;
                }
            }
            if (stream == null || !room.liveId.isEmpty()) {
                int code = stream == null ? 404 : 409;
                post(this, cb -> cb.onLiveCtrlFail("startLive", code));
                return;
            }
            room.liveId = stream.optString("liveId");
            long id = stream.optLong("id");
            String title = stream.optString("title");
            String liveId = room.liveId;
            String now = now();
            broadcast(room, cb -> cb.onLiveStart(id, now, "", title, liveId));
        }
    }

    @Implementation
    protected void stopLive(String liveId) {
        synchronized (rooms) {
            if (!isChair("stopLive")) {
                return;
            }
            if (room.liveId.isEmpty() || !room.liveId.equals(liveId)) {
                post(this, cb -> cb.onLiveCtrlFail("stopLive", 404));
                return;
            }
            room.liveId = "";
            broadcast(room, CallBack::onLiveStop);
        }
    }

    @Implementation
    protected void getLiveList() {
        synchronized (rooms) {
            String list = room == null ? "[]" : new JSONArray(liveStreams(room)).toString();
            post(this, cb -> cb.onGetLiveList(list));
        }
    }

    /** The room's live streams, <room>.live.<id>=<start time>,<title>, by id; status 1 is on air. */
    private static List<JSONObject> liveStreams(Room room) {
        Map<Integer, JSONObject> streams = new TreeMap<>();
        String prefix = room.id + ".live.";
        for (String key : settings().stringPropertyNames()) {
            if (key.startsWith(prefix)) {
                String[] value = settings().getProperty(key).split(",", 2);
                int id = Integer.parseInt(key.substring(prefix.length()));
                String liveId = "live-" + room.id + "-" + id;
                try {
                    streams.put(id, new JSONObject().put("id", id).put("liveId", liveId).put("startTime", value[0].trim())
                            .put("title", value.length > 1 ? value[1].trim() : "").put("vmrNum", room.id)
                            .put("conferenceId", room.id).put("status", liveId.equals(room.liveId) ? 1 : 0));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return new ArrayList<>(streams.values());
    }

    // Presentation (content) and messages

    @Implementation
    protected void startContentCall(String description, boolean sending) {
        synchronized (rooms) {
            if (room == null) {
                post(this, cb -> cb.onContentConnectFailed("Not in a conference."));
                return;
            }
            if (sending) {
                if (room.presenter != null && room.presenter != this) {
                    post(this, cb -> cb.onContentConnectFailed("Someone else is presenting."));
                    return;
                }
                room.presenter = this;
                String name = displayName;
                String presenter = uuid;
                for (ShadowSignalling member : room.members) {
                    if (member != this) {
                        post(member, cb -> cb.onPresentationStart(name, presenter));
                    }
                }
            }
            String answer = answer(description);
            post(this, cb -> cb.onContentRemoteDescription(answer));
        }
    }

    @Implementation
    protected void disconnectContentCall() {
        synchronized (rooms) {
            if (room != null && room.presenter == this) {
                room.presenter = null;
                for (ShadowSignalling member : room.members) {
                    if (member != this) {
                        post(member, CallBack::onPresentationStop);
                    }
                }
            }
        }
    }

    /**
     * Chat: everyone else in the room receives (sender, message id, text); a recorded room's
     * recorder keeps the message in the backend's chat record.
     */
    @Implementation
    protected void sendMessage(String messageId, String text) {
        synchronized (rooms) {
            if (room == null) {
                post(this, cb -> cb.onMessageSendStatus(messageId, false));
                return;
            }
            String sender = displayName;
            for (ShadowSignalling member : room.members) {
                if (member != this) {
                    post(member, cb -> cb.onMessageReceived(sender, messageId, text));
                }
            }
            if (room.recorder != null) {
                record(room.id, "username=" + encode(sender) + "&msg=" + encode(text) + "&pId=" + encode(messageId));
            }
            post(this, cb -> cb.onMessageSendStatus(messageId, true));
        }
    }

    /** POSTs a message to the backend's chat record of the room, in turn with the events. */
    private static void record(String roomId, String form) {
        String server = System.getProperty(OkHttpUtils.SERVER_PROPERTY, "").trim().replaceAll("/+$", "");
        events.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/deviceServer/v1/vmr/msg/"
                        + encode(roomId) + "/record").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != 200) {
                    System.err.println("[loopback] chat record of " + roomId + ": HTTP " + connection.getResponseCode());
                }
                connection.disconnect();
            } catch (IOException e) {
                System.err.println("[loopback] chat record of " + roomId + " not kept: " + e);
            }
        });
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void sendSubtitle(String subtitle) {
        synchronized (rooms) {
            if (room != null) {
                broadcast(room, cb -> cb.onSubtitleMessage(subtitle));
            }
        }
    }

    @Implementation
    protected void sendBypassMessage(String message) {
        synchronized (rooms) {
            if (room != null) {
                for (ShadowSignalling member : room.members) {
                    if (member != this) {
                        post(member, cb -> cb.onBypassMessage(message));
                    }
                }
            }
        }
    }

    @Implementation
    protected void sendControlMessage(String message) {
        synchronized (rooms) {
            if (room != null) {
                broadcast(room, cb -> cb.onSocketMessage(message));
            }
        }
    }

    // Helpers

    /** An answer with each section of the offer, the room sending back what it receives. */
    static String answer(String offer) {
        StringBuilder answer = new StringBuilder("v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=loopback\r\nt=0 0\r\n");
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("m=") || line.startsWith("c=") || line.startsWith("a=mid:")
                    || line.startsWith("a=rtpmap:") || line.startsWith("a=fmtp:")) {
                answer.append(line).append("\r\n");
            } else if (line.equals("a=sendonly")) {
                answer.append("a=recvonly\r\n");
            } else if (line.equals("a=recvonly")) {
                answer.append("a=sendonly\r\n");
            } else if (line.equals("a=sendrecv") || line.equals("a=inactive")) {
                answer.append(line).append("\r\n");
            }
        }
        return answer.toString();
    }

    /** Everyone in the room gets the participant's state as it is now. */
    private void update(ShadowSignalling participant) {
        String json = participantJson(participant, "conference");
        broadcast(room, cb -> cb.onParticipantUpdate(json));
    }

    private JSONObject participantJsonObject(String serviceType) throws JSONException {
        String shown = room != null && !room.showNames ? "" : overlayText != null ? overlayText : displayName;
        return new JSONObject().put("uuid", uuid).put("display_name", displayName).put("role", role)
                .put("is_muted", muted ? "YES" : "NO").put("is_video_call", videoMuted ? "NO" : "YES")
                .put("is_audio_only_call", audioOnly ? "YES" : "NO").put("is_presenting", room != null && room.presenter == this ? "YES" : "NO")
                .put("service_type", serviceType).put("overlay_text", shown).put("protocol", "webrtc")
                .put("call_direction", "in").put("has_media", true).put("spotlight", 0)
                .put("start_time", System.currentTimeMillis() / 1000);
    }

    private static String participantJson(ShadowSignalling participant, String serviceType) {
        try {
            return participant.participantJsonObject(serviceType).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> uuids(List<ShadowSignalling> participants) {
        List<String> result = new ArrayList<>();
        for (ShadowSignalling participant : participants) {
            result.add(participant.uuid);
        }
        return result;
    }

    private static List<String> strings(String json) {
        List<String> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getString(i));
            }
        } catch (JSONException e) {
            // not a list: nobody in particular
        }
        return result;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whether a description carries video: a video section that is not inactive. */
    private static boolean hasVideo(String description) {
        for (String section : description.split("\r\nm=")) {
            if (section.startsWith("video ") && !section.contains("\r\na=inactive")) {
                return true;
            }
        }
        return false;
    }

    private void log(String line) {
        LogCallBack current = logCallback;
        if (current != null) {
            events.execute(() -> current.onLogMessage(line));
        }
    }

    private interface Event {
        void send(CallBack callBack);
    }

    /** Delivers one event to one participant, after the events queued before it. */
    private static void post(ShadowSignalling to, Event event) {
        CallBack target = to.callback;
        if (target != null) {
            events.execute(() -> event.send(target));
        }
    }

    private static void broadcast(Room room, Event event) {
        for (ShadowSignalling member : room.members) {
            post(member, event);
        }
    }

    private static synchronized Properties settings() {
        if (settings == null) {
            settings = new Properties();
            try (InputStream in = new FileInputStream(System.getProperty("goloopback.rooms", ROOMS_FILE))) {
                settings.load(in);
            } catch (IOException e) {
                // no settings: every room is open
            }
        }
        return settings;
    }
}
