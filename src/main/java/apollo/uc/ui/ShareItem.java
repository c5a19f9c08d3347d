package apollo.uc.ui;

/**
 * One share target's icon resource and label, shown as a grid cell.
 */
public class ShareItem
{
  public int iconRes;
  public String label;
}
