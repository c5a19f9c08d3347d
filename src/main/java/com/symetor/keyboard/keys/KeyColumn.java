/*
 * LinearLayout with the default horizontal orientation that places a key container between two
 * empty spacer layouts. Both spacers share one params object with weight 1, while the container
 * takes the weight passed to the constructor, so that weight sets how much of the column the keys
 * get compared with the spacers. Rows and keys added through addRow and addKey go into the
 * container, not into the column itself.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.LinearLayout;

public class KeyColumn extends LinearLayout
{
  private LinearLayout keyContainer;
  
  public KeyColumn(Context paramContext)
  {
    this(paramContext, 0.0F);
  }
  
  public KeyColumn(Context paramContext, float paramFloat)
  {
    super(paramContext);
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams1.weight = 1.0F;
    // One pixel of margin above and below separates neighbouring columns.
    localLayoutParams1.setMargins(0, 1, 0, 1);
    setLayoutParams(localLayoutParams1);
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams2.weight = 1.0F;
    // The same params object is reused for the second spacer, so both spacers always have equal
    // weight.
    addView(localLinearLayout, localLayoutParams2);
    keyContainer = new LinearLayout(paramContext);
    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(-1, -1);
    localLayoutParams3.weight = paramFloat;
    addView(keyContainer, localLayoutParams3);
    LinearLayout localLinearLayout2 = new LinearLayout(paramContext);
    addView(localLinearLayout2, localLayoutParams2);
    // The method exists from API 11 on; with splitting off, all pointers of a multi-touch gesture
    // go to the child that got the first pointer, so two keys cannot be pressed at the same time.
    if (Build.VERSION.SDK_INT > 10) {
      keyContainer.setMotionEventSplittingEnabled(false);
    }
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
  }
  
  public void addRow(KeyRow paramKeyRow)
  {
    keyContainer.addView(paramKeyRow);
  }
  
  public void addKey(KeyButton paramKeyButton)
  {
    keyContainer.addView(paramKeyButton);
  }
}
