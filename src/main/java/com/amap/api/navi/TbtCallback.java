/*
 * Adds to the navigation listener one callback that receives TbtEvent objects.
 */
package com.amap.api.navi;

import com.autonavi.wtbt.TbtEvent;

public abstract interface TbtCallback
  extends NaviListener
{
  public abstract void onTbtEvent(TbtEvent event);
}
