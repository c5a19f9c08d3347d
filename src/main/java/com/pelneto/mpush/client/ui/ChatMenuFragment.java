/*
 * Shows the chat attachment menu as a grid and turns a tap on a cell into a call on the
 * MenuListener the host supplied. When the view is built, initViews fills the menuItems catalogue
 * and then copies the entries named by an id list into MenuAdapter, whose list order is the grid
 * order. Only gallery and camera are put in the catalogue, so those are the only cells that can
 * appear and the only branches of onItemClick that can fire. The listener comes from the
 * constructor or from setMenuListener, and it is read when a cell is tapped, not when the grid is
 * built.
 */
package com.pelneto.mpush.client.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.mpush.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天扩展的菜单界面
 *
 */
@SuppressLint("ValidFragment")
public class ChatMenuFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {
    public GridView gridView;
    private MenuAdapter menuAdapter = new MenuAdapter();
    /**
     * Catalogue of every known entry, keyed by its type constant; setVisibleItems looks ids up
     * here, so an entry must be registered before it can be shown.
     */
    private Map<Integer, MenuItem> menuItems = new HashMap<Integer, MenuItem>();
    private MenuListener listener;

    public ChatMenuFragment(MenuListener listener) {
        this.listener = listener;
    }

    public ChatMenuFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpush_fragment_menu;
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, View view, Bundle savedInstanceState) {
        // Registration has to come first: setVisibleItems resolves ids through menuItems, and
        // against an empty map every lookup returns null and the grid stays empty.
        registerMenuItems();
        setVisibleItems(getDefaultMenuIds());
        gridView = (GridView) view.findViewById(R.id.photo_gridview);
        gridView.setAdapter(menuAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected void init(Bundle bundle) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void onError(Object place, int errorCode, String errorMsg) {

    }

    @Override
    public void onSuccess(Object place, Object data) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected String setFragmentTag() {
        return null;
    }

    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The position indexes the adapter's list, so the type comes from the entry actually drawn
        // in that cell, whatever order the ids were given in.
        switch (menuAdapter.getMenuItem(position).type) {
            case MenuItem.TYPE_CAMERA:
                listener.onCameraClick();
                break;
            case MenuItem.TYPE_GALLERY:
                listener.onGalleryClick();
                break;
            case MenuItem.TYPE_LOCATION:
                listener.onLocationClick();
                break;
            case MenuItem.TYPE_FILE:
                listener.onFileClick();
                break;
            case MenuItem.TYPE_VIDEO:
                listener.onVideoClick();
                break;
            case MenuItem.TYPE_CONTACT:
                listener.onContactClick();
                break;
        }
    }

    private class MenuAdapter extends BaseAdapter {
        private List<MenuItem> items = new ArrayList<MenuItem>();


        @Override
        public Object getItem(int position) {
            return getMenuItem(position);
        }

        /**
         * Keeps at most one entry per type: adding gallery twice leaves one gallery cell, and the
         * instance added first stays.
         */
        public void addItem(MenuItem item) {
            for (MenuItem menuItem : items) {
                if (menuItem.type == item.type) {
                    return;
                }
            }
            items.add(item);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public MenuItem getMenuItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The icon and label of each cell come straight from the MenuItem at the same position
            // in items.
            View gridView = LayoutInflater.from(getActivity()).inflate(R.layout.mpush_grid_item_attachment, null);
            ImageView icon = (ImageView) gridView.findViewById(R.id.grid_item_attachment_icon);
            TextView name = (TextView) gridView.findViewById(R.id.grid_item_attachment_name);
            MenuItem item = getMenuItem(position);
            icon.setImageResource(item.iconRes);
            name.setText(item.title);
            return gridView;
        }
    }

    /**
     * The type constants are both the keys of menuItems and the values switched on in onItemClick;
     * title and iconRes are what one grid cell displays.
     */
    class MenuItem {
        public static final int TYPE_GALLERY = 0;
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_LOCATION = 2;
        public static final int TYPE_FILE = 3;
        public static final int TYPE_VIDEO = 5;
        public static final int TYPE_CONTACT = 6;

        public String title;
        public int iconRes;
        public int type;

        public MenuItem(String title, int iconRes, int type) {
            this.title = title;
            this.iconRes = iconRes;
            this.type = type;
        }
    }

    /**
     * Titles are read from string resources through getContext, so this needs the fragment
     * attached, as it is during initViews.
     */
    private void registerMenuItems() {
        menuItems.put(MenuItem.TYPE_GALLERY, new MenuItem(getContext().getResources().getString(R.string.mpush_chat_gallery),
                R.drawable.mpush_bg_chat_picture_normal, MenuItem.TYPE_GALLERY));
        menuItems.put(MenuItem.TYPE_CAMERA, new MenuItem(getContext().getResources().getString(R.string.mpush_chat_camera),
                R.drawable.mpush_bg_chat_camera_normal, MenuItem.TYPE_CAMERA));
    }

    private List<Integer> getDefaultMenuIds() {
        List<Integer> menuList = new ArrayList<Integer>();
        menuList.add(MenuItem.TYPE_GALLERY);
        menuList.add(MenuItem.TYPE_CAMERA);
        return menuList;
    }

    /**
     * Ids are added in list order and unknown ids are skipped: with only gallery and camera
     * registered, [TYPE_LOCATION, TYPE_GALLERY, TYPE_CAMERA] gives the cells gallery then camera,
     * because location has no entry. A null list adds nothing, entries are never removed, and a
     * type already present is not added again.
     */
    public void setVisibleItems(List<Integer> menuIds) {
        if (menuIds != null) {
            for (Integer menuId : menuIds) {
                MenuItem item = menuItems.get(menuId);
                if (item != null) {
                    menuAdapter.addItem(item);
                }
            }
        }
    }

    /**
     * Host callbacks, one per menu type; onItemClick calls exactly one of them per tap, chosen by
     * the type of the tapped entry.
     */
    public interface MenuListener {

        void onGalleryClick();

        void onCameraClick();

        void onLocationClick();

        void onFileClick();

        void onVideoClick();

        void onContactClick();
    }

}
