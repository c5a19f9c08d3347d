package apollo.uc.ui;

import com.amap.api.maps.model.MarkerOptions;

/**
 * Setter and getter contract over a map marker's options, z-index, alpha, draggable, flat and
 * visible state; rotation and clickable have setters only.
 */
public interface MarkerWrapper {

	public void setOptions(MarkerOptions options);
	public void setZIndex(int zIndex);
	public void setAlpha(float alpha);
	public void setRotation(float rotation);
	public void setDraggable(boolean draggable);
	public void setFlat(boolean flat);

	public void setVisible(boolean visible);
    public void setClickable(boolean b);
	MarkerOptions getOptions();
	int getZIndex();
	float getAlpha();
	boolean isDraggable();
	boolean isFlat();
	boolean isVisible();

}
