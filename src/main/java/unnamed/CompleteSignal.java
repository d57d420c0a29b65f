/*
 * Represents stream notifications as plain values: the single COMPLETE constant marks completion,
 * and ErrorNotification wraps a Throwable, taking its equality, hash and text from that error.
 */
package unnamed;

import java.io.Serializable;

public enum CompleteSignal {

    COMPLETE;

    @Override
    public String toString() {
        return "NotificationLite.Complete";
    }

    public static final class ErrorNotification implements Serializable {

        public final Throwable error;

        public ErrorNotification(Throwable error) {
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ErrorNotification) {
                ErrorNotification n = (ErrorNotification) obj;
                // Two notifications are equal when their errors are equal, so separate wrappers of
                // the same Throwable compare equal.
                return Preconditions3.equal(error, n.error);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return error.hashCode();
        }

        @Override
        public String toString() {
            return StringUtils.newBuilder("NotificationLite.Error[")
                    .append(error)
                    .append("]")
                    .toString();
        }
    }
}
