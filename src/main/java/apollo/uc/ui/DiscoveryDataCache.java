/*
 * Caches a product list across app runs: the object is Java-serialized, Base64-encoded and stored
 * as a string entry in a private SharedPreferences file named by cacheName. saveDiscoveryData and
 * loadDiscoveryData both go through putObject and getObject with the fixed key "discoveryData", so
 * a load only sees what an earlier save under the same cacheName wrote. Failures are printed and
 * swallowed: a failed write leaves the old entry in place, and a failed read yields null.
 */
package apollo.uc.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.pelneto.apollo_product.bean.ProductListItemBean;
import com.pelneto.core.service_component.utils.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

public class DiscoveryDataCache {

    private Context context;
    /**
     * The initial value is replaced by the constructor argument; this name selects the preferences
     * file that both putObject and getObject open, so instances with different names keep separate
     * data.
     */
    private String cacheName = "DiscoveryDataUtil";

    public DiscoveryDataCache(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }


    public void saveDiscoveryData(List<ProductListItemBean> discoveryData) {
        // A null context or list skips the write, so the previously cached list stays in place.
        if (this.context != null && discoveryData != null) {
            putObject("discoveryData", discoveryData);
        }
    }

    public  List<ProductListItemBean> loadDiscoveryData() {
        // The cast to List is checked at run time, so a non-list value under this key throws
        // ClassCastException; the element type is only checked when an element is used.
        List<ProductListItemBean> productListItemBeans = (List<ProductListItemBean>) getObject("discoveryData");
        if(productListItemBeans != null){
            LogUtils.e("缓存数据大小:"+productListItemBeans.size());
        }
        return (List<ProductListItemBean>) getObject("discoveryData");
    }

    /**
     * @param key 需要保存的对象的key
     * @param object 实现Serializable接口的对象
     */
    public void putObject(String key, Object object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            String objectBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, objectBase64);
            // commit writes synchronously, so the calling thread waits until the preferences file
            // is written.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) baos.close();
                if (oos != null) oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param key 需要查询的对象的key
     * @return object
     */
    public Object getObject(String key) {
        Object object = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences(cacheName, Context.MODE_PRIVATE);
        // A missing key returns null without decoding; a present key whose bytes fail to
        // deserialize also ends as null through the catch blocks.
        if (sharedPreferences.contains(key)) {
            String productBase64 = sharedPreferences.getString(key, null);
            byte[] base64 = Base64.decode(productBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                object = ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) bais.close();
                    if (ois != null) ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

}
