/*
 * Feeds a three-column photo picker grid, with an optional camera tile placed at position 0 and
 * reported as view type 0, while photos use type 1. Selection mode 1 installs a click listener
 * that toggles a photo's path in selectedPaths, up to maxSelection entries. The listener updates
 * the mask and checkmark in place and notifies the SelectionListener. getView repaints that same
 * state whenever a view is recycled. setSelectionMode(1) replaces selectedPaths with an empty
 * list, so setSelectedPaths must come after it for a preselection to survive.
 */
package apollo.uc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelneto.mpush.widget.R;
import com.pelneto.mpush.widget.photopicker.beans.Photo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

    private List<Photo> photos;
    private Context context;
    private boolean hasCamera = false;
    private int selectionMode = 0;
    private int maxSelection = 9;
    private List<String> selectedPaths;
    private SelectionListener selectionListener;
    private View.OnClickListener itemClickListener;

    private int itemSize;
    @Override
    public Object getItem(int position) {
        return getPhoto(position);
    }

    public PhotoGridAdapter(Context context, List<Photo> photos) {
        this.photos = photos;
        this.context = context;
        // Splits the screen width, minus 4 dp of spacing, into three square cells; a 1080 px width
        // with a 12 px spacing gives (1080 - 12) / 3 = 356 px.
        itemSize = (RoomConfigProvider.screenWidth(this.context) - RoomConfigProvider.dpToPx(this.context, 4.0F)) / 3;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        // The camera placeholder is the only photo with isCamera set, so only that tile gets type
        // 0.
        return (getPhoto(position) != null && getPhoto(position).isCamera()) ? 0 : 1;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * Get photo
     *
     * @param position
     * @return null if there are no photos, otherwise the photo at the position
     */
    public Photo getPhoto(int position) {
        // Returns null for a null or empty list; any other out-of-range position still throws from
        // List.get.
        return photos==null || photos.size()==0 ? null : photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return photos.get(position).getId();
    }

    public boolean hasCamera() {
        return hasCamera;
    }

    /**
     * @param hasCamera 是否显示照相机
     */
    public void setHasCamera(boolean hasCamera) {
        this.hasCamera = hasCamera;
        if(this.hasCamera) {
            // Each call with true inserts another placeholder at the front, shifting every photo
            // index up by one, so the list must be mutable.
            Photo photo = new Photo(null);
            photo.setIsCamera(true);
            this.photos.add(0, photo);
        }
    }

    public void setMaxSelection(int maxSelection) {
        this.maxSelection = maxSelection;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setSelectedPaths(List<String> paths) {
        // A null argument leaves the current selection untouched, while a non-null one replaces
        // its contents.
        if(paths!=null) {
            if(this.selectedPaths ==null)
                this.selectedPaths = new ArrayList<>();
            else
                this.selectedPaths.clear();
            this.selectedPaths.addAll(paths);
        }
    }


    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        if(this.selectionMode == 1) {
            initClickListener();
        }
    }

    /**
     * The shared listener is attached to each cell's wrap layout. It finds the image view, mask
     * and checkmark inside the clicked view and reads the photo path that getView stored in the
     * image view's tag.
     */
    private void initClickListener() {
        this.selectedPaths  = new ArrayList<>();
        this.itemClickListener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String path = v.findViewById(R.id.imageview_photo).getTag().toString();
                if(selectedPaths.contains(path)) {
                    v.findViewById(R.id.mask).setVisibility(View.GONE);
                    v.findViewById(R.id.checkmark).setSelected(false);
                    selectedPaths.remove(path);
                } else {
                    // At capacity a toast is shown and the method returns early, so the selection
                    // listener is not notified.
                    if(selectedPaths.size()<maxSelection) {
                        selectedPaths.add(path);
                        v.findViewById(R.id.mask).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.checkmark).setSelected(true);
                    } else {
                        Toast toast = Toast.makeText(context, R.string.mpush_msg_maxi_capacity, Toast.LENGTH_SHORT);
                        VdsAgent.showToast(toast);
                        return;
                    }
                }
                if(selectionListener!=null)
                    selectionListener.onSelectionChanged();
            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View photoView = convertView;
        // Camera tiles are inflated fresh on every call instead of reusing convertView. Their null
        // tag means a recycled camera view never yields a ViewHolder.
        if(getItemViewType(position) == 0) {
            photoView = LayoutInflater.from(context).inflate(R.layout.mpush_photopicker_item_camera_layout, null);
            photoView.setTag(null);
            photoView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));
        } else {
            ViewHolder holder = null;
            if(convertView==null) {
                holder = new ViewHolder();
                photoView = LayoutInflater.from(context).inflate(R.layout.mpush_photopicker_item_photo_layout, null);
                holder.imageView = (ImageView) photoView.findViewById(R.id.imageview_photo);
                holder.checkmark = (ImageView) photoView.findViewById(R.id.checkmark);
                holder.mask = photoView.findViewById(R.id.mask);
                holder.wrapLayout =  (FrameLayout) photoView.findViewById(R.id.wrap_layout);
                photoView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A placeholder is set first, so a recycled cell does not show its previous photo
            // while the loader fetches the new one.
            holder.imageView.setImageResource(R.drawable.mpush_photopicker_ic_photo_loading);
            Photo photo = getPhoto(position);
            if(selectionMode==1) {
                holder.wrapLayout.setOnClickListener(itemClickListener);
                // The path stored in the tag is what the click listener adds to or removes from
                // selectedPaths.
                holder.imageView.setTag(photo.getPath());
                holder.checkmark.setVisibility(View.VISIBLE);
                // Mask and checkmark are set on both branches, so a recycled cell never keeps
                // another photo's selection state.
                if(selectedPaths!=null && selectedPaths.contains(photo.getPath())) {
                    holder.checkmark.setSelected(true);
                    holder.mask.setVisibility(View.VISIBLE);
                } else {
                    holder.checkmark.setSelected(false);
                    holder.mask.setVisibility(View.GONE);
                }
            } else {
                holder.checkmark.setVisibility(View.GONE);
            }
            ImageLoader.with(context).load(photo, holder.imageView, itemSize);
        }
        return photoView;

    }

    private class ViewHolder {
        private ImageView imageView;
        private ImageView checkmark;
        private View mask;
        private FrameLayout wrapLayout;
    }

    /**
     * Called after each successful toggle, not when a click is refused at capacity.
     */
    public interface SelectionListener {
        void onSelectionChanged();
    }
}
