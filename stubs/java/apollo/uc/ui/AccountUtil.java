// Stand-in for the push SDK's account check (not served): the account is ready once it holds a device id and a
// token (com.xiaomi.push.service.O00o00 keeps them).
package apollo.uc.ui;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.push.service.O00o00;

public class AccountUtil {
    public static boolean isReady(Context context) {
        return !TextUtils.isEmpty(O00o00.uuid(context)) && !TextUtils.isEmpty(O00o00.token(context));
    }
}
