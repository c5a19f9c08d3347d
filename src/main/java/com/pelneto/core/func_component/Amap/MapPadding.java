package com.pelneto.core.func_component.Amap;

/**
 * Screen paddings, in pixels, kept free when AmapManager.center fits points into the map.
 */
public class MapPadding {
  public int paddingLeft;
  public int paddingRight;
  public int paddingTop;
  public int paddingBottom;

  public MapPadding(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom) {
    this.paddingLeft = paddingLeft;
    this.paddingRight = paddingRight;
    this.paddingTop = paddingTop;
    this.paddingBottom = paddingBottom;
  }
}
