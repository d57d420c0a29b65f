package unnamed;

import io.socket.engineio.client.Transport;

/** Opens a transport (run on the socket.io event thread). */
public final class OpenTransportTask implements Runnable {
    public final Transport transport;

    public OpenTransportTask(Transport transport) {
        this.transport = transport;
    }

    /**
     * Opens on whatever thread runs this task; post it where needed.
     */
    @Override
    public void run() {
        transport.open();
    }
}
