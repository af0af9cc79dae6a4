/*
 * A Handler that passes each message to a listener held only weakly, so the handler does not keep
 * the listener alive. Messages are ignored if no listener was set or once it has been collected.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private WeakReference<MessageListener> listenerRef;

    public void setListener(MessageListener listener) {
        // Each call replaces the previous reference.
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        if (listenerRef != null) {
            MessageListener listener = listenerRef.get();
            if (listener != null) {
                listener.onMessage(msg);
            }
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
