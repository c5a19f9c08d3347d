// Stand-in for the map engine (native, not served): an engine worker thread that carries a name.
package com.autonavi.amap.mapcore;

public class NamedThread extends Thread {
    public String threadName = "";

    @Override
    public synchronized void start() {
        setName(threadName);
        super.start();
    }
}
