/*
 * Builds HttpClient TLS sockets that trust the certificates in a given KeyStore and check host
 * names with CnHostnameVerifier. The constructor creates a TLS SSLContext whose only trust manager
 * is the default-algorithm manager for that store, wrapped in DelegatingTrustManager. Both
 * createSocket methods hand off to that context's socket factory.
 */
package app.service;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

	private javax.net.ssl.SSLSocketFactory delegate;

	public TlsSocketFactory(KeyStore keyStore) throws KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException,
			UnrecoverableKeyException {
		super(keyStore);
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			setHostnameVerifier(new CnHostnameVerifier(this));

			TrustManagerFactory trustManagerFactory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init(keyStore);
			// Takes the first manager the factory returns, which judges server chains against the
			// certificates in keyStore.
			X509TrustManager defaultTrustManager = (X509TrustManager) trustManagerFactory
					.getTrustManagers()[0];

			// Null key managers and a null random source let the context fall back to the
			// provider's defaults for both.
			sslContext.init(
					null,
					new TrustManager[] { new DelegatingTrustManager(
							defaultTrustManager) }, null);
			delegate = sslContext.getSocketFactory();
		} catch (Exception e) {
		}
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS for the given host and port over an already connected socket, closing it with
		// the TLS socket when autoClose is set.
		return delegate.createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return delegate.createSocket();
	}

}
