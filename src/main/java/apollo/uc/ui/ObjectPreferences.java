/*
 * Stores any object in a named private SharedPreferences file by Java-serializing it and keeping
 * the bytes as a Base64 string under the given key; get reverses both steps. A stored value can
 * only be read back while its class is still loadable and compatible with the stored form.
 */
package apollo.uc.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class ObjectPreferences {

    /**
     * Preference file name passed to getSharedPreferences on every call, so instances created with
     * the same name share data.
     */
    Context context;
    String prefsName;

    public ObjectPreferences(Context context, String prefsName){
        this.context = context;
        this.prefsName = prefsName;
    }

    /**
     * 保存对象
     */
    public void put(String key, Object value){

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);


        // object to byte array
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The value and everything it references must be Serializable; otherwise writeObject
            // throws NotSerializableException, an IOException, which is printed and nothing is
            // stored.
            oos.writeObject(value);
            String base64Str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key,base64Str);
            // commit writes synchronously, so put returns only after the write completes.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if(baos!= null){
                    baos.close();
                }
                if(oos!=null){
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * 获取对象
     */
    public Object get(String key){
        Object obj = null;

        SharedPreferences prefs = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        // A missing key returns null, the same result as a stored null value or a failed read, so
        // callers cannot tell these cases apart.
        if(!prefs.contains(key)){
            return obj;
        }

        String base64 = prefs.getString(key, null);
        byte[] base64Bytes = Base64.decode(base64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bais);
            // Any read failure, including a class that can no longer be found, is printed and
            // leaves obj null.
            obj = ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }finally {
            try {
                if(bais!=null){
                    bais.close();
                }
                if(ois!=null){
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }
}
