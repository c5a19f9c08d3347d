package com.syrenor;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import java.io.File;

/**
 * ApolloApplication as a device installs it; the app's own tests and the start run under it (Robolectric installs the package unsigned and without a native library
 * folder): the package carries a signing certificate, which CryptoToolImpl.verifyApp() reads at the start and
 * refuses as it would any other, and a native library folder, which SoLoader lists.
 */
public class InstalledApolloApplication extends ApolloApplication {
    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[]{new Signature(("test certificate of " + getPackageName()).getBytes())};
        String lib = new File(getFilesDir().getParentFile(), "lib").getAbsolutePath();
        info.applicationInfo.nativeLibraryDir = lib;
        getApplicationInfo().nativeLibraryDir = lib;
        super.onCreate();
    }
}
