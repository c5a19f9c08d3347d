/*
 * Full-screen viewer for a single chat image, which arrives as a UCFileInfoBean under the
 * "fileInfoBean" extra. initData wraps that bean in a one-element list for ImagePagerAdapter,
 * which builds a zoomable PhotoView and reports taps back through PhotoClickListener. A single tap
 * closes the activity, and a long press opens a popup with one save entry. Choosing that entry
 * runs ImageSaveTask on a new thread, and its callbacks post a message to saveResultHandler so the
 * result toast is shown from the handler's thread and not from the worker. While the popup is open
 * the window is dimmed, and dismissing the popup restores full opacity.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.AvatarLoader;
import apollo.uc.ui.ImageSaveTask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.utils.ToastUtils;
import com.pelneto.mpush.client.R;
import com.pelneto.mpush.client.ui.view.NavBarLayout;
import com.pelneto.mpush.sdk.domain.UCFileInfoBean;
import uk.co.senab.photoview.PhotoView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class HDPictureActivity extends BaseActivity {
  private ImagePagerAdapter pagerAdapter;
  private ViewPager viewPager;

  /**
   * Message codes that tell saveResultHandler which toast to show; they only need to differ from
   * each other.
   */
  private int saveSuccessWhat = 0;
  private int saveFailWhat = 1;
  /**
   * Delay in milliseconds before a save result message is delivered to saveResultHandler.
   */
  private int delayMillis = 100;
  private UCFileInfoBean fileInfo;

  @SuppressLint("HandlerLeak")
  Handler saveResultHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      // A message whose what matches neither code shows no toast and only goes on to the default
      // handling.
      if (msg.what == saveSuccessWhat) {
        ToastUtils.showToast(HDPictureActivity.this, "图片保存成功", true);

      } else if (msg.what == saveFailWhat) {
        ToastUtils.showToast(HDPictureActivity.this, "图片保存失败", true);
      }
      super.handleMessage(msg);
    }
  };

  @Override
  protected boolean needReceiver() {
    return false;
  }

  @Override
  protected void addFilters(IntentFilter filters) {

  }

  @Override
  public void onPushMessage(String msg, int type, Bundle bundle) {
    super.onPushMessage(msg, type, bundle);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.mpush_activity_hdpicture;
  }

  @Override
  protected BasePresenter createPresenter() {
    return null;
  }

  @Override
  protected void initWidgets() {
    viewPager = findViewById(R.id.mpush_hd_view_pager);
  }

  @Override
  protected void setupNavBar(NavBarLayout mpush_layout_nav_bar) {
    // The bar is styled and given a back listener that finishes the activity, then set to GONE, so
    // the viewer shows the image with no visible title bar.
    NavBarLayout navBar = findViewById(R.id.mpush_layout_nav_bar);
    navBar.setHomeAsUp(this);
    navBar.setTitle("查看大图");
    navBar.setBackgroundColor(getResources().getColor(R.color.mpush_white));
    navBar.setTitleColor(getResources().getColor(R.color.mpush_black));
    navBar.setThemeColor(getResources().getColor(R.color.mpush_white));
    navBar.setHomeBackListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        finish();
      }
    });
    navBar.setVisibility(View.GONE);
  }

  @Override protected boolean isStatusBarTransparent() {
    return true;
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    isStatusBarTransparent();
    // 获取参数 显示图片
    fileInfo = (UCFileInfoBean) getIntent().getSerializableExtra("fileInfoBean");
    List<UCFileInfoBean> content = new ArrayList<>();
    content.add(fileInfo);
    // One bean means one page; a tap closes the viewer and a long press opens the save menu
    // anchored to the pressed view.
    pagerAdapter = new ImagePagerAdapter(context, content, new PhotoClickListener() {
      @Override
      @Instrumented
      public void onImageClick(View v) {
        VdsAgent.onClick(this, v);
        finish();
      }

      @Override
      public void onImageLongClick(View v) {
        showSaveMenu(v);
      }
    });
    viewPager.setAdapter(pagerAdapter);
  }

  /**
   * 保存大图
   *
   * @param url 大图url
   */
  private void saveImage(final String url) {
    ImageSaveTask imageSaveTask = new ImageSaveTask(
        getApplicationContext(),
        url,
        new ImageSaveTask.SaveCallback() {
          // 保存图片成功
          @Override
          public void onSuccess(Bitmap bitmap) {
            Message msg = new Message();
            msg.what = saveSuccessWhat;
            // Both callbacks build a new Message with the same delay, so the success and failure
            // toasts are delivered the same way, about 100 ms after the task reports.
            saveResultHandler.sendMessageDelayed(msg, delayMillis);
          }

          // 保存图片失败
          @Override
          public void onFailure() {
            Message msg = new Message();
            msg.what = saveFailWhat;
            saveResultHandler.sendMessageDelayed(msg, delayMillis);
          }
        });
    // The save runs off the UI thread; saveImage returns at once, and the outcome arrives later
    // through saveResultHandler.
    Thread thread = new Thread(imageSaveTask);
    thread.start();
  }

  /**
   * 显示长按浮框
   */
  private void showSaveMenu(View v) {
    View view = LayoutInflater.from(this).inflate(R.layout.mpush_pop_window_menu_layout, null);
    ListView listView = view.findViewById(R.id.mpush_popupwindow_listview);
    List<String> menu = new ArrayList<>();
    menu.add("保存图片");
    // The last argument makes the popup focusable, so it takes key input such as back while it is
    // shown.
    final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    // Returning false leaves every touch to the popup's normal handling.
    popupWindow.setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return false;
      }
    });
    // A background is set together with setOutsideTouchable so that a tap outside the popup
    // dismisses it, which runs the dismiss listener that restores the window alpha.
    popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.mpush_transparent));
    // Dims the activity window to 70% opacity behind the popup; the dismiss listener below sets it
    // back to 1.
    setWindowAlpha(0.7f);
    TextListAdapter adapter = new TextListAdapter(this, menu);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @Instrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        popupWindow.dismiss();
        // Positions match the menu list built above, where index 0, the only entry, is the save
        // action.
        switch (position) {
          case 0:
            saveImage(fileInfo.url);
            break;
        }
      }
    });
    popupWindow.setOutsideTouchable(true);
    if (!(popupWindow instanceof PopupWindow)) {
      popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    } else {
      VdsAgent.showAtLocation((PopupWindow) popupWindow, v, Gravity.CENTER, 0, 0);
    }
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        setWindowAlpha(1f);
      }
    });
  }

  /**
   * 浮框内菜单adapter
   */
  private class TextListAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public TextListAdapter(Context context, List<String> items) {
      this.context = context;
      this.items = items;
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      convertView = LayoutInflater.from(context).inflate(R.layout.mpush_popupwindow_list_item_menu, null);
      TextView textView = convertView.findViewById(R.id.mpush_popupwindow_textview);
      textView.setText(items.get(position));
      return convertView;
    }
  }

  /**
   * 设置窗口透明度
   */
  private void setWindowAlpha(Float alpha) {
    // Alpha runs from 0, fully transparent, to 1, opaque; the window attributes are read, changed
    // and written back so that the change takes effect.
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.alpha = alpha;
    getWindow().setAttributes(lp);
  }

  /**
   * 图片浏览器adapter
   */
  static class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<UCFileInfoBean> images;
    private PhotoClickListener listener;

    /**
     * The PhotoView itself is returned as the page key, which is why isViewFromObject can compare
     * by identity and destroyItem can cast the key to a View.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      return createImageView(container, position);
    }

    /**
     * 图片浏览器adapter
     *
     * @param images 图片url列表
     * @param listener 图片点击事件
     */
    private ImagePagerAdapter(Context context, List<UCFileInfoBean> images, PhotoClickListener listener) {
      this.images = images;
      this.context = context;
      this.listener = listener;
    }

    @Override
    public int getCount() {
      return images.size();
    }

    public View createImageView(final ViewGroup container, final int position) {
      PhotoView photoView = new PhotoView(container.getContext());
      // An empty or null url falls back to the bundled default image instead of loading from the
      // url.
      if (TextUtils.isEmpty(images.get(position).url)) {
        AvatarLoader.loadResourceImage(context, R.drawable.mpush_default_image_icon, photoView);
      } else {
        AvatarLoader.loadImage(context, images.get(position).url, photoView);
      }
      photoView.setOnClickListener(new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
          VdsAgent.onClick(this, v);
          listener.onImageClick(v);
        }
      });
      photoView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          listener.onImageLongClick(v);
          // Returning false reports the long press as not consumed.
          return false;
        }
      });

      container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
          ViewPager.LayoutParams.MATCH_PARENT);
      return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      // Matches the key returned from instantiateItem, which is the page view itself.
      return view == object;
    }
  }

  /**
   * 浏览图片点击事件接口
   */
  interface PhotoClickListener {

    /**
     * 图片单击事件
     *
     * @param v View组件
     */
    @Instrumented
    void onImageClick(View v);

    /**
     * 图片长按事件
     *
     * @param v View组件
     */
    void onImageLongClick(View v);
  }
}
