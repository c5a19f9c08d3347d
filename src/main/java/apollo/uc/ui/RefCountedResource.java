package apollo.uc.ui;

import android.os.Looper;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

/**
 * A {@link Resource} wrapper that adds recycling functionality and simple reference counting so
 * that a single {@link Resource} can be shared by several users at once.
 *
 * @param <Z> The type of data returned by the wrapped {@link Resource}.
 */
class RefCountedResource<Z> implements Resource<Z>{
    private final Resource<Z> wrapped;
    private final boolean cacheable;

    /**
     * Number of current users. Recycle is allowed only at 0. Acquire and release run on the main
     * thread, so the count needs no locking.
     */
    private int acquireCount;

    private boolean isRecycled;
    private ReleaseListener releaseListener;
    private Key key;

    interface ReleaseListener {
        /** Called when a {@link Resource} is no longer in use. */
        void onResourceReleased(Key key, RefCountedResource<?> resource);
    }
    RefCountedResource(Resource<Z> toWrap, boolean isCacheable) {
        if (toWrap == null) {
            throw new NullPointerException("Wrapped resource must not be null");
        }

        wrapped = toWrap;
        cacheable = isCacheable;
    }
    /**
     * Must be called before the first release that drops the count to 0. Otherwise the listener
     * call throws NullPointerException.
     */
    void setResourceListener(Key key, ReleaseListener listener) {
        this.key = key;
        releaseListener = listener;
    }

    /**
     * Returns the cacheable flag given when this wrapper was created.
     */
    boolean isCacheable() {
        return cacheable;
    }

    @Override
    public Z get() {
        return wrapped.get();
    }

    @Override
    public int getSize() {
        return wrapped.getSize();
    }

    /**
     * Recycles the wrapped resource exactly once. A second call, or a call while acquired, throws.
     */
    @Override
    public void recycle() {
        if (acquireCount > 0) {
            throw new IllegalStateException("Cannot recycle a resource while it is still acquired");
        }
        if (isRecycled) {
            throw new IllegalStateException("Cannot recycle a resource that has already been recycled");
        }
        isRecycled = true;
        wrapped.recycle();
    }

    /**
     * Increments the number of users of the wrapped {@link Resource}. Must be called on the main thread.
     *
     */
    void acquire() {
        if (isRecycled) {
            throw new IllegalStateException("Cannot acquire a recycled resource");
        }
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalThreadStateException("Must call acquire on the main thread");
        }
        ++acquireCount;
    }

    /**
     * Decrements the number of users of the wrapped {@link Resource} and notifies the release
     * listener once the count reaches 0. Must be called on the main thread.
     *
     */
    void release() {
        // Checked before the thread check, so releasing more often than acquiring throws
        // IllegalStateException even off the main thread.
        if (acquireCount <= 0) {
            throw new IllegalStateException("Cannot release a recycled or not yet acquired resource");
        }
        if (!Looper.getMainLooper().equals(Looper.myLooper())) {
            throw new IllegalThreadStateException("Must call release on the main thread");
        }
        // Example: two acquires and then two releases notify the listener once, on the second
        // release. A third release throws.
        if (--acquireCount == 0) {
            releaseListener.onResourceReleased(key, this);
        }
    }
}
