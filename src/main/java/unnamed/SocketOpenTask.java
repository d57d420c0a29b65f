/*
 * Opens an engine socket. It picks a transport name, marks the socket OPENING, creates the
 * transport and installs it on the socket, then runs OpenTransportTask on the event thread.
 * Outside the remembered-websocket case, the first entry of the socket's transport list is chosen.
 */
package unnamed;

import io.socket.engineio.client.Transport;
import io.socket.thread.EventThread;

import io.socket.engineio.client.EngineIOException;

public class SocketOpenTask implements Runnable {
    public final EngineSocket socket;

    public SocketOpenTask(EngineSocket socket) {
        this.socket = socket;
    }

    @Override
    public void run() {
        EngineSocket engineSocket = this.socket;
        String transportName = "websocket";
        // Websocket is used directly only after an earlier successful upgrade.
        if (!engineSocket.rememberUpgrade || !EngineSocket.priorWebsocketSuccess || !engineSocket.transports.contains("websocket")) {
            // With an empty transport list, an error event is emitted on the next event-thread
            // tick, and readyState and the transport are left unchanged.
            if (this.socket.transports.size() == 0) {
                final EngineSocket target = this.socket;
                EventThread.nextTick(new Runnable() {
                    @Override
                    public void run() {
                        target.emit("error", new EngineIOException("No transports available"));
                    }
                });
                return;
            }
            transportName = this.socket.transports.get(0);
        }
        EngineSocket opening = this.socket;
        opening.readyState = EngineSocket.ReadyState.OPENING;
        Transport transport = opening.createTransport(transportName);
        EngineSocket.setTransport(this.socket, transport);
        EventThread.exec(new OpenTransportTask(transport));
    }
}
