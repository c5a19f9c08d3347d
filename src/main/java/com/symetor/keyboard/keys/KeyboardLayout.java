/*
 * Abstract root view of a keyboard that sets a background color and density-based padding, and
 * keeps two lists of keys that subclasses register through addKey and addCacheKey. shuffleKeys
 * mixes labels and values only inside each list, so keys never trade with the other list. Key
 * codes, backgrounds and view positions stay where they are.
 */
package com.symetor.keyboard.keys;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.symetor.keyboard.DisplayInfo;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public abstract class KeyboardLayout extends LinearLayout
{
  protected View.OnKeyListener keyListener;
  private ArrayList<KeyButton> cacheKeys = new ArrayList<KeyButton>();
  private ArrayList<KeyButton> keys = new ArrayList<KeyButton>();
 
  
  public KeyboardLayout(Context paramContext)
  {
    super(paramContext);
    if (Build.VERSION.SDK_INT > 10) {
      setMotionEventSplittingEnabled(false);
    }
    //设置默认背景色
    setBackgroundColor(Color.parseColor("#0f517b"));
    //设置内间距
    int i = (int)(DisplayInfo.metrics.density * 3.0F);
    setPadding(i, i, i, i);
  }
  
  /**
   * This overrides View's method and only stores the listener in this field; the View's own key
   * listener is not set.
   */
  public void setOnKeyListener(View.OnKeyListener paramOnKeyListener)
  {
    keyListener = paramOnKeyListener;
  }
  
  protected KeyButton addCacheKey(KeyButton paramKeyButton)
  {
    cacheKeys.add(paramKeyButton);
    return paramKeyButton;
  }
  
  protected KeyButton addKey(KeyButton paramKeyButton)
  {
    keys.add(paramKeyButton);
    return paramKeyButton;
  }
  
  public ArrayList<KeyButton> getCacheKeys()
  {
    return cacheKeys;
  }
  
  /**
   * For each index i in turn, a random index j from the whole list (possibly i itself) is drawn
   * and the two keys swap label and value. For example, with keys A, B, C, if i=0 draws 2 the keys
   * become C, B, A. An empty list does nothing.
   */
  public void shuffleKeys()
  {
	  //随机交换所有按钮
	  Random random = new SecureRandom();
	  for(int i=0;i<keys.size();i++){
		  
		  int miClick = random.nextInt(keys.size());
		  String str1=keys.get(i).getText().toString();
		  String str2=keys.get(i).getValue().toString();
		  String str12=keys.get(miClick).getText().toString();
		  String str22=keys.get(miClick).getValue().toString();
		  
          keys.get(i).setLabelAndValue(str12, str22);
		  keys.get(miClick).setLabelAndValue(str1, str2);
	  }
	  // The cache keys are shuffled the same way but on their own, with indexes drawn from
	  // cacheKeys' size.
	  for(int i=0;i<cacheKeys.size();i++){
		  
		  int miClick = random.nextInt(cacheKeys.size());
		  String str1=cacheKeys.get(i).getText().toString();
		  String str2=cacheKeys.get(i).getValue().toString();
		  String str12=cacheKeys.get(miClick).getText().toString();
		  String str22=cacheKeys.get(miClick).getValue().toString();
		  
          cacheKeys.get(i).setLabelAndValue(str12, str22);
		  cacheKeys.get(miClick).setLabelAndValue(str1, str2);
	  }
  }

  protected void onVisibilityChanged(View paramView, int paramInt)
  {
    super.onVisibilityChanged(paramView, paramInt);
  }
}
