/*
 * Key with black text while pressed and white text otherwise, and setShowFloat(false) applied. The
 * shorter constructor loads its normal and pressed backgrounds from letter_normal.png and
 * letter_press.png through DrawableCache. If either image fails to load, that state has no image.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class LetterKey extends KeyButton
{
  public LetterKey(Context paramContext, String paramString1, String paramString2, int paramInt, float paramFloat, Drawable paramDrawable1, Drawable paramDrawable2)
  {
    super(paramContext, paramString1, paramString2, paramInt, paramFloat, paramDrawable1, paramDrawable2);
    setShowFloat(false);
    // The pressed color is passed first and the normal color second, matching applyTextColors'
    // parameter order.
    applyTextColors(Color.BLACK, Color.WHITE);
  }
  
  public LetterKey(Context paramContext, String paramString1, String paramString2, int paramInt, float paramFloat)
  {
    this(paramContext, paramString1, paramString2, paramInt, paramFloat, DrawableCache.getDrawable("letter_normal.png"), DrawableCache.getDrawable("letter_press.png"));
  }
  
  protected void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
  }
}
