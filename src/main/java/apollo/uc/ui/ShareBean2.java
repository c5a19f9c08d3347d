package apollo.uc.ui;

import java.io.Serializable;

/**
 * Serializable share payload; SharePopupWindow reads imgurl and title for image shares and title,
 * content and url for page shares.
 */
public class ShareBean2 implements Serializable {

  public int type;
  public int bitmapRes;
  public String title;
  public String content;
  public String url;
  public String linkurl;
  public String imgurl;

  public String thumburl;
  public String description;

  @Override
  public String toString()
  {
    return super.toString();
  }
}
