/*
 * Callback that receives true or false when visibility changes.
 */
package apollo.uc.ui;

public interface VisibilityListener {

	public void onVisibilityChanged(boolean visible);

}
