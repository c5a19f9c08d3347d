package com.pelneto.core.service_component.executer;

/**
 * 线程池任务，run 时执行 doTask
 */
public abstract class ThreadPoolTask implements Runnable {
    private final String mName;
    private Object mParameter;

    public ThreadPoolTask(String name) {
        mName = name;
    }

    public ThreadPoolTask(String name, Object parameter) {
        mName = name;
        mParameter = parameter;
    }

    public String getName() {
        return mName;
    }

    @Override
    public void run() {
        doTask(mParameter);
    }

    public abstract void doTask(Object parameter);
}
