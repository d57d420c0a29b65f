// Stand-in for the state and rules of the app's chat server (socket.io; ChatManager.serverUrl): who
// is signed in on which socket (members by the auth_token of their chat registration, guests by
// their uid), the rooms each socket joined, each room's message history, and what members did to
// one another (like, dislike, block, report) with its effects: a block hides the blocked user's
// messages from the blocker, enough reports from different members ban the reported user for a
// day (their sockets are closed, their messages are taken out of the rooms, and the other sockets
// are told to clean their rooms and get the history again), and a banned user's next
// authentication is refused. ChatServer feeds it the events the app emits and sends what it
// returns. Every answer is computed from what the clients sent; the state lives as long as the
// process.
package standin;

import java.time.Clock;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ChatRooms {
    /** Members reporting one user that ban that user. */
    static final int REPORTS_TO_BAN = 3;
    /** Length of a ban, seconds. */
    static final long BAN_SECONDS = 24 * 60 * 60;
    /** Messages kept per room, and sent at most on a join without last_msg_id. */
    static final int HISTORY = 50;

    /** Where ChatServer sends events: one socket by its session id. */
    interface Sender {
        void send(UUID socket, String event, Object payload);

        void close(UUID socket);
    }

    static final class User {
        final String id;
        final String name;
        final boolean guest;
        /** Epoch seconds; -1 not banned, 0 banned for good. */
        long bannedUntil = -1;
        final Set<String> likedBy = new LinkedHashSet<>();
        final Set<String> dislikedBy = new LinkedHashSet<>();
        final Set<String> reportedBy = new LinkedHashSet<>();
        final Set<String> blocked = new LinkedHashSet<>();
        final Set<UUID> sockets = new LinkedHashSet<>();

        User(String id, String name, boolean guest) {
            this.id = id;
            this.name = name;
            this.guest = guest;
        }

        boolean banned(long now) {
            return bannedUntil == 0 || bannedUntil > now;
        }
    }

    static final class Member {
        final String username;
        final long grantedUntil;

        Member(String username, long grantedUntil) {
            this.username = username;
            this.grantedUntil = grantedUntil;
        }
    }

    static final class Socket {
        User user;
        String lang;
        String appVersion;
        /** The last room joined: where answers to the user's actions are shown. */
        String activeRoom;
        final Set<String> rooms = new LinkedHashSet<>();
    }

    /** A report, with the reason the reporter gives when asked ("question" / "report_reason"). */
    static final class Report {
        final String id;
        final String reporterId;
        final String userId;
        final String messageId;
        final String content;
        String reason;

        Report(String id, String reporterId, String userId, String messageId, String content) {
            this.id = id;
            this.reporterId = reporterId;
            this.userId = userId;
            this.messageId = messageId;
            this.content = content;
        }
    }

    final Sender out;
    final Map<String, Member> tokens = new HashMap<>();
    /** Users by "m:" + username or "g:" + uid. */
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> usersById = new HashMap<>();
    final Map<UUID, Socket> sockets = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> history = new HashMap<>();
    final Map<String, Report> reports = new LinkedHashMap<>();
    long lastUserId;
    long lastMessageId;
    long lastReportId;

    ChatRooms(Sender out) {
        this.out = out;
    }

    static long now() {
        // Through java.time: under Robolectric, System.currentTimeMillis in test-loaded classes is
        // the paused Android clock.
        return Clock.systemUTC().millis() / 1000;
    }


    static String text(Map<?, ?> data, String key) {
        Object v = data == null ? null : data.get(key);
        return v == null ? null : v.toString();
    }

    /**
     * A chat registration as ?cmd=chatr answers it when it succeeds: {auth_token, username,
     * granted_until}; {"errors":["username"]} when the name is taken.
     */
    synchronized Map<String, Object> register(String username, long seconds) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Member m : tokens.values()) {
            if (m.username.equalsIgnoreCase(username)) {
                answer.put("errors", List.of("username"));
                return answer;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        Member m = new Member(username, now() + seconds);
        tokens.put(token, m);
        answer.put("auth_token", token);
        answer.put("username", username);
        answer.put("granted_until", m.grantedUntil);
        return answer;
    }

    synchronized void connected(UUID socket) {
        sockets.put(socket, new Socket());
    }

    synchronized void disconnected(UUID socket) {
        Socket s = sockets.remove(socket);
        if (s != null && s.user != null) {
            s.user.sockets.remove(socket);
        }
    }

    /**
     * "authenticate" {uid, auth_token?, lang, appversion}: {success:true, user_id, username,
     * is_guest[, granted_until]} and then "color_configuration"; or {success:false, reason
     * [, banned_until]} (reason NOT_ACTIVE for an unknown or expired token, BANNED, ALREADY_LOGGED_IN,
     * NO_UID) after which the socket is closed.
     */
    synchronized Map<String, Object> authenticate(UUID socket, Map<?, ?> data) {
        Socket s = sockets.get(socket);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (s == null) {
            answer.put("success", false);
            answer.put("reason", "NOT_CONNECTED");
            return answer;
        }
        long now = now();
        String token = text(data, "auth_token");
        String uid = text(data, "uid");
        String key;
        Member member = null;
        if (token != null && !token.isEmpty()) {
            member = tokens.get(token);
            if (member == null || member.grantedUntil < now) {
                return refuse(socket, answer, "NOT_ACTIVE");
            }
            key = "m:" + member.username;
        } else if (uid != null && !uid.isEmpty()) {
            key = "g:" + uid;
        } else {
            return refuse(socket, answer, "NO_UID");
        }
        User user = users.get(key);
        if (user == null) {
            String id = Long.toString(++lastUserId);
            user = new User(id, member != null ? member.username : "Guest" + id, member == null);
            users.put(key, user);
            usersById.put(id, user);
        }
        if (user.banned(now)) {
            answer.put("banned_until", user.bannedUntil);
            return refuse(socket, answer, "BANNED");
        }
        for (UUID other : user.sockets) {
            if (!other.equals(socket)) {
                return refuse(socket, answer, "ALREADY_LOGGED_IN");
            }
        }
        if (s.user != null && s.user != user) {
            s.user.sockets.remove(socket);
        }
        s.user = user;
        s.lang = text(data, "lang");
        s.appVersion = text(data, "appversion");
        user.sockets.add(socket);
        answer.put("success", true);
        answer.put("user_id", user.id);
        answer.put("username", user.name);
        answer.put("is_guest", user.guest);
        if (member != null) {
            answer.put("granted_until", member.grantedUntil);
        }
        return answer;
    }

    Map<String, Object> refuse(UUID socket, Map<String, Object> answer, String reason) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("success", false);
        a.put("reason", reason);
        a.putAll(answer);
        return a;
    }

    /**
     * "join" {dst, stay_in_others, last_msg_id?}: {success, room, users:[{user_id, username,
     * is_guest}]}; then the room's messages after last_msg_id (or its last HISTORY messages) are
     * sent as "chat_message" events, less those of users this socket's user blocked.
     */
    synchronized Map<String, Object> join(UUID socket, Map<?, ?> data) {
        Socket s = sockets.get(socket);
        String room = text(data, "dst");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (s == null || room == null || room.isEmpty()) {
            answer.put("success", false);
            answer.put("room", room);
            return answer;
        }
        if (!Boolean.parseBoolean(String.valueOf(data.get("stay_in_others")))) {
            s.rooms.clear();
        }
        s.rooms.add(room);
        s.activeRoom = room;
        answer.put("success", true);
        answer.put("room", room);
        List<Map<String, Object>> present = new ArrayList<>();
        Set<User> seen = new LinkedHashSet<>();
        for (Socket other : sockets.values()) {
            if (other.user != null && other.rooms.contains(room) && seen.add(other.user)) {
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("user_id", other.user.id);
                u.put("username", other.user.name);
                u.put("is_guest", other.user.guest);
                present.add(u);
            }
        }
        answer.put("users", present);
        return answer;
    }

    /** After a join's answer: the history it asked for. */
    synchronized void sendHistory(UUID socket, Map<?, ?> data) {
        Socket s = sockets.get(socket);
        String room = text(data, "dst");
        if (s == null || room == null || !s.rooms.contains(room)) {
            return;
        }
        List<Map<String, Object>> list = history.getOrDefault(room, List.of());
        int from = Math.max(0, list.size() - HISTORY);
        String last = text(data, "last_msg_id");
        if (last != null) {
            for (int i = 0; i < list.size(); i++) {
                if (last.equals(list.get(i).get("msg_id"))) {
                    from = i + 1;
                }
            }
        }
        for (Map<String, Object> m : list.subList(from, list.size())) {
            if (s.user == null || !s.user.blocked.contains((String) m.get("user_id"))) {
                out.send(socket, "chat_message", m);
            }
        }
    }

    /**
     * "write_message" {dst, content}: a member's message, kept in the room and sent as
     * "chat_message" to every socket in the room (the writer's too) whose user hasn't blocked the
     * writer. Guests, sockets not signed in or not in the room get a system message instead.
     */
    synchronized void write(UUID socket, Map<?, ?> data) {
        Socket s = sockets.get(socket);
        if (s == null) {
            return;
        }
        String room = text(data, "dst");
        String content = text(data, "content");
        content = content == null ? "" : content.trim();
        if (s.user == null) {
            system(socket, room, "Sign in to write.");
        } else if (s.user.guest) {
            system(socket, room, "Guests cannot write.");
        } else if (room == null || !s.rooms.contains(room)) {
            system(socket, s.activeRoom, "Join the room " + room + " to write there.");
        } else if (!content.isEmpty()) {
            Map<String, Object> m = message(room, s.user.id, s.user.name, content);
            List<Map<String, Object>> list = history.computeIfAbsent(room, k -> new ArrayList<>());
            list.add(m);
            if (list.size() > HISTORY) {
                list.remove(0);
            }
            for (Map.Entry<UUID, Socket> e : sockets.entrySet()) {
                Socket to = e.getValue();
                if (to.rooms.contains(room) && (to.user == null || !to.user.blocked.contains(s.user.id))) {
                    out.send(e.getKey(), "chat_message", m);
                }
            }
        }
    }

    /**
     * A "chat_message" payload: {msg_id, room, user_id, username, content, html, ts (epoch
     * seconds)}; system messages have user_id "0" and an empty username.
     */
    Map<String, Object> message(String room, String userId, String username, String content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("msg_id", Long.toString(++lastMessageId));
        m.put("room", room);
        m.put("user_id", userId);
        m.put("username", username);
        m.put("content", content);
        m.put("html", false);
        m.put("ts", now());
        return m;
    }

    void system(UUID socket, String room, String content) {
        out.send(socket, "chat_message", message(room, "0", "", content));
    }

    void systemToUser(User user, String content) {
        for (UUID socket : user.sockets) {
            Socket s = sockets.get(socket);
            system(socket, s == null ? null : s.activeRoom, content);
        }
    }

    /**
     * "like", "dislike", "block", "report" {user_id, username, active_room[, message_id, content]}
     * from a member about another user: applied to that user and told to both as system messages
     * in their active rooms. A report also asks the reporter for a reason ("question", answered by
     * the event "report_reason").
     */
    synchronized void act(UUID socket, String action, Map<?, ?> data) {
        Socket s = sockets.get(socket);
        if (s == null) {
            return;
        }
        String room = text(data, "active_room") != null ? text(data, "active_room") : s.activeRoom;
        User me = s.user;
        User target = usersById.get(text(data, "user_id"));
        if (me == null || me.guest) {
            system(socket, room, "Only members can " + action + " users.");
            return;
        }
        if (target == null) {
            system(socket, room, "There is no user " + text(data, "username") + ".");
            return;
        }
        if (target == me) {
            system(socket, room, "You cannot " + action + " yourself.");
            return;
        }
        switch (action) {
            case "like":
                if (!target.likedBy.add(me.id)) {
                    system(socket, room, "You already like " + target.name + ".");
                    return;
                }
                target.dislikedBy.remove(me.id);
                system(socket, room, "You like " + target.name + ". " + target.name + " has "
                        + target.likedBy.size() + " like(s) and " + target.dislikedBy.size() + " dislike(s).");
                systemToUser(target, me.name + " likes you. You have " + target.likedBy.size() + " like(s).");
                break;
            case "dislike":
                if (!target.dislikedBy.add(me.id)) {
                    system(socket, room, "You already dislike " + target.name + ".");
                    return;
                }
                target.likedBy.remove(me.id);
                system(socket, room, "You dislike " + target.name + ". " + target.name + " has "
                        + target.likedBy.size() + " like(s) and " + target.dislikedBy.size() + " dislike(s).");
                systemToUser(target, me.name + " dislikes you. You have " + target.dislikedBy.size() + " dislike(s).");
                break;
            case "block":
                if (!me.blocked.add(target.id)) {
                    system(socket, room, "You already blocked " + target.name + ".");
                    return;
                }
                system(socket, room, "You blocked " + target.name + ": you will not see their messages.");
                break;
            case "report":
                report(socket, room, me, target, text(data, "message_id"), text(data, "content"));
                break;
            default:
                break;
        }
    }

    void report(UUID socket, String room, User me, User target, String messageId, String content) {
        if (!target.reportedBy.add(me.id)) {
            system(socket, room, "You already reported " + target.name + ".");
            return;
        }
        Report r = new Report(Long.toString(++lastReportId), me.id, target.id, messageId, content);
        reports.put(r.id, r);
        int left = REPORTS_TO_BAN - target.reportedBy.size();
        system(socket, room, "You reported " + target.name + (left > 0 ? "." : "; " + target.name + " is banned."));
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("message", "Why do you report " + target.name + "?");
        question.put("reply_event", "report_reason");
        question.put("wants_text_input", true);
        question.put("text_input_is_password", false);
        List<Map<String, Object>> buttons = new ArrayList<>();
        buttons.add(button("Send", "send:" + r.id, true));
        buttons.add(button("Cancel", "cancel:" + r.id, false));
        question.put("buttons", buttons);
        out.send(socket, "question", question);
        if (left <= 0) {
            ban(target, now() + BAN_SECONDS);
        }
    }

    static Map<String, Object> button(String text, String code, boolean positive) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("text", text);
        b.put("reply_code", code);
        b.put("positive", positive);
        return b;
    }

    /**
     * "report_reason" {reply_code, text}: "send:<report>" keeps the text as the report's reason,
     * "cancel:<report>" keeps none. Answers {success} (to an ack, when one is asked for).
     */
    synchronized Map<String, Object> reportReason(UUID socket, Map<?, ?> data) {
        Socket s = sockets.get(socket);
        String code = text(data, "reply_code");
        Map<String, Object> answer = new LinkedHashMap<>();
        Report r = code == null || code.indexOf(':') < 0 ? null : reports.get(code.substring(code.indexOf(':') + 1));
        boolean mine = r != null && s != null && s.user != null && r.reporterId.equals(s.user.id);
        if (mine && code.startsWith("send:")) {
            r.reason = text(data, "text");
        }
        answer.put("success", mine);
        return answer;
    }

    /**
     * Bans a user until the given time: their sockets are told and closed, their messages are
     * taken out of the rooms, and every socket in those rooms gets "clean_rooms" {rooms} and then
     * the history of each room it is in.
     */
    void ban(User target, long until) {
        target.bannedUntil = until;
        Set<String> touched = new LinkedHashSet<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : history.entrySet()) {
            if (e.getValue().removeIf(m -> target.id.equals(m.get("user_id")))) {
                touched.add(e.getKey());
            }
        }
        for (UUID socket : new ArrayList<>(target.sockets)) {
            Socket s = sockets.get(socket);
            system(socket, s == null ? null : s.activeRoom, "You are banned until " + Instant.ofEpochSecond(until) + ".");
            out.close(socket);
        }
        for (Map.Entry<UUID, Socket> e : sockets.entrySet()) {
            Socket s = e.getValue();
            if (s.user == target || s.rooms.stream().noneMatch(touched::contains)) {
                continue;
            }
            Map<String, Object> clean = new LinkedHashMap<>();
            clean.put("rooms", new ArrayList<>(s.rooms));
            out.send(e.getKey(), "clean_rooms", clean);
            for (String room : s.rooms) {
                Map<String, Object> again = new LinkedHashMap<>();
                again.put("dst", room);
                sendHistory(e.getKey(), again);
            }
        }
    }

    /**
     * "color_configuration", sent after a successful authentication: the message colours by kind,
     * {mine|other|system: {background, text, link}} as "#AARRGGBB".
     */
    static Map<String, Object> colours() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("mine", palette("#FFDCF8C6", "#FF202020", "#FF0B5394"));
        c.put("other", palette("#FFFFFFFF", "#FF202020", "#FF0B5394"));
        c.put("system", palette("#FFFFF4C2", "#FF5A4A00", "#FF7A3E00"));
        return c;
    }

    static Map<String, Object> palette(String background, String text, String link) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("background", background);
        p.put("text", text);
        p.put("link", link);
        return p;
    }
}
