/*
 * Implements X509TrustManager with empty client and server checks, so neither check ever throws
 * CertificateException, whatever chain or auth type is passed.
 */
package adb;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

// accepts every certificate chain without checking it
public final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {}

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) {}

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // An empty array rather than null is returned, so callers that list the issuers see zero
        // entries.
        return new X509Certificate[0];
    }
}
