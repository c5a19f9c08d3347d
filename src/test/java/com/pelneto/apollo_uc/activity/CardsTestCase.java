package com.pelneto.apollo_uc.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelneto.hkesdk.HkeSdkManager;
import com.pelneto.middleware.imageloader.MImageLoaderHelper;

import org.junit.Before;

import standin.UcApi;
import standin.UcCardsApi;

/** Identity and card screens: the signing SDK and the image loader initialised as the application does at its start. */
public abstract class CardsTestCase extends UcTestCase {
    protected static final String ID = "11010519491231002X";

    @Before
    public void startSigningSdk() {
        HkeSdkManager.getInstance(app).initialize();
        MImageLoaderHelper.getInstance().init(app);
    }

    /** The account as the stand-in keeps it after a real-name verification. */
    protected static UcCardsApi.Identity verified(UcApi.Account account, String name) {
        UcCardsApi.Identity identity = UcCardsApi.identity(account);
        identity.name = name;
        identity.certno = ID;
        account.user.put("isReal", 1);
        return identity;
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
