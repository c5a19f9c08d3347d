/*
 * Wraps an HKEApi instance so that each public method starts one asynchronous SDK call and relays
 * the outcome to the caller's Callback. Three methods pass results and errors through unchanged.
 * Only authenticate alters the flow, by logging the first certificate's serial number and turning
 * a locked PIN into an error. The class keeps no state besides the api reference and enforces no
 * order between calls.
 */
package com.pelneto.hkesdk;

import android.util.Log;

import cn.com.lorvatix.sdk.hke.Callback;
import cn.com.lorvatix.sdk.hke.HKEApi;
import cn.com.lorvatix.sdk.hke.HKEException;
import cn.com.lorvatix.sdk.hke.data.AuthenticateInfo;
import cn.com.lorvatix.sdk.hke.data.CFCACertificate;

public class HkeApiWrapper {

  private final HKEApi api;

  public HkeApiWrapper(HKEApi api) {
    this.api = api;

  }

  public void requestServerRandom(String orderId,
      String url,
      String bizContent,
      String createTime,
      String notario,
      final Callback<String> callback) {
    // Both outcomes go straight to the caller's callback, which is used without a null check and
    // so must not be null.
    api.requestHKEServerRandom(orderId, url, bizContent, createTime, notario,
        new Callback<String>() {
          @Override public void onResult(String result) {
            callback.onResult(result);
          }

          @Override public void onError(HKEException e) {
            callback.onError(e);
          }
        });
  }

  public void authenticate(String serverSignature,
      final Callback<AuthenticateInfo> callback) {
    api.authenticateWithServerSignature(serverSignature,
        new Callback<AuthenticateInfo>() {
          @Override public void onResult(AuthenticateInfo result) {
            // The serial number is logged only when at least one certificate came back, so an
            // empty list skips the log rather than failing on get(0).
            if (result.getCertificates().size() > 0) {
              Log.e("SN", result.getCertificates()
                  .get(0)
                  .getSerialNumber());
            }

            // PIN state 3: the password is locked
            if (result.getPinState() == 3) {
              // For example, a pin state of 3 reaches onError with a locked-password message and
              // onResult is not called, while a state such as 0 passes the result through
              // untouched.
              callback.onError(new HKEException("密码已锁死!"));
            } else {
              callback.onResult(result);
            }
          }

          @Override public void onError(HKEException e) {
            callback.onError(e);
          }
        });
  }

  public void downloadCertificate(final Callback<CFCACertificate> callback) {
    api.downloadCertificate(new Callback<CFCACertificate>() {
      @Override public void onResult(CFCACertificate result) {
        callback.onResult(result);
      }

      @Override public void onError(HKEException e) {
        callback.onError(e);
      }
    });
  }

  public void signMessage(
      String businessUrl,
      String bizContent,
      final Callback<String> callback) {
    api.signMessageWithBusinessMessage(businessUrl, bizContent,
        new Callback<String>() {
          @Override public void onResult(String result) {
            callback.onResult(result);
          }

          @Override public void onError(HKEException e) {
            callback.onError(e);
          }
        });
  }
}
