package com.pelneto.core;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.executer.UiThreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ExecutersTest extends AppTestCase {

    @Test
    public void tasksRunOffTheMainThreadAndPostBack() throws Exception {
        final BlockingQueue<Thread> ran = new ArrayBlockingQueue<>(2);
        ThreadPoolManager.getInstance().postLongTask(new ThreadPoolTask("long") {
            @Override
            public void doTask(Object parameter) {
                ran.add(Thread.currentThread());
            }
        });
        ThreadPoolManager.getInstance().postShortTask(new ThreadPoolTask("short") {
            @Override
            public void doTask(Object parameter) {
                ran.add(Thread.currentThread());
            }
        });
        Thread main = Looper.getMainLooper().getThread();
        assertNotSame(main, ran.poll(5, TimeUnit.SECONDS));
        assertNotSame(main, ran.poll(5, TimeUnit.SECONDS));

        final Thread[] onUi = new Thread[1];
        UiThreadManager.postRunnable(new ThreadPoolTask("ui") {
            @Override
            public void doTask(Object parameter) {
                onUi[0] = Thread.currentThread();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(main, onUi[0]);
        assertTrue(ran.isEmpty());
    }
}
