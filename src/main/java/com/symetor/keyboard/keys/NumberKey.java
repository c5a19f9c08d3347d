/*
 * LetterKey whose shorter constructor loads number_normal.png and number_press.png as backgrounds.
 * It inherits the black pressed and white normal text colors.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class NumberKey
  extends LetterKey
{
  public NumberKey(Context paramContext, String paramString1, String paramString2, int paramInt, float paramFloat, Drawable paramDrawable1, Drawable paramDrawable2) {
    super(paramContext, paramString1, paramString2, paramInt, paramFloat, paramDrawable1, paramDrawable2);
    setShowFloat(false);
  }
  
  public NumberKey(Context paramContext, String paramString1, String paramString2, int paramInt, float paramFloat)
  {
    this(paramContext, paramString1, paramString2, paramInt, paramFloat, 
      DrawableCache.getDrawable("number_normal.png"), 
      DrawableCache.getDrawable("number_press.png"));
    setShowFloat(false);
  }
}
