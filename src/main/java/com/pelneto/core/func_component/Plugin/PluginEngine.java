package com.pelneto.core.func_component.Plugin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

import com.pelneto.core.service_component.executer.ThreadPoolManager;
import com.pelneto.core.service_component.executer.ThreadPoolTask;
import com.pelneto.core.service_component.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 插件管理类
 */
public class PluginEngine implements IPluginProtocol {

    private Context mContext;

    public static PluginEngine getInstance() {
        return Inner.sInstance;
    }

    private PluginEngine() {
    }

    private static final class Inner {
        private static volatile PluginEngine sInstance = new PluginEngine();
    }

    private SharedPreferences sharedPreferences;
    private static final String STHREADTASKNAME = "loadplugin";
    private static final String DEX_OPT_DIR = "DEXOPT";
    private static String sPLUGIN_SP_KEY = "PLUGIN";
    private static String sPLUGIN_CACHE_DIR;
    private static String sLOCAL_PLUGIN_DIR = "/plugin/local_plugin_dir";
    public File mPluginDir;
    private static final String TAG = PluginEngine.class.getName();
    private PluginDownLoadListener mPluginDownloadListener;

    public PluginEngine init(Context context) {
        if (context == null) {
            throw new NullPointerException("context==null");
        } else if (!(context instanceof Application)) {
            mContext = context.getApplicationContext();
        } else {
            mContext = context;
        }
        sPLUGIN_CACHE_DIR = new File(context.getCacheDir(), "plugin").getAbsolutePath();
        mPluginDir = new File(context.getFilesDir(), sLOCAL_PLUGIN_DIR);
        mPluginDir.mkdirs();
        PackageManager manager = context.getPackageManager();
        String pkgName = context.getPackageName();
        try {
            mVersionName = manager.getPackageInfo(pkgName, 0).versionName;
            mVersionCode = manager.getPackageInfo(pkgName, 0).versionCode + "";
            mPackageName = pkgName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return this;
    }

    public boolean checkIsPluginLoaded(String pluginName) {
        return (Boolean)SPUtils.get(sPLUGIN_SP_KEY, mContext, pluginName, false);
    }

    /**
     * 返回本地插件目录下的文件
     */
    public File[] checkLocalPlugins() {
        File pluginDir = new File(mContext.getFilesDir() + sLOCAL_PLUGIN_DIR);
        if (pluginDir != null) {
            return pluginDir.listFiles();
        }
        return null;
    }

    public void clearLocalPlugin() {
        File pluginDir = new File(mContext.getFilesDir() + sLOCAL_PLUGIN_DIR);
        if (pluginDir != null) {
            pluginDir.delete();
        }
    }

    public void checkLocalPluginsAndLoad() {
        // 遍历本地插件目录，加载
        final File[] pluginArray = checkLocalPlugins();
        ThreadPoolManager.getInstance().postShortTask(new ThreadPoolTask(STHREADTASKNAME) {
            @Override
            public void doTask(Object taskData) {
                if (pluginArray != null) {
                    for (File plugin : pluginArray) {
                        try {
                            loadPlugin(plugin.getAbsolutePath(), plugin.getName());
                        } catch (Exception e) {
                            SPUtils.clear(sPLUGIN_SP_KEY, mContext);
                            clearLocalPlugin();
                        }
                    }
                }
            }
        });
    }

    public interface PluginDownLoadListener {
        //准备加载插件(下载完)
        void onPrepareLoad(String pluginName);

        //加载插件结束
        void onAfterLoad(String pluginName);
    }

    public void setPluginDownLoadListener(PluginDownLoadListener listener) {
        mPluginDownloadListener = listener;
    }

    public void downLoadPlugin(Context context, final String pluginDownloadUrl, final String pluginName) {
        Log.e(TAG, "pluginDownloadUrl");
        try {
            InputStream stream = PluginEngine.doGetInputStream(pluginDownloadUrl);
            if (stream != null) {
                File pluginFile = new File(mContext.getFilesDir() + sLOCAL_PLUGIN_DIR, pluginName);
                String path = pluginFile.getAbsolutePath();
                PluginEngine.writeToFromInput(path, stream);

                mPluginDownloadListener.onPrepareLoad(pluginName);
                loadPlugin(path, pluginName);
                mPluginDownloadListener.onAfterLoad(pluginName);
            }
        } catch (Exception e) {
            mPluginDownloadListener.onAfterLoad(pluginName);
        }
    }

    private String mVersionName = "";
    private String mVersionCode = "";
    private String mPackageName = "";

    /**
     * 加载plugin
     */
    @Override
    public void loadPlugin(String path, String pluginName) throws Exception {
        File opt = new File(mContext.getFilesDir(), DEX_OPT_DIR);
        opt.mkdirs();
        PluginDexAssembler.injectDex2DexArray(path, opt.getAbsolutePath());
        SPUtils.put(sPLUGIN_SP_KEY, mContext, pluginName, true);
    }

    public static InputStream doGetInputStream(String httpUrl) {
        try {
            URL url = new URL(httpUrl);
            HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
            urlConn.setReadTimeout(5 * 1000);
            urlConn.setInstanceFollowRedirects(true);
            urlConn.setConnectTimeout(5 * 1000);//设置连接主机超时
            urlConn.setRequestMethod("GET");//设置以GET方式请求
            urlConn.setRequestProperty("accept", "*/*");  //设置接收类型
            urlConn.setRequestProperty("connection", "Keep-Alive");
            Log.e(TAG, "code:" + urlConn.getResponseCode() + ",message:" + urlConn
                    .getResponseMessage());
            if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return urlConn.getInputStream();
            } else if (urlConn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "exception");
        }
        return null;
    }

    public static File writeToFromInput(String targetFile, InputStream input) throws
            IOException {
        File file = new File(targetFile);
        if (file.exists()) {
            file.delete();
        }
        file.getParentFile().mkdirs();
        file.createNewFile();
        if (input != null) {
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[1024 * 4];
            int len = -1;
            while ((len = input.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.close();
        }
        return file;
    }
}
