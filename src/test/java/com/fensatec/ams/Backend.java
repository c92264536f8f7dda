/*
 * Starts and shares the test-side services the app talks to: the replacement HTTP backend, an
 * Azurite blob store and a GreenMail SMTP server. Each is created lazily once and kept in a static
 * for the life of the JVM. The blob and mail services write their address into the backend's
 * UserInfo AppModel. reset() reloads the backend seed and then writes those values again, so they
 * survive it.
 */
package com.fensatec.ams;

import backend.BackendServer;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlockBlob;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Test helper: the replacement backend (stubs/server), one per test JVM. The app's statics (among
 * them ApiCalls.BASEURL, read once from the system property ams.baseurl) live as long as the JVM,
 * so every test shares this one server on a free port; call reset() per test.
 * <p>
 * The first call must come before the app's ApiCalls class loads (e.g. from a @BeforeClass), so
 * that BASEURL points at this server.
 */
public final class Backend {
    /** Azurite's blob service as npm installs it (.ci/run, or the README's npm line). */
    private static final File AZURITE = new File("tools/azurite/node_modules/azurite/dist/src/blob/main.js");
    /**
     * These are null until first use. server(), blobs() and mail() are synchronized, so concurrent
     * callers create each service only once.
     */
    private static BackendServer server;
    private static String blobUrl;
    private static GreenMail mail;

    private Backend() {
    }

    /** The shared server, started on a free port on the first call, with ams.baseurl set to it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                // Port 0 lets the OS pick a free port, and server.url() then carries the real one.
                server = BackendServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("The replacement backend did not start", e);
            }
            System.setProperty("ams.baseurl", server.url());
            // The directions URL is the same server without the /api/ segment: a URL ending in
            // /api/ becomes one ending in /.
            System.setProperty("ams.directionsurl", server.url().replace("/api/", "/"));
        }
        return server;
    }

    /** The shared server, back to its seed. */
    public static BackendServer reset() {
        BackendServer s = server();
        try {
            // Reloading the seed restores the AppModel's seed values. So the blob URL and SMTP
            // port of services that are already running are written back after it.
            s.reset();
        } catch (Exception e) {
            throw new IllegalStateException("The replacement backend could not reload its seed", e);
        }
        if (blobUrl != null) {
            userInfo("Azure_ServerUrl", blobUrl);
        }
        if (mail != null) {
            userInfo("Port", String.valueOf(mail.getSmtp().getPort()));
        }
        return s;
    }

    /**
     * The blob store of the log uploads: Azurite (npm), one per test JVM, on 127.0.0.1 at a free
     * port with its storage in memory, ending with the JVM. The backend's UserInfo names it
     * as Azure_ServerUrl from now on, with the development account of the seed; returns that URL.
     */
    public static synchronized String blobs() {
        if (blobUrl == null) {
            if (!AZURITE.isFile()) {
                throw new IllegalStateException("Azurite is not installed (" + AZURITE + "): run npm ci --prefix tools/azurite");
            }
            Process node;
            try {
                // Azurite run so that it ends when its input closes: with this JVM, however that ends
                node = new ProcessBuilder("node", "-e", "process.stdin.on('end', () => process.exit()).resume();"
                        + " require(require('path').resolve(process.argv[1]))", AZURITE.getPath(), "--blobHost", "127.0.0.1",
                        "--blobPort", "0", "--inMemoryPersistence", "--silent").redirectErrorStream(true).start();
            } catch (Exception e) {
                throw new IllegalStateException("Node.js could not start Azurite (.ci/run installs node)", e);
            }
            BufferedReader out = new BufferedReader(new InputStreamReader(node.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder said = new StringBuilder();
            try {
                for (String line; blobUrl == null && (line = out.readLine()) != null; ) {
                    said.append(line).append('\n');
                    int at = line.indexOf("successfully listens on ");
                    if (at >= 0) {
                        blobUrl = line.substring(at + "successfully listens on ".length()).trim() + "/devstoreaccount1";
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Azurite's output could not be read", e);
            }
            // If the stream ended without that line, all the output collected so far goes into the
            // error.
            if (blobUrl == null) {
                throw new IllegalStateException("Azurite did not start:\n" + said);
            }
            // Keeps reading Azurite's output so the pipe never fills and blocks it. It is a daemon
            // thread, so it does not keep the JVM alive.
            Thread drain = new Thread(() -> {
                try {
                    while (out.readLine() != null) {
                        // Azurite's further lines
                    }
                } catch (Exception ignored) {
                    // it has stopped
                }
            }, "azurite");
            drain.setDaemon(true);
            drain.start();
        }
        // This is written on every call, not only the first, so the URL is set again after a seed
        // reload.
        userInfo("Azure_ServerUrl", blobUrl);
        return blobUrl;
    }

    /** The text of a blob in Azurite, read with the account of UserInfo; null while there is none. */
    public static String blobText(String container, String name) {
        try {
            // The connection string takes the account name and key from UserInfo. It calls
            // blobs(), which starts Azurite if it is not running yet.
            CloudBlockBlob blob = CloudStorageAccount.parse("DefaultEndpointsProtocol=http"
                    + ";AccountName=" + server().appModel().getString("Azure_AccountName")
                    + ";AccountKey=" + server().appModel().getString("Azure_AccountKey")
                    + ";BlobEndpoint=" + blobs()).createCloudBlobClient()
                    .getContainerReference(container).getBlockBlobReference(name);
            return blob.exists() ? blob.downloadText() : null;
        } catch (Exception e) {
            throw new IllegalStateException("Azurite could not be read", e);
        }
    }

    /**
     * The SMTP server of the error mails: GreenMail, one per test JVM, on 127.0.0.1 at a free port
     * with the seed's mail account, ending with the JVM. The backend's UserInfo names its
     * port from now on.
     */
    public static synchronized GreenMail mail() {
        if (mail == null) {
            mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            mail.start();
            // The account is created from the seed's fromemail, Username and password, the same
            // values the app's mail sender logs in with.
            mail.setUser(server().appModel().optString("fromemail"), server().appModel().optString("Username"),
                    server().appModel().optString("password"));
        }
        // As in blobs(), the port is written on every call, so it outlives a seed reload.
        userInfo("Port", String.valueOf(mail.getSmtp().getPort()));
        return mail;
    }

    /** Sets one of the backend's UserInfo AppModel values. */
    private static void userInfo(String key, String value) {
        try {
            // JSON errors from put are wrapped as unchecked, so callers need no throws clause.
            server().appModel().put(key, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
