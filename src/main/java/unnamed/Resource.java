/*
 * Holder pairing a status code and message with an optional data object, passed to
 * ResourceCallback through BaseContext.notifyCallback.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Resource<T> {

    public Resource() {

    }

    public Resource(int status, String message, T data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * The status-only form sets an empty message and null data.
     */
    public Resource(int status) {
        this(status, "", null);
    }

    public Resource(int status, String msg) {
        this(status, msg, null);
    }

    private String message;
    private int status;
    private T data;
    private List<T> items = new ArrayList<>();
    private int maxRetries = 3;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }


    @Override
    public String toString() {
        // Prints only the status and the data, not the message; for example, status=1;object=null.
        String dataString = (data == null) ? "null" : data.toString();
        return "status=" + status + ";" + "object=" + dataString;
    }
}
