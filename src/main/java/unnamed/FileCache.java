/*
 * Stores byte arrays and serialized objects as files in a cache directory, one file per key, and
 * reads them back with optional expiry. get hands out one shared instance per directory and
 * process. The DiskLimiter inside it names files, tracks total size, file count and last-use
 * times, and deletes the least recently used files when a write would exceed the limits. Writes
 * with a lifetime get a CacheHeader prefix holding their creation time and lifetime in seconds,
 * and reads check and strip that prefix, removing an entry once it has expired.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FileCache {
    private FileCache.DiskLimiter store;
    /**
     * Keyed by the directory's absolute path plus "_" and the process id, so each directory gets
     * one instance per process.
     */
    private static Map<String, FileCache> instances = new HashMap();

    public static FileCache get(Context cxt) {
        // Uses a subdirectory named "ACache" under the app's cache directory.
        return get(cxt, "ACache");
    }

    public static FileCache get(Context cxt, String cacheName) {
        File f = new File(cxt.getCacheDir(), cacheName);
        // Size limit of 50,000,000 bytes; Integer.MAX_VALUE leaves the file count effectively
        // unbounded.
        return get(f, 50000000L, Integer.MAX_VALUE);
    }

    public static FileCache get(File cacheDir, long maxSize, int maxCount) {
        FileCache m = instances.get(cacheDir.getAbsoluteFile() + myPid());
        if(m == null) {
            // The constructor throws RuntimeException if the directory is missing and can't be
            // created, and then nothing is put in the map.
            m = new FileCache(cacheDir, maxSize, maxCount);
            instances.put(cacheDir.getAbsolutePath() + myPid(), m);
        }

        return m;
    }

    private static String myPid() {
        return "_" + android.os.Process.myPid();
    }

    private FileCache(File cacheDir, long maxSize, int maxCount) {
        if(!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new RuntimeException("can\'t make dirs in " + cacheDir.getAbsolutePath());
        } else {
            this.store = new FileCache.DiskLimiter(cacheDir, maxSize, maxCount);
        }
    }

    public void put(String key, byte[] value) {
        // An earlier file of this key is dropped first, so its size and count don't stay counted.
        this.store.delete(key);
        // The file name is key.hashCode(), so keys with equal hash codes, such as "Aa" and "BB"
        // (both 2112), share one file.
        File file = this.store.fileFor(key);
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);
            out.write(value);
        } catch (Exception e) {
            ExceptionReporter.report(e);
        } finally {
            if(out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    ExceptionReporter.report(e);
                }
            }

            // Runs in finally, so the file is recorded and the limits are enforced after a failed
            // write as well. Because delete already removed any earlier entry for this file, it
            // can't be picked for eviction while it is being recorded.
            this.store.recordFile(file);
        }

    }

    /**
     * saveTime is a lifetime in seconds (isExpired multiplies it by 1000), written in front of the
     * payload.
     */
    public void put(String key, byte[] value, int saveTime) {
        this.put(key, FileCache.CacheHeader.addHeader(saveTime, value));
    }

    /**
     * Returns the payload, or null when the file is missing, a read fails or the entry has
     * expired. Data without a header never expires and comes back unchanged.
     */
    public byte[] getBytes(String key) {
        RandomAccessFile in = null;

        try {
            // touch stamps the current time first, so every read counts as a use and moves the
            // entry back in eviction order.
            File file = this.store.touch(key);
            if(!file.exists()) {
                return null;
            }
            in = new RandomAccessFile(file, "r");
            // The whole file, header included, is read into one array sized from its length.
            byte[] data = new byte[(int)in.length()];
            in.read(data);
            if(!FileCache.CacheHeader.isExpired(data)) {
                return FileCache.CacheHeader.stripHeader(data);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
            return null;
        } finally {
            try {
                if(in != null) {
                    in.close();
                }
            } catch (IOException e) {
                ExceptionReporter.report(e);
            }

        }

        // expired entries are dropped once the file is closed
        remove(key);
        return null;
    }

    public void put(String key, Serializable value) {
        Logger.log("ACahe", "save");
        // -1 marks "no lifetime", which the next overload stores without a header.
        this.put(key, value, -1);
    }

    public void put(String key, Serializable value, int saveTime) {
        ByteArrayOutputStream bstr = null;
        ObjectOutputStream oos = null;

        try {
            bstr = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bstr);
            oos.writeObject(value);
            byte[] data = bstr.toByteArray();
            // Only -1 skips the header; saveTime 0 writes one, and the entry counts as expired as
            // soon as the clock moves past its creation millisecond.
            if(saveTime != -1) {
                this.put(key, data, saveTime);
            } else {
                this.put(key, data);
            }
        } catch (Exception e) {
            ExceptionReporter.report(e);
        } finally {
            try {
                oos.close();
            } catch (IOException e) {
                ;
            }

        }

    }

    /**
     * Reads through getBytes, so expiry and header stripping apply, then deserializes; returns
     * null when the entry is missing or expired or deserialization fails.
     */
    public Object getObject(String key) {
        byte[] data = this.getBytes(key);
        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        if(data != null) {
            try {
                bis = new ByteArrayInputStream(data);
                ois = new ObjectInputStream(bis);
                return ois.readObject();
            } catch (Exception e) {
                ExceptionReporter.report(e);
            } finally {
                try {
                    if(bis != null) {
                        bis.close();
                    }

                    if(ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    ExceptionReporter.report(e);
                }

            }
        }

        return null;
    }

    public boolean remove(String key) {
        // True only when the file was actually deleted; its timestamp entry is dropped either way.
        return this.store.delete(key);
    }

    /**
     * Keeps size and count in atomics and last-use times in a synchronized map, so they can be
     * updated from several threads; the map doubles as the set of eviction candidates.
     */
    public class DiskLimiter {
        private final Map<File, Long> timestamps;
        protected File directory;
        private final long maxSize;
        private final int maxCount;
        private final AtomicLong currentSize;
        private final AtomicInteger fileCount;

        private DiskLimiter(File directory, long maxSize, int maxCount) {
            this.timestamps = Collections.synchronizedMap(new HashMap());
            this.directory = directory;
            this.maxSize = maxSize;
            this.maxCount = maxCount;
            this.currentSize = new AtomicLong();
            this.fileCount = new AtomicInteger();
            // The scan runs on its own thread, so the totals start at zero and are set, not added
            // to, once it has listed the directory.
            this.scanExisting();
        }

        private void scanExisting() {
            Thread scanThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    File[] files = directory.listFiles();
                    if(files != null) {
                        int size = 0;
                        int fileCnt = 0;

                        for(File file : files) {
                            ++fileCnt;
                            size = (int)(size + sizeOf(file));
                            // Existing files are ranked by modification time, which recordFile and
                            // touch keep equal to the recorded time.
                            timestamps.put(file, file.lastModified());
                        }

                        currentSize.set(size);
                        fileCount.set(fileCnt);
                    }

                }
            });
            scanThread.start();
        }

        /**
         * Makes room before counting the new file: first evicts until one more file fits under
         * maxCount, then evicts until its size fits under maxSize, then adds its size and stamps
         * it. With maxCount 3 and 3 files already counted, one file is evicted first.
         */
        private void recordFile(File file) {
            while(this.fileCount.get() + 1 > this.maxCount) {
                long value = this.evictOldest();
                this.currentSize.addAndGet(-value);
                this.fileCount.addAndGet(-1);
            }

            this.fileCount.addAndGet(1);

            long evictedSize;
            long fileSize = this.sizeOf(file);
            // Example: with maxSize 50,000,000, a current size of 49,999,000 and a 2,000-byte
            // file, this evicts until the current size is at most 49,998,000, or until no other
            // entry is left.
            for(; this.currentSize.get() + fileSize > this.maxSize && !this.timestamps.isEmpty(); this.currentSize.addAndGet(-evictedSize)) {
                evictedSize = this.evictOldest();
            }

            this.currentSize.addAndGet(fileSize);
            long now = System.currentTimeMillis();
            // Writing the time to the file as well lets a later scan rebuild the same order.
            file.setLastModified(now);
            this.timestamps.put(file, now);
        }

        private File touch(String key) {
            File file = this.fileFor(key);
            long now = System.currentTimeMillis();
            file.setLastModified(now);
            this.timestamps.put(file, now);
            return file;
        }

        private File fileFor(String key) {
            return new File(this.directory, key.hashCode() + "");
        }

        /**
         * The size is read before deleting because a deleted file reports length 0; the counters
         * change only when the delete succeeds.
         */
        private boolean delete(String key) {
            File file = this.fileFor(key);
            long fileSize = this.sizeOf(file);
            this.timestamps.remove(file);
            if(!file.delete()) {
                return false;
            }
            this.currentSize.addAndGet(-fileSize);
            this.fileCount.addAndGet(-1);
            return true;
        }

        /**
         * Picks the entry with the smallest timestamp by a linear scan and returns its size, or 0
         * when no entry is tracked. The size is read before deletion, and the entry is dropped
         * even if the delete fails (e.g. its file is already gone).
         */
        private long evictOldest() {
            if(this.timestamps.isEmpty()) {
                return 0L;
            } else {
                File leastRecent = null;
                Long oldestTimestamp = null;
                Set<Map.Entry<File, Long>> entries = this.timestamps.entrySet();
                // Iterating a synchronized map's entry set needs a lock on the map itself, or
                // another thread could change it mid-scan.
                synchronized(this.timestamps) {
                    for(Map.Entry<File, Long> entry : entries) {
                        if(leastRecent == null) {
                            leastRecent = entry.getKey();
                            oldestTimestamp = entry.getValue();
                        } else {
                            Long storedTimestamp = entry.getValue();
                            if(storedTimestamp < oldestTimestamp) {
                                leastRecent = entry.getKey();
                                oldestTimestamp = storedTimestamp;
                            }
                        }
                    }
                }

                long fileSize = this.sizeOf(leastRecent);
                leastRecent.delete();
                this.timestamps.remove(leastRecent);

                return fileSize;
            }
        }

        private long sizeOf(File file) {
            return file.length();
        }
    }

    /**
     * Header layout: the creation time in milliseconds zero-padded to 13 digits, then '-', the
     * lifetime in seconds and one space before the payload. At time 123 with lifetime 60 the
     * header is "0000000000123-60 ".
     */
    static class CacheHeader {
        private static boolean isExpired(byte[] header) {
            String[] infos = splitHeader(header);
            if(infos != null && infos.length == 2) {
                String timeString = infos[0];

                // Removes the leading zeros added by the padding before parsing.
                while(timeString != null && timeString.startsWith("0")) {
                    timeString = timeString.substring(1, timeString.length());
                }

                long timestamp = Long.parseLong(timeString);
                long timeLimit = Long.parseLong(infos[1]);
                // With a creation time of 1000 and a lifetime of 60, the entry is expired once the
                // clock passes 61,000.
                if(System.currentTimeMillis() > timestamp + timeLimit * 1000L) {
                    return true;
                }
            }

            return false;
        }

        private static byte[] addHeader(int saveTime, byte[] source) {
            // The header holds only digits, '-' and a space, so its byte length equals its
            // character count.
            byte[] header = buildHeader(saveTime).getBytes();
            byte[] result = new byte[header.length + source.length];
            System.arraycopy(header, 0, result, 0, header.length);
            System.arraycopy(source, 0, result, header.length, source.length);
            return result;
        }

        private static byte[] stripHeader(byte[] source) {
            // The payload starts right after the first space.
            return hasHeader(source)?copyRange(source, indexOf(source, ' ') + 1, source.length):source;
        }

        private static boolean hasHeader(byte[] data) {
            // Requires more than 15 bytes, '-' at index 13, and the first space after index
            // 14, so saveTime has at least one digit. A raw payload that happens to match this
            // pattern is read as a header.
            return data != null && data.length > 15 && data[13] == '-' && indexOf(data, ' ') > 14;
        }

        private static String[] splitHeader(byte[] source) {
            // Bytes 0 to 12 hold the timestamp and bytes 14 up to the first space the lifetime;
            // returns null when hasHeader rejects the data.
            return hasHeader(source)?new String[]{new String(copyRange(source, 0, 13)), new String(copyRange(source, 14, indexOf(source, ' ')))}:null;
        }

        private static int indexOf(byte[] data, char c) {
            // Compares each byte with the char's value and returns the first match, or -1.
            for(int i = 0; i < data.length; ++i) {
                if(data[i] == c) {
                    return i;
                }
            }

            return -1;
        }

        private static byte[] copyRange(byte[] source, int from, int to) {
            // Throws when to is before from; when the range runs past the source, only the
            // available bytes are copied and the rest of the result stays zero.
            int length = to - from;
            if(length < 0) {
                throw new IllegalArgumentException(from + " > " + to);
            } else {
                byte[] copy = new byte[length];
                System.arraycopy(source, from, copy, 0, Math.min(source.length - from, length));
                return copy;
            }
        }

        private static String buildHeader(int saveTime) {
            String header = System.currentTimeMillis() + "";

            // Pads to 13 digits so the '-' always lands at index 13, where hasHeader looks for it.
            while(header.length() < 13) {
                header = "0" + header;
            }

            header = header + "-" + saveTime + " ";
            return header;
        }
    }
}
