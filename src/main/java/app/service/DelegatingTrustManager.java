/*
 * Wraps another X509TrustManager for server checks only. Each server chain is recorded in
 * lastServerChain and then handed to the delegate, whose CertificateException rejects the
 * handshake. Client checks and the accepted-issuer query throw UnsupportedOperationException
 * instead of delegating.
 */
package app.service;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {

	private X509Certificate[] lastServerChain;
	private final X509TrustManager delegate;

	public DelegatingTrustManager(X509TrustManager delegate) {
		this.delegate = delegate;
	}

	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		throw new UnsupportedOperationException();
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		lastServerChain = chain;
		delegate.checkServerTrusted(chain, authType);
	}

	public X509Certificate[] getAcceptedIssuers() {
		throw new UnsupportedOperationException();
	}

}
