/*
 * The first call to start builds a key store with keytool if target has none, picks a free port,
 * launches the server's main class in a child JVM and blocks until that JVM prints a line starting
 * with "ready". It then sets the proxy and trust-store properties; later calls return at once. A
 * daemon thread copies the child's merged output into output, which smsCode searches.
 */
package com.zalralio.car;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the API stand-in (stubs/server) once, as its own process, and points this JVM at it: it is
 * the HTTP proxy, the next port takes the https CONNECTs, and its keytool certificate is trusted.
 * The process ends with this JVM. Its output is kept, so a test can read the SMS codes it prints.
 */
public final class ApiServerProcess {
    /**
     * Written by the reader thread and read by smsCode on test threads; the copy-on-write list
     * lets both run without locking.
     */
    private static final List<String> output = new CopyOnWriteArrayList<String>();
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null) {
            return;
        }
        String base = System.getProperty("user.dir");
        File keystore = new File(base, "target/api.jks");
        if (!keystore.exists()) {
            String java = System.getProperty("java.home") + "/bin/keytool";
            Process keytool = new ProcessBuilder(java, "-genkeypair", "-alias", "api", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=appserver.example", "-ext",
                    "SAN=dns:service.example,dns:www.service.example,dns:www.appserver.example",
                    "-keystore", keystore.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                    .inheritIO().start();
            // Waiting keeps the server from starting before the key store file is written.
            keytool.waitFor();
        }
        int port;
        // Port 0 asks the system for a free port; the probe closes before the server starts, so
        // the server can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        // The child's class path is the test classes plus the list in target/classpath.txt,
        // trimmed of surrounding whitespace.
        String classPath = base + "/target/test-classes" + File.pathSeparator
                + new String(Files.readAllBytes(Paths.get(base, "target/classpath.txt")), StandardCharsets.UTF_8).trim();
        // Merging the error stream lets one reader thread drain and record all of the child's
        // output.
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classPath,
                "apiserver.ApiServer", String.valueOf(port), base + "/stubs/server/apiserver/data.json", keystore.getPath(), "changeit")
                .redirectErrorStream(true).start();
        final CountDownLatch ready = new CountDownLatch(1);
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        output.add(line);
                        System.out.println("[api] " + line);
                        // Later "ready" lines count down a latch that is already at zero and
                        // change nothing.
                        if (line.startsWith("ready")) {
                            ready.countDown();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // A daemon thread, so the reader does not keep this JVM running.
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                process.destroy();
            }
        }));
        // Thirty seconds without "ready" fails the start, with the lines read so far in the
        // message.
        if (!ready.await(30, TimeUnit.SECONDS)) {
            throw new IllegalStateException("the API stand-in did not start: " + output);
        }
        // Set only once the server is ready: plain HTTP goes through port and https through port +
        // 1, and the key store also serves as the trust store, so the server's certificate is
        // accepted.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port + 1));
        System.setProperty("javax.net.ssl.trustStore", keystore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /** The last SMS code the stand-in printed for this phone. */
    public static String smsCode(String phone) {
        String code = null;
        Pattern pattern = Pattern.compile("SMS code for " + phone + ": (\\d+)");
        // The loop keeps the last match, so after a resend the newest code wins; null means that
        // no code was printed for the phone.
        for (String line : output) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }
}
