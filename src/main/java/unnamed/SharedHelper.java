/*
 * One cached thread pool backs both execute and runInBackground, while post goes to the main
 * handler. The Promise links a background job to a callback run on the main thread.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs jobs on a background pool; runInBackground's promise calls back on the main thread once
 * the job has finished. A job that throws is reported and calls nothing back.
 */
public class SharedHelper {
    /**
     * Creates threads on demand and reuses idle ones, so jobs do not wait behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public void post(Runnable runnable) {
        ThreadUtils.getMainHandler().post(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public Promise<Void> runInBackground(Runnable runnable) {
        Promise<Void> promise = new Promise<>();
        executor.execute(() -> {
            try {
                runnable.run();
            } catch (Throwable t) {
                ExceptionReporter.report(t);
                return;
            }
            promise.resolve(null);
        });
        return promise;
    }

    public static class Promise<T> {
        private AppListCallback<T> callback;
        private boolean resolved;
        private T result;

        /**
         * Whichever of then and resolve runs second does the delivery; both are synchronized
         * because they run on different threads, the caller's and the pool's.
         */
        public synchronized void then(AppListCallback<T> callback) {
            this.callback = callback;
            if (resolved) deliver();
        }

        public synchronized void resolve(T result) {
            this.result = result;
            resolved = true;
            if (callback != null) deliver();
        }

        private void deliver() {
            // Values are captured while the lock is held, so the main-thread lambda sees the
            // result and callback as they were at delivery.
            final AppListCallback<T> cb = callback;
            final T value = result;
            ThreadUtils.runOnMain(() -> cb.onResult(value));
        }
    }
}
