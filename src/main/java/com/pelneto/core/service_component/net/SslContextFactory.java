/*
 * Builds TLS pieces for HTTPS clients. getSSLSocketFactory loads X.509 certificates from raw
 * resources into an in-memory KeyStore and derives a TLS socket factory whose trust manager trusts
 * those certificates, or the platform's default CAs when the array is empty. getHostnameVerifier
 * returns a verifier that delegates to the default HttpsURLConnection check. TrustAllCerts is a
 * standalone X509TrustManager that checks server chains against the default trust store.
 */
package com.pelneto.core.service_component.net;

import android.content.Context;
import android.support.annotation.RawRes;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 此工具类提供https的证书与 Hostname 认证机制
 */
public class SslContextFactory {

    public static SSLSocketFactory getSSLSocketFactory(Context context, @RawRes int[] certificates) {

        if (context == null) {
            throw new NullPointerException("context == null");
        }

        SSLSocketFactory socketFactory = null;
        // Any exception in the steps below leaves socketFactory null, and that null is what the
        // method returns.
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            // Create a KeyStore containing our trusted CAs
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty store ready for entries.
            keyStore.load(null, null);

            for (int i = 0; i < certificates.length; i++) {
                InputStream certificate = context.getResources().openRawResource(certificates[i]);
                // Entries are aliased by their index, "0", "1" and so on; generateCertificate
                // parses one certificate from the resource stream.
                keyStore.setCertificateEntry(String.valueOf(i), certificateFactory.generateCertificate(certificate));

                if (certificate != null) {
                    certificate.close();
                }
            }

            // Create a TrustManager that trusts the CAs in our KeyStore (system CAs when none are given)
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
            // A null KeyStore makes the factory use the system CAs, so an empty array keeps the
            // platform's usual trust rather than trusting nothing.
            trustManagerFactory.init(certificates.length > 0 ? keyStore : null);

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers means no client certificate is offered during the handshake.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());

            socketFactory = sslContext.getSocketFactory();

        } catch (Exception e) {
        }

        return socketFactory;
    }

    public static HostnameVerifier getHostnameVerifier(final String[] uris) {
        return new HostnameVerifier() {

            @Override
            public boolean verify(String hostname, SSLSession session) {
                // The platform default verifier requires the host name to match the server
                // certificate.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
    }

    /**
     * Checks server certificate chains against the platform's default trust store; client chains are accepted without checking.
     */
    public static class TrustAllCerts implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
            try {
                // A factory initialised with a null KeyStore uses the system CAs; the first
                // X509TrustManager it yields throws CertificateException for an untrusted chain.
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                for (TrustManager tm : tmf.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        ((X509TrustManager) tm).checkServerTrusted(x509Certificates, s);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                // Wrapped so callers only see the CertificateException the interface declares.
                throw new CertificateException(e);
            }
            // Reached only when the default factory offers no X509TrustManager.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // An empty array names no preferred issuers.
            return new X509Certificate[0];
        }
    }
}
