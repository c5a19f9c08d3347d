package com.pelneto.apollo.libapollo_bz;

import com.pelneto.core.service_component.application.AndroidApplication;

import java.util.Arrays;
import java.util.List;

/**
 * The app's Application hooks the backend link reads (environment key, pass-codes), set as
 * ApolloApplication sets them; tests of the link run with @Config(application = BzTestApplication.class).
 */
public class BzTestApplication extends AndroidApplication {
    @Override
    public String getEnvirVerificationKey() {
        return "app.example";
    }

    @Override
    public List<String> getPass2BZCode() {
        return Arrays.asList("1", "702");
    }
}
