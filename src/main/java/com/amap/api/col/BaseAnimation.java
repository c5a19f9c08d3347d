/*
 * Times a single animation and hands its progress to subclasses. advance turns a frame time into a
 * normalized, optionally reversed fraction and runs it through the interpolator. It passes the
 * result to applyTransform, which subclasses override to write into a TransformValues. The same
 * call handles repeats and start and end callbacks, and its return value says whether another
 * frame is needed.
 */
package com.amap.api.col;

import android.graphics.RectF;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;

public class BaseAnimation implements Cloneable {
	  boolean endNotified = false;
	  boolean startNotified = false;
	  boolean reversing = false;
	  boolean fillBefore = false;
	  boolean extrapolateStart = true;
	  boolean extrapolateEnd = false;
	  boolean unclamped = false;
	  /**
	   * -1 means no start time yet; advance adopts the first frame time it receives, which is how
	   * start() works.
	   */
	  long startMillis = -1L;
	  long duration = 500L;
	  int repeatCount = 0;
	  int repeatCounter = 0;
	  int repeatMode = 1;
	  private float speed = 1.0F;
	  private boolean initialized = false;
	  private boolean running = true;
	  private boolean endPending = true;
	  long startTime;
	  Interpolator interpolator;
	  Animation.AnimationListener listener;
	  RectF bounds = new RectF();
	  RectF tempBounds = new RectF();
	  TransformValues fromValues = new TransformValues();
	  TransformValues toValues = new TransformValues();
	  private Handler handler;
	  private Runnable startRunnable;
	  
	  private Runnable endRunnable;
	  
	  @Override
	  public Object clone()
			    throws CloneNotSupportedException
			  {
			    return copy();
			  }
	  
	  public BaseAnimation()
	  {
	    ensureInterpolator();
	  }
	  
	  public BaseAnimation copy()
			    throws CloneNotSupportedException
			  {
			    // Object.clone copies fields shallowly, so listener and interpolator stay shared,
			    // while bounds and value holders are replaced so copies never share these mutable
			    // objects.
			    BaseAnimation oo = (BaseAnimation)super.clone();
			    oo.bounds = new RectF();
			    oo.tempBounds = new RectF();
			    oo.fromValues = new TransformValues();
			    oo.toValues = new TransformValues();

			    return oo;
	  }
	  
	  public void setInterpolator(Interpolator i)
	  {
	    this.interpolator = i;
	  }
	  
	  public void setDuration(long durationMillis)
	  {
	    // Negative durations are stored as 0, which advance treats as an instant step to the end.
	    this.duration = (durationMillis < 0L ? 0L : durationMillis);
	  }
	  
	  public void startAt(long startTimeMillis)
	  {
	    this.startMillis = startTimeMillis;
	    this.reversing = false;
	    this.startNotified = false;
	    this.endNotified = false;
	    this.repeatCounter = 0;
	    this.running = true;
	  }
	  
	  public void start()
	  {
	    startAt(-1L);
	  }
	  
	  public void startNow()
	  {
	    startAt(AnimationUtils.currentAnimationTimeMillis());
	  }
	  
	  protected float getSpeed()
	  {
	    return this.speed;
	  }
	  
	  public long getDuration()
	  {
	    return this.duration;
	  }
	  
	  public long getStartTime()
	  {
	    return this.startTime;
	  }
	  
	  public boolean isFillBefore()
	  {
		  return true;
	  }
	  
	  public boolean isFillAfter()
	  {
		  return true;
	  }
	  
	  public void setListener(Animation.AnimationListener listener)
	  {
	    this.listener = listener;
	  }
	  
	  protected void ensureInterpolator()
	  {
	    if (this.interpolator == null) {
	      this.interpolator = new AccelerateDecelerateInterpolator();
	    }
	  }
	  
	  protected void applyTransform(float interpolatedTime, TransformValues t)
	  {
	  }
	  
	  public boolean advance(long millis, TransformValues dest)
	  {
	    if(startMillis==-1){
	    	startMillis = millis;
	    }
	    long startOffset = getStartTime();
	    long duration = this.duration;
	    float normalizedTime;
	    
	    if (duration != 0L)
	    {
	      // Example: startMillis 1000, start offset 0, duration 500 and millis 1250 give 0.5;
	      // millis 1600 gives 1.2, which marks the run expired and is clamped to 1.
	      normalizedTime = (float)(millis - (startOffset + startMillis)) / (float)duration;
	    }
	    else
	    {
	      // time is a step-change with a zero duration
	      normalizedTime = millis < startMillis ? 0.0f : 1.0f;
	    }

	    boolean expired = normalizedTime >= 1.0f;
	    this.running = !expired;

	    // By default the fraction is clamped here, so both range checks below pass and every frame
	    // applies a transform; the extrapolate flags matter only when unclamped is set.
	    if (!this.unclamped) {
	      normalizedTime = Math.max(Math.min(normalizedTime, 1.0f), 0.0f);
	    }

	    if ((normalizedTime >= 0.0f) || (this.extrapolateStart))
	    {
	      if ((normalizedTime <= 1.0f) || (this.extrapolateEnd))
	      {
	      	if(!startNotified){
	      		notifyStart();
	      		startNotified = true;
	      	}
	        if (this.unclamped) {
	          normalizedTime = Math.max(Math.min(normalizedTime, 1.0f), 0.0f);
	        }

	        if (this.reversing) {
	          normalizedTime = 1.0f - normalizedTime;
	        }

	        float interpolatedTime = this.interpolator.getInterpolation(normalizedTime);
	        // 进一步处理
	        applyTransform(interpolatedTime, dest);
	      }
	      
	    }

	    if (expired) { 
	      // With the default repeatCount 0 the first expiry ends the run. A positive count
	      // restarts until the counter reaches it; a negative count never matches, because the
	      // counter grows only for positive counts, so the run repeats without end.
	      if (this.repeatCount == this.repeatCounter) {
	      	if(!endNotified){
	        	this.endNotified = true;
	        	notifyEnd();
	      	}
	      } else {
	        if (repeatCount > 0) this.repeatCounter += 1;

	        if (this.repeatMode == 2) this.reversing = (!this.reversing);

	        startMillis = (-1L);
	        this.running = true;

	        onRestart();
	      }
	    }

	    // The first time the animation stops running it still returns true once, so the caller
	    // draws the final state; nothing in this class sets endPending back to true.
	    if ((!this.running) && (this.endPending))
	    {
	      this.endPending = false;
	      return true;
	    }
	    return this.running;
	  }
	  
	  /**
	     * @return whether the animation has reached its start and been applied.
	     */
	    protected boolean hasStarted() {
	        return this.startNotified;
	    }
	      
	    private void notifyStart(){
			if(listener != null){
				// With no handler the listener is called on the current thread; otherwise the
				// runnable is posted to the front of the handler's queue.
				if(handler == null){
					listener.onAnimationStart();
				}else{
					handler.postAtFrontOfQueue(startRunnable);
				}
			}
		}
		
		private void onRestart(){
			
		}
		
		private void notifyEnd(){
			if(listener != null){
				if(handler == null){
					listener.onAnimationEnd();
				}else{
					handler.postAtFrontOfQueue(endRunnable);
				}
			}
		}
	  
	  public boolean advance(long millis, TransformValues dest, float speed)
	  {
	    // The speed is stored so subclasses can read it through getSpeed while they apply the
	    // transform.
	    this.speed = speed;
	    return advance(millis, dest);
	  }
	  
	  public boolean hasEnded()
	  {
	    return this.endNotified;
	  }
}
