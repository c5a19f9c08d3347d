/*
 * Vertical LinearLayout of MATCH_PARENT size with a weight that defaults to 1, stacking KeyColumns
 * from top to bottom. From API 11 on, motion-event splitting is off, so a multi-touch gesture
 * stays with the child that received the first pointer.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

public class KeyRow extends LinearLayout
{
  public KeyRow(Context paramContext)
  {
    this(paramContext, 1.0F);
  }
  
  public KeyRow(Context paramContext, float paramFloat)
  {
    super(paramContext);
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams.weight = paramFloat;
    setLayoutParams(localLayoutParams);
    setOrientation(VERTICAL);
    if (Build.VERSION.SDK_INT > 10) {
      setMotionEventSplittingEnabled(false);
    }
  }
  
  public void addColumn(KeyColumn paramKeyColumn)
  {
    addView(paramKeyColumn);
  }
}
