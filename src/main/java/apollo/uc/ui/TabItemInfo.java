package apollo.uc.ui;

import android.support.annotation.DrawableRes;

/**
 * Title and icons for a tab in its normal and selected states.
 */
public interface TabItemInfo {
    String getTitle();
    @DrawableRes int getIconRes();
    @DrawableRes int getSelectedIconRes();
}
