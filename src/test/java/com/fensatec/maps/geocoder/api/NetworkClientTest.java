/*
 * Each test gets a fresh HTTPS server on a free local port. keytool writes a self-signed key pair
 * into a temporary folder, and that one keystore supplies both key and trust material. The
 * JVM-wide default HttpsURLConnection socket factory is swapped for one that trusts this key, then
 * restored after the test. The server answers /geocode with 200 and a body holding a non-ASCII
 * character, and any other path with 404. This lets the tests check body decoding, error codes and
 * an unresolvable host.
 */
package com.fensatec.maps.geocoder.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** NetworkClient against a local HTTPS server whose self-signed certificate the client trusts. */
public class NetworkClientTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private HttpsServer server;
    private SSLSocketFactory defaultFactory;
    private String base;

    @Before
    public void startServer() throws Exception {
        File store = new File(folder.getRoot(), "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                "-genkeypair", "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret",
                "-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1")
                .inheritIO().start();
        // Exit code 0 means the keystore was written; anything else stops the setup here.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers come from the same store, so the server's own certificate is the one
        // trusted.
        tmf.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        // Port 0 takes a free port, read back below to build base. A backlog of 0 leaves the
        // system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/geocode");
            byte[] body = (found ? "{\"city\":\"Nöida\"}" : "missing").getBytes(StandardCharsets.UTF_8);
            // The length counts bytes, not characters: "ö" takes two bytes in UTF-8.
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "https://127.0.0.1:" + server.getAddress().getPort();
        defaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        // This is a static, process-wide setting, so stopServer puts the saved factory back.
        // Otherwise later tests in the same JVM would trust only this certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    @After
    public void stopServer() {
        HttpsURLConnection.setDefaultSSLSocketFactory(defaultFactory);
        server.stop(0);
    }

    @Test
    public void returnsTheBodyOfAnOkReply() {
        assertEquals("{\"city\":\"Nöida\"}", new NetworkClient().requestFromLocationName(base + "/geocode"));
    }

    @Test
    public void answersNullForAnUnknownHostAndThrowsOnAnErrorCode() {
        // A .invalid name never resolves, so this reaches the unknown-host path. That path answers
        // null where an error code throws.
        assertNull(new NetworkClient().requestFromLocationName("https://no-such-host.invalid/geocode"));
        NetworkException e = assertThrows(NetworkException.class,
                () -> new NetworkClient().requestFromLocationName(base + "/other"));
        assertEquals("HTTP error code: 404", e.getMessage());
    }
}
