/*
 * Groups child animations and drives them as one. addAnimation folds each child's fill flags and
 * timing into a flags word and the set's duration and end time, and startAt gives every child the
 * same start time. advance steps all children into one TransformValues and turns their states into
 * a single pair of listener calls. Flag bits: 16 shares the interpolator, 32 marks an explicit
 * duration, 64 is fill before and 128 is fill after.
 */
package com.amap.api.col;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends BaseAnimation {
	private int flags = 0;
	private long endTime;
	private boolean dirty;
	private ArrayList<BaseAnimation> animations = new ArrayList<BaseAnimation>();
	private TransformValues tempValues = new TransformValues();

	@Override
	public BaseAnimation copy() throws CloneNotSupportedException
	  {
		return copySet();
	}

	public AnimationSet copySet() throws CloneNotSupportedException
	  {
		// super.copy copies fields shallowly, so the list and scratch values are replaced with new
		// ones and each child is copied through its own copy, so the copy shares no children with
		// this set.
		AnimationSet ret = (AnimationSet)super.copy();
		ret.tempValues = new TransformValues();
		ret.animations = new ArrayList<BaseAnimation>();
		int count = animations.size();
		ArrayList animations = this.animations;
		for (int i = 0; i < count; i++) {
			ret.animations.add((BaseAnimation)((BaseAnimation)animations.get(i)).copy());
		}

		return ret;
	}
	@Override
	public Object clone()
			    throws CloneNotSupportedException
			  {
			    return copySet();
			  }

	
	public AnimationSet(boolean shareInterpolator)
	  {
	    setFlag(16, shareInterpolator);
	    resetStartTime();
	  }

	private void setFlag(int mask, boolean value)
	  {
	    if (value)
	      this.flags |= mask;
	    else
	      this.flags &= (mask ^ 0xFFFFFFFF);
	  }

	private void resetStartTime()
	  {
	    this.startMillis = 0;
	  }

	public void setDuration(long durationMillis)
	  {
	    // Bit 32 makes later addAnimation calls keep this duration instead of widening it to fit
	    // the children.
	    this.flags |= 32;
	    super.setDuration(durationMillis);
	    this.endTime = (this.startTime + this.duration);
	  }

	public void addAnimation(Animation a)
	  {
	    this.animations.add(a.glAnimation);
	    boolean durationSet = (this.flags & 0x40) == 0;
	    if (durationSet) {
	      if (a.glAnimation.isFillBefore()) {
	        this.flags |= 64;
	      }
	    }
	    boolean fillAfterSet = (this.flags & 0x80) == 0;
	    if (fillAfterSet) {
	      if (a.glAnimation.isFillAfter()) {
	        this.flags |= 128;
	      }
	    }
	    // Without an explicit duration the set spans to the latest child end. Example with
	    // startTime 0: a first child starting at 0 and lasting 500 gives duration 500; a second
	    // child ending at 800 raises endTime and duration to 800.
	    if ((this.flags & 0x20) == 32) {
	      this.endTime = (this.startTime + this.duration);
	    } else if (this.animations.size() == 1) {
	      this.duration = (a.glAnimation.getStartTime() + a.glAnimation.getDuration());
	      this.endTime = (this.startTime + this.duration);
	    } else {
	      this.endTime = Math.max(this.endTime, a.glAnimation.getStartTime() + a.glAnimation.getDuration());
	      this.duration = (this.endTime - this.startTime);
	    }
	    this.dirty = true;
	  }

	public void startAt(long startTimeMillis)
	  {
	    super.startAt(startTimeMillis);
	    int count = this.animations.size();
	    ArrayList animations = this.animations;
	    for (int i = 0; i < count; i++)
	    {
	      ((BaseAnimation)animations.get(i)).startAt(startTimeMillis);
	    }
	  }

	public long getDuration()
	  {
	    long duration = 0L;
	    ArrayList animations = this.animations;
	    int count = animations.size();
	    // An explicit duration wins; otherwise the longest child duration is used, which is 0 for
	    // an empty set.
	    if ((this.flags & 0x20) == 32)
	    {
	      duration = this.duration;
	    }
	    else
	    {
	      for (int i = 0; i < count; i++) {
	        duration = Math.max(duration, ((BaseAnimation)animations.get(i)).getDuration());
	      }

	    }

	    return duration;
	  }

	public boolean advance(long millis, TransformValues dest)
	  {
	    int count = this.animations.size();
	    ArrayList animations = this.animations;
	    TransformValues temp = this.tempValues;
	    dest.reset();

	    boolean more = false;
	    boolean started = false;
	    boolean ended = true;

	    // Every child writes into the same dest and children run from last to first, so when two
	    // children set the same field, the lower-index child's value is the one left.
	    for (int i = count - 1; i >= 0; i--) {
	      BaseAnimation a = (BaseAnimation)animations.get(i);
	      temp.reset();
	      more = a.advance(millis, dest, getSpeed()) || more;
	      started = started || a.hasStarted();
	      ended = (a.hasEnded()) && (ended);
	    }

	    if ((started) && (!this.startNotified)) {
	      if (this.listener != null) {
	        this.listener.onAnimationStart();
	      }
	      this.startNotified = true;
	    }

	    // ended is true only when every child has ended, and it stays true for an empty set; the
	    // end callback fires whenever it differs from the last recorded state.
	    if (ended != this.endNotified) {
	      if (this.listener != null) {
	        this.listener.onAnimationEnd();
	      }
	      this.endNotified = ended;
	    }

	    return more;
	  }

	public List<BaseAnimation> getAnimations()
	  {
	    return this.animations;
	  }

	
  public boolean isFillBefore()
  {
    return (this.flags & 0x40) == 64;
  }
	
	public boolean isFillAfter()
	  {
	    return (this.flags & 0x80) == 128;
	  }

	public void clearAnimations()
	  {
	    this.animations.clear();
	  }
}
