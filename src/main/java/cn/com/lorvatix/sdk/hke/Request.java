/*
 * Base for every queued call: it holds the success and error listeners, a cancel flag, a sequence
 * number and an optional timing log. Requests are ordered in the dispatcher's
 * PriorityBlockingQueue by compareTo, which compares priority first and sequence second, so
 * setSequence must be called before a request is queued. finish2 ends a request by handing it to
 * its RequestQueue and, in debug builds, printing its marker timeline. After that, no more markers
 * may be added.
 */
package cn.com.lorvatix.sdk.hke;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import cn.com.lorvatix.sdk.hke.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求 抽象类
 */
abstract class Request<T> implements Comparable {

    private Response.Listener<T> listener;

    private Response.ErrorListener errorListener;

    /**
     * 请求是否取消
     */
    private boolean canceled = false;

    /**
     * Set once the response has been handed to delivery
     */
    private boolean delivered = false;

    /**
     * TAG
     */
    private String tag;

    /**
     * 运行队列
     */
    private RequestQueue requestQueue;

    /**
     * Null when debug logging is off; every use checks MarkerLog.ENABLED first.
     */
    private final MarkerLog markerLog = MarkerLog.ENABLED ? new MarkerLog() : null;

    /**
     * Boxed and unset until setSequence is called; comparing equal-priority requests unboxes it,
     * so it must be set by then.
     */
    private Integer sequence;


    /**
     * Declared from lowest to highest, so a larger ordinal means more urgent in compareWith.
     */
    public enum Priority {
        LOW,
        NORMAL,
        HIGH,
        IMMEDIATE
    }


    public Request(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * A negative result sorts this request first. Example: this HIGH (ordinal 2) against other
     * NORMAL (ordinal 1) gives 1 - 2 = -1, so HIGH is taken first. Two NORMAL requests with
     * sequences 3 and 5 give 3 - 5 = -2, so the older one goes first.
     */
    public int compareWith(@NonNull Request<T> other) {
        Priority left = this.getPriority();
        Priority right = other.getPriority();

        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ? this.sequence - other.sequence : right.ordinal() - left.ordinal();
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * Does nothing when no error listener was given.
     */
    public void deliverError(HKEException error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * Does nothing when no success listener was given.
     */
    public void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public void addMarker(String name) {
        if (MarkerLog.ENABLED) {
            markerLog.addMarker(name, Thread.currentThread().getId());
        }
    }

    /**
     * The dispatcher calls this for canceled requests. The final marker and dump run on the main
     * thread: they are posted there from any other thread and run directly otherwise. dump closes
     * the log, so any addMarker after this throws IllegalStateException.
     */
    void finish2(final String tag) {
        if (requestQueue != null) {
            requestQueue.finish(this);
        }
        if (MarkerLog.ENABLED) {
            final long threadId = Thread.currentThread().getId();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler mainThread = new Handler(Looper.getMainLooper());
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        markerLog.addMarker(tag, threadId);
                        markerLog.dump(toString());
                    }
                });
            } else {
                markerLog.addMarker(tag, threadId);
                markerLog.dump(toString());
            }
        }
    }

    /**
     * None of the subclasses here override this, so all of them are NORMAL and are ordered by
     * sequence alone.
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void markDelivered() {
        delivered = true;
    }


    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        Logger.verbose("CFCA-HKE", toString() + " setCancel");
        this.canceled = canceled;
    }

    @Override
    public String toString() {
        // Example: a canceled NORMAL request with sequence 7 prints "[X] NORMAL 7".
        return (canceled ? "[X] " : "[ ] ") + getPriority() + " " + sequence;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Unchecked cast: anything that is not a Request passed here throws ClassCastException.
        return compareWith((Request<T>) o);
    }


    /**
     * Timeline for one request, made of named markers, each with its thread id and an
     * elapsedRealtime stamp. It is used only when debug logging is on.
     */
    static class MarkerLog {
        public static final boolean ENABLED = Logger.isDebugEnabled();


        /**
         * An internal class to hold the marker data.
         */
        private static class Marker2 {
            public final String name;
            public final long threadId;
            public final long time;

            public Marker2(String name, long threadId, long time) {
                this.name = name;
                this.threadId = threadId;
                this.time = time;
            }
        }

        private final List<Marker2> markers = new ArrayList<>();

        private boolean finished = false;

        /**
         * Span from the first marker to the last; 0 when there are no markers.
         */
        private long getTotalDuration() {
            if (markers.size() == 0) {
                return 0;
            }

            long first = markers.get(0).time;
            long last = markers.get(markers.size() - 1).time;
            return last - first;
        }

        /**
         * Marks the end of the event log. Any further attempted modifications are an error.
         */
        public synchronized void dump(String header) {
            // Set before the early return, so even an empty or one-marker log is closed. Nothing
            // prints when the span is 0 or less. Example: markers at 100, 130 and 180 ms print a
            // header of 80 ms, then lines +0, +30 and +50.
            finished = true;

            long duration = getTotalDuration();
            if (duration <= 0) {
                return;
            }

            long prevTime = markers.get(0).time;
            Logger.debug("CFCA-HKE", "(%-4d ms) %s", duration, header);
            for (Marker2 marker : markers) {
                long thisTime = marker.time;
                Logger.debug("CFCA-HKE", "(+%-4d) [%2d] %s", (thisTime - prevTime), marker.threadId, marker.name);
                prevTime = thisTime;
            }
        }

        /**
         * Adds a marker to this request's event log.
         */
        public synchronized void addMarker(String name, long threadId) {
            if (finished) {
                throw new IllegalStateException("Marker added to finished log");
            }

            // elapsedRealtime is monotonic, so wall-clock changes do not skew the gaps.
            markers.add(new Marker2(name, threadId, SystemClock.elapsedRealtime()));
        }

        /**
         * When the log is garbage-collected without ever being dumped, it is dumped under a fixed
         * header and an error is logged. This points to a request that never reached finish2.
         */
        @Override
        protected void finalize() throws Throwable {
            if (!finished) {
                dump("Request on the loose");
                Logger.error("CFCA-HKE", "Marker log finalized without finish() - uncaught exit point for request");
            }
        }
    }
}
