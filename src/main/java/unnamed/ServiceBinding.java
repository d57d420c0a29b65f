package unnamed;

/**
 * State of a binding to a service: 0 idle, 1 binding, 2 bound, 3 unbinding, 4 failed. A failure
 * keeps its code and message.
 */
public class ServiceBinding {
    public int state;
    public int failureCode;
    public String failureMessage;

    public synchronized void fail(int code, String message) {
        // Once failed, later failures are ignored, keeping the first code and message.
        if (this.state == 4) {
            return;
        }
        this.state = 4;
        this.failureCode = code;
        this.failureMessage = message;
    }
}
