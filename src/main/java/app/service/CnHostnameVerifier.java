/*
 * Checks a TLS peer's host name against the CN in the server certificate's subject. A host is
 * accepted only when the CN equals it, ignoring case, and AppConfig.allowedHostPattern contains
 * that CN. The session and certificate variants share this comparison, and the socket variant
 * turns a rejection into a RuntimeException. Each session check also stores the peer's first
 * certificate in AppConfig.signingCertificate, which ServerClient later adds to its trust store.
 */
package app.service;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

import app.session.AppConfig;

class CnHostnameVerifier implements X509HostnameVerifier {

	final TlsSocketFactory socketFactory;

	CnHostnameVerifier(TlsSocketFactory connsocketfactory) {
		socketFactory = connsocketfactory;
	}

	public boolean isTrustedPeer(String s,
			SSLSession sslsession) {
		try {
			// This is stored before the match is judged, so it holds the peer's leaf certificate
			// even when the host is then rejected.
			AppConfig.signingCertificate = (X509Certificate) sslsession.
			getPeerCertificates()[0];
			String s1 = String.valueOf(((X509Certificate) sslsession.
					getPeerCertificates()[0]).getSubjectDN().getName());
			// The subject is split on commas and the first part containing "CN=" is used, so
			// "CN=api.example.com, O=X" gives "api.example.com". If no part has a CN the string
			// stays empty and the check below fails.
			String as[] = s1.split(",");
			int i = as.length;
			String s2 = "";
			for (int k = 0; k < i; k++) {
				String s3 = as[k];
				if (s3.contains("CN=")) {
					s2 = s3.trim().replaceAll("CN=", "");
					break;
				}
			}

			if (!s2.isEmpty() && s2.equalsIgnoreCase(s)
					&& AppConfig.allowedHostPattern.contains(s2)) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			// Any exception, such as a session without verified peer certificates, rejects the
			// host.
			return false;
		}
	}

	@Override
	public boolean verify(String s, SSLSession sslsession) {
		if(isTrustedPeer(s,sslsession))
			return true;
		return false;
	}

	/**
	 * This variant reports a rejection by throwing RuntimeException rather than returning false.
	 */
	@Override
	public void verify(String s, SSLSocket sslsocket) {
		SSLSession sslSession;
		if (!isTrustedPeer(s, sslSession = sslsocket.getSession()))
			throw new RuntimeException("Invalid Request");
	}

	/**
	 * Repeats the CN extraction and match on a bare certificate and leaves
	 * AppConfig.signingCertificate untouched.
	 */
	@Override
	public void verify(String s, X509Certificate x509certificate) {
		String s1 = String.valueOf(x509certificate.getSubjectDN().getName());
		String as[] = s1.split(",");
		int i = as.length;
		String s2 = "";
		for (int k = 0; k < i; k++) {
			String s3 = as[k];
			if (s3.contains("CN=")) {
				s2 = s3.trim().replaceAll("CN=", "");
				break;
			}
		}

		if (!s2.isEmpty() && s2.equalsIgnoreCase(s)
				&& AppConfig.allowedHostPattern.contains(s2))
			return;
		else
			throw new RuntimeException("Invalid Request");
	}

	@Override
	public void verify(String s, String[] as, String[] as1) {
	}

}
