// Stand-in for the remote service the SDK calls, which can't be had here: a JDK-only program on
// loopback, one HTTP and one HTTPS port, the latter with a self-signed certificate that keytool
// makes at each start. GET (query) and form POST (body) on /api answer 200 with RespEntity JSON:
// code 0000, a msg, and the parameters received as data. Any other path answers 404.
// Run: java stubs/RemoteService.java [httpPort httpsPort]   (8080 and 8443 by default)
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class RemoteService {

    public static void main(String[] args) throws Exception {
        int http_port = args.length > 1 ? Integer.parseInt(args[0]) : 8080;
        int https_port = args.length > 1 ? Integer.parseInt(args[1]) : 8443;
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", http_port), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", https_port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", RemoteService::answer);
            server.start();
        }
        System.out.println("listening on http://127.0.0.1:" + http_port + " and https://127.0.0.1:" + https_port);
    }

    private static SSLContext selfSignedContext() throws Exception {
        Path store = Files.createTempDirectory("remote-service").resolve("keystore.p12");
        char[] password = "changeit".toCharArray();
        new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keyalg", "RSA", "-alias", "stub", "-dname", "CN=localhost", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", "changeit").inheritIO().start().waitFor();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(Files.newInputStream(store), password);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        int status = 404;
        String body = "no such path: " + path;
        if ("/api".equals(path)) {
            String form = "GET".equals(method) ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), ISO_8859_1);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Charset charSet = type != null && type.contains("charset=")
                    ? Charset.forName(type.substring(type.indexOf("charset=") + 8).trim()) : UTF_8;
            StringBuilder data = new StringBuilder();
            for (String pair : form == null ? new String[0] : form.split("&")) {
                String[] nameValue = pair.split("=", 2);
                data.append(data.length() == 0 ? "" : ",").append(quote(URLDecoder.decode(nameValue[0], charSet)))
                        .append(':').append(quote(nameValue.length > 1 ? URLDecoder.decode(nameValue[1], charSet) : ""));
            }
            status = 200;
            body = "{\"code\":\"0000\",\"msg\":" + quote(method + " " + path + " ok") + ",\"data\":{" + data + "}}";
        }
        byte[] bytes = body.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
