package unnamed;

import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;
import io.socket.engineio.client.transports.PollingXHR;
import io.socket.engineio.client.transports.WebSocket;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The engine.io client socket state that its open step reads: the transports to try, whether a
 * websocket upgrade is remembered, the ready state and the transport in use. Events go through
 * socket.io's Emitter.
 */
public class EngineSocket extends Emitter {
    /** engine.io protocol revision sent with every transport request. */
    public static final int PROTOCOL = 3;

    /** Set after a websocket upgrade worked once in this process. */
    public static boolean priorWebsocketSuccess;

    public enum ReadyState {
        OPENING, OPEN, CLOSING, CLOSED
    }

    public boolean rememberUpgrade;
    /** Transports to try, polling first unless a websocket upgrade is remembered. */
    public List<String> transports = new ArrayList<>(Arrays.asList(PollingXHR.NAME, WebSocket.NAME));
    /**
     * Null until the open step sets it.
     */
    public ReadyState readyState;
    public Transport transport;

    /** A transport of the given name ("websocket", else XHR polling) with the protocol query. */
    public Transport createTransport(String name) {
        Transport.Options options = new Transport.Options();
        options.query = new HashMap<>();
        // EIO tells the server which protocol revision this client speaks.
        options.query.put("EIO", String.valueOf(PROTOCOL));
        options.query.put("transport", name);
        // Any name but "websocket", unknown names included, gets XHR polling.
        return WebSocket.NAME.equals(name) ? new WebSocket(options) : new PollingXHR(options);
    }

    /** Makes transport the socket's transport. */
    public static void setTransport(EngineSocket socket, Transport transport) {
        socket.transport = transport;
    }
}
