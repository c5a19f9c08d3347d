/*
 * Paces render requests on a SurfaceDelegate from a background thread. requestFrames schedules a
 * burst of renders at the frame rate, and when the burst runs out the thread asks for renders at
 * ever slower rates before it restarts itself. startRendering and stopRendering create, replace
 * and end that thread under one lock.
 */
package com.amap.api.col;

import com.amap.api.mapcore.SurfaceDelegate;
import com.autonavi.amap.mapcore.NamedThread;

public class RenderThrottle {
	private int framesPerSecond = 30;
    private int frameIntervalMs = 1000 / framesPerSecond;
    private boolean keepRendering = false;
    RenderThread renderThread;
    private Object lock = new Object();
    SurfaceDelegate renderView;

    public void setFrameRate(int fps) {
   
        if (framesPerSecond == fps) {
        	
            return;
        }
        if (fps > 0) {

            // Integer division: 30 fps gives a 33 ms sleep between frames; values of 0 or below
            // are ignored.
            frameIntervalMs = 1000 / fps;
            framesPerSecond = fps;
        }

    }

    public void stopRendering() {
    	synchronized (lock) {
	        if (renderThread != null) {
	        	renderThread.clearFrames();
	        	// exitRequested ends the run loop, and the interrupt wakes the thread from sleep
	        	// so it checks the flag; the reference is dropped only while the thread is still
	        	// alive.
	        	renderThread.exitRequested = true;
	            if (renderThread.isAlive()) {
	                try {
	                    renderThread.interrupt();
	                    renderThread = null;
	                } catch (Exception e) {

	                }
	            } 
	        }
       }
    }

    
    public void startRendering() {
    	synchronized (lock) {
	        if (renderThread != null) {
	            if (renderThread.isAlive()) {
	            	renderThread.exitRequested = true;
	            	try {
	                    renderThread.interrupt();
	                    renderThread = null;
	                } catch (Exception e) {

	                }
	            } 
	        }
	        renderThread = new RenderThread();
	        renderThread.start();
       }
        
    }

    public void requestFrames(int frames) {
    	try {
	    	synchronized (lock) {
		        if (renderThread != null && !renderThread.stopped) {
		        	// This replaces any frames still pending instead of adding to them.
		        	renderThread.scheduleFrames(frames);
		        } 
		    }
    	}catch (NullPointerException e) {
    		
    	}
    }
    
    public boolean  isStopped() {
    	synchronized (lock) {
    		return renderThread != null ? renderThread.stopped : true;
    	}
    }

    public RenderThrottle(SurfaceDelegate renderView) {
        
        this.renderView = renderView;

    }

    private class RenderThread extends NamedThread {
    	private int frameDelayMs = 100;

        volatile int framesLeft = 0;
        volatile boolean exitRequested = false;
        volatile boolean stopped = false;
        public RenderThread() {
        	// A new thread begins with 90 frames, about three seconds of sleeps at the default 33
        	// ms interval.
        	framesLeft = 90;
        	threadName = "render";
        }
        
        public void clearFrames() {
        	this.framesLeft = 0;
        }
        
        private void scheduleFrames(int frames) {
            if (!stopped) {
                framesLeft = frames;
                isStopped();
            }
        }

        private void renderFrames() throws InterruptedException {
            while (framesLeft > 0 && !stopped) {
                renderView.requestRender();
                if (framesLeft > 0) {
                    framesLeft--;
                } 
                sleep(frameIntervalMs);
            }
        }

        
        /**
         * 
         * @param maxRenders
         *            the maximum amount of idle renders, or -1 for no limit
         * @param totalTimeMs
         *            the time between two idle renders
         * @throws InterruptedException
         */
        private void idleRenderWithLimit(int maxRenders, int totalTimeMs) throws InterruptedException {        	
        	int i = 0;        	
            // Each pass sleeps frameDelayMs (100 ms), so a render is requested every totalTimeMs /
            // 100 passes; newly scheduled frames end the loop after at most one sleep.
            int reportEndTime = totalTimeMs / frameDelayMs;
            int framesWithoutScheduledRendering = 0;
           
            // do idle rendering
            while (framesLeft <= 0 && !stopped) {
                i++;
                if(i >= reportEndTime) {                	
                	if(maxRenders != -1) {
                		framesWithoutScheduledRendering++;
                	}
                	
                	renderView.requestRender();
                    i = 0;
                }
                // maxRenders -1 removes the limit, so only scheduled frames or stopping end the
                // loop.
                if(maxRenders != -1 && framesWithoutScheduledRendering >= maxRenders) {
                	break;
                }
                sleep(frameDelayMs);
            }

        }


        @Override
        public void run() {
        	


            while (!exitRequested) {
                // An interrupt only cuts the current sleep short; the exception is caught below
                // and the loop then checks exitRequested again.
                try {

                    // use all renders that were requested manually
                    renderFrames();

                    // The idle phases slow down: 30 renders 100 ms apart, then 5 renders 200 ms
                    // apart, then 2 renders 500 ms apart; frames scheduled in between go back to
                    // the burst at the top.
                    idleRenderWithLimit(30, 100);
                    if(framesLeft>0 && !stopped) {	
                    	continue;
                	}
                	idleRenderWithLimit(5, 200);
                	 if(framesLeft>0 && !stopped) {
                     	continue;
                 	}
                	idleRenderWithLimit(2, 500);
                	 if(framesLeft>0 && !stopped) {
                     	continue;
                 	}
                	
                    // With keepRendering a render is requested every 10 seconds without end;
                    // otherwise startRendering starts a fresh thread with 90 frames, and when this
                    // thread is still the registered one it is flagged to exit, which ends this
                    // loop.
                    if (keepRendering) {
                        idleRenderWithLimit(-1, 10000);
                        if(framesLeft>0 && !stopped) {
                        	continue;
                    	}
                    } else {
                        // restart the render thread
                        startRendering();
                    }
                } catch (InterruptedException e) {

                }
            }
        }
    }
}
