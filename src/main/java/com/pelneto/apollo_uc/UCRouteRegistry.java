/*
 * Lazily created singleton that pairs activity names with route paths in the shared Router through
 * registerPath; registerRoutes does all the pairing in a single call.
 */
package com.pelneto.apollo_uc;

import apollo.uc.ui.UcRepository;

import com.pelneto.router.Router;

/**
 * URI 注册
 */

public class UCRouteRegistry {

    public volatile static UCRouteRegistry instance;

    private UCRouteRegistry(){}

    public synchronized static UCRouteRegistry getInstance() {
        if (instance == null) {
            instance = new UCRouteRegistry();
        }
        return instance;
    }

    public void registerRoutes(){

        // Fetches the repository singleton and discards it, so only what getInstance does on its
        // first call matters, and that happens before any path is registered.
        UcRepository.getInstance();

        // Both login activities are registered with the same path, /uc.login.
        Router.getInstance().registerPath("UCIdentifyCodeLoginActivity", "/uc.login");
        Router.getInstance().registerPath("UCLoginActivity", "/uc.login");
        Router.getInstance().registerPath("UCRegistActivity", "/uc.regist");
        Router.getInstance().registerPath("UCFingerPrintActivity", "/uc.fingerprint");
        Router.getInstance().registerPath("UCSetGestureActivity", "/uc.gesture");
        Router.getInstance().registerPath("UCForgotPwdActivity", "/uc.forgotpwd");
        Router.getInstance().registerPath("UCCertificationActivity", "/uc.authentication");
        Router.getInstance().registerPath("UCBindBankCardActivity", "/uc.authenticationbindcard");
        Router.getInstance().registerPath("UCLoanRecordActivity", "/uc.loanrecord");
    }



}
