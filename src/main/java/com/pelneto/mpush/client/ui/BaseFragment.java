/*
 * Base fragment for the push client's MVP screens. It maps the parent's hooks to its own abstract
 * methods, and onCreateView inflates the layout, hands the views to initViews, then calls
 * initData. It also turns permission results with request code 1 into a granted or denied
 * callback.
 */
package com.pelneto.mpush.client.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.core.service_component.mvp.view.BaseMVPFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment<T extends BaseFragment> extends BaseMVPFragment {
    private View rootView;
    /**
     * 是否初始化
     */
    private boolean initialized = true;
    /**
     * This callback is static but is never assigned in this class, so code 1 results that
     * arrive while it is unset are ignored.
     */
    private static BaseFragmentPermissionCallback permissionCallback;

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    public abstract void initViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState);

    protected abstract BasePresenter createPresenter();

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int setContentViewBody() {
        return getLayoutId();
    }

    @Override
    protected BasePresenter bindPresent() {
        return createPresenter();
    }

    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself; initViews runs before initData so the data step can use the views
     * found there.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(inflater, container, rootView, savedInstanceState);
        initData(savedInstanceState);
        return rootView;
    }

    public interface BaseFragmentPermissionCallback {
        void onGranted();

        void onDenied(List<String> deniedPermission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Every permission whose result is not PERMISSION_GRANTED goes to onDenied, and
                // onGranted fires only when there are none. Example: CAMERA granted and
                // RECORD_AUDIO denied gives onDenied with just RECORD_AUDIO.
                if (grantResults.length > 0 && permissionCallback != null) {
                    List<String> deniedPermissionList = new ArrayList<>();
                    //点了拒绝授权的权限全部加入这条数组里
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        String permission = permissions[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            deniedPermissionList.add(permission);
                        }
                    }
                    if (deniedPermissionList.isEmpty()) {
                        permissionCallback.onGranted();
                    } else {
                        permissionCallback.onDenied(deniedPermissionList);
                    }
                }
                break;
            default:
                break;
        }
    }

}
