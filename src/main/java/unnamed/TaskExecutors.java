/*
 * Process-wide holder of three executors built once when the class loads: a cached thread pool
 * chosen for the runtime, a single-thread scheduler, and an inline executor. The inline executor
 * runs tasks on the calling thread and counts the nesting depth on each thread. Once that depth
 * passes a limit, further work goes to the cached pool, which bounds chains of inline calls.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class TaskExecutors {
    /**
     * Detects Android from the java.runtime.name property; if the property is missing, the runtime
     * counts as not Android.
     */
    private static boolean isAndroid() {
        String name = System.getProperty("java.runtime.name");
        if (name == null) {
            return false;
        }
        return name.toLowerCase(Locale.US).contains("android");
    }

    private final ExecutorService cachedPool;
    private final ScheduledExecutorService scheduler;
    private final Executor inlineExecutor;
    private static final TaskExecutors INSTANCE = new TaskExecutors();

    private TaskExecutors() {
        cachedPool = isAndroid() ? AndroidExecutorFactory.createCachedPool() : Executors.newCachedThreadPool();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        inlineExecutor = new InlineExecutor();
    }

    public static ExecutorService getCachedPool() {
        return INSTANCE.cachedPool;
    }

    static Executor getInlineExecutor() {
        return INSTANCE.inlineExecutor;
    }

    static class InlineExecutor implements Executor {
        /**
         * Per-thread count of inline calls currently on the stack; the entry is removed when the
         * count reaches zero, so idle threads keep no entry.
         */
        private ThreadLocal<Integer> depth = new ThreadLocal<>();

        private InlineExecutor() {
        }

        private int increment() {
            Integer boxed = depth.get();
            int val = (boxed == null ? 0 : boxed) + 1;
            depth.set(val);
            return val;
        }

        private int decrement() {
            Integer boxed = depth.get();
            int val = (boxed == null ? 0 : boxed) - 1;
            if (val == 0) {
                depth.remove();
            } else {
                depth.set(val);
            }
            return val;
        }

        /**
         * On one thread, nested calls 1 to 15 run inline and the 16th goes to the pool; the
         * finally block lowers the depth even when run throws.
         */
        @Override
        public void execute(Runnable r) {
            int localDepth = increment();
            try {
                // run on the calling thread until the nesting gets too deep, then hand off to the pool
                if (localDepth <= 15) {
                    r.run();
                } else {
                    TaskExecutors.getCachedPool().execute(r);
                }
            } finally {
                decrement();
            }
        }

    }
}
