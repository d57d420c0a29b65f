/*
 * Emitter listener that ignores the event arguments and forwards every event to
 * SocketClient.dispatchEvent for its socket.
 */
package unnamed;

public class SocketEventAdapter implements EventEmitter.Listener {
    public final SocketClient socket;

    public SocketEventAdapter(SocketClient socket) {
        this.socket = socket;
    }

    @Override
    public void onEvent(Object... args) {
        SocketClient.dispatchEvent(this.socket);
    }
}
