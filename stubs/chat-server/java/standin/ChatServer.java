// Stand-in for the app's chat server (socket.io, ChatManager.serverUrl), on the socket.io server
// netty-socketio 1.7.19, which speaks the protocol of the app's client io.socket:socket.io-client
// 1.0.2 (Engine.IO 3, polling and websocket). It listens at the host and port of chatServerUrl in
// the app's settings file src/main/assets/appconfig.properties and answers the events the app emits
// (authenticate, join, write_message, like, dislike, block, report, and report_reason, the answer
// to its "question") with the events the app listens for (chat_message, question, clean_rooms,
// color_configuration) and the acks it reads; the rules are in ChatRooms.
//   Tests: ChatServer.start() ... ChatServer.stop(); a member's auth_token from
//   ChatServer.register(username, seconds) (the HTTP stand-in can't verify the purchase proofs of
//   a real registration).
//   By hand (after mvn test-compile; the classpath from mvn dependency:build-classpath):
//   java -cp target/test-classes:<classpath> standin.ChatServer
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketConfig;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.URI;
import java.util.Map;
import java.util.UUID;

public final class ChatServer {
    static SocketIOServer server;
    static ChatRooms rooms;

    private ChatServer() {
    }

    static URI address() throws IOException {
        return URI.create(StandInServer.settings().getProperty("chatServerUrl"));
    }

    /** Starts the chat server with empty rooms (once; a second call while running does nothing). */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        URI address = address();
        Configuration config = new Configuration();
        config.setHostname(address.getHost());
        config.setPort(address.getPort());
        SocketConfig socket = new SocketConfig();
        socket.setReuseAddress(true);
        config.setSocketConfig(socket);
        SocketIOServer s = new SocketIOServer(config);
        ChatRooms r = new ChatRooms(new ChatRooms.Sender() {
            @Override
            public void send(UUID to, String event, Object payload) {
                SocketIOClient c = s.getClient(to);
                if (c != null) {
                    c.sendEvent(event, payload);
                }
            }

            @Override
            public void close(UUID to) {
                SocketIOClient c = s.getClient(to);
                if (c != null) {
                    c.disconnect();
                }
            }
        });
        s.addConnectListener(c -> r.connected(c.getSessionId()));
        s.addDisconnectListener(c -> r.disconnected(c.getSessionId()));
        s.addEventListener("authenticate", Map.class, (c, data, ack) -> {
            Map<String, Object> answer = r.authenticate(c.getSessionId(), data);
            ack.sendAckData(answer);
            if (Boolean.TRUE.equals(answer.get("success"))) {
                c.sendEvent("color_configuration", ChatRooms.colours());
            } else {
                c.disconnect();
            }
        });
        s.addEventListener("join", Map.class, (c, data, ack) -> {
            Map<String, Object> answer = r.join(c.getSessionId(), data);
            ack.sendAckData(answer);
            r.sendHistory(c.getSessionId(), data);
        });
        s.addEventListener("write_message", Map.class, (c, data, ack) -> r.write(c.getSessionId(), data));
        for (String action : new String[] {"like", "dislike", "block", "report"}) {
            s.addEventListener(action, Map.class, (c, data, ack) -> r.act(c.getSessionId(), action, data));
        }
        s.addEventListener("report_reason", Map.class, (c, data, ack) -> ack.sendAckData(r.reportReason(c.getSessionId(), data)));
        // Another test run on this machine may hold the port for a while: wait for it (up to two
        // minutes; tries are counted, as the clocks the test's classes read are paused under Robolectric).
        for (int tries = 0; ; tries++) {
            try {
                s.start();
                break;
            } catch (Exception e) {
                if (!(e instanceof java.net.BindException || e.getCause() instanceof java.net.BindException) || tries >= 480) {
                    throw e;
                }
                try {
                    Thread.sleep(250);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        server = s;
        rooms = r;
    }

    /** Stops the chat server; its users, rooms and messages are forgotten. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
            rooms = null;
        }
    }

    /** The port the chat server listens on (the port of chatServerUrl). */
    public static int port() throws IOException {
        return address().getPort();
    }

    /**
     * Registers a chat member as a successful ?cmd=chatr would: {auth_token, username,
     * granted_until (epoch seconds, now + seconds)}, or {errors:["username"]} for a name taken.
     * The chat server must be running.
     */
    public static synchronized Map<String, Object> register(String username, long seconds) {
        return rooms.register(username, seconds);
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stand-in chat server at " + address() + " (Ctrl-C stops)");
        Thread.currentThread().join();
    }
}
