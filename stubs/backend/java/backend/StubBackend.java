// Stand-in for the app's backend (www.backend.example, static.backend.example, push.example): a small HTTP and
// HTTPS server on plain JDK sockets (so the ETag header keeps its spelling) answering from the files in its data dir.
package backend;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubBackend {
    static final String ARN = "arn:aws:sns:eu-west-1:000000000000:";
    static final char[] PASSWORD = "changeit".toCharArray();

    final File data;
    final List<ServerSocket> servers = new ArrayList<>();
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-backend");
        t.setDaemon(true);
        return t;
    });
    /** Push state: what each token registered with (its request and endpoint), and each subscription ARN's endpoint. */
    final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();
    final Map<String, String> subscriptions = new ConcurrentHashMap<>();

    StubBackend(File data) {
        this.data = data.getAbsoluteFile();
    }

    /** Serves http on port 80 and https on 443 (key from server.p12 beside the data dir). */
    public static StubBackend start(File dataDir) throws Exception {
        StubBackend b = new StubBackend(dataDir);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(b.data.getParentFile(), "server.p12"))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        b.listen(new ServerSocket(), 80);
        b.listen(tls.getServerSocketFactory().createServerSocket(), 443);
        return b;
    }

    public void stop() {
        for (ServerSocket s : servers) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/backend/data"));
        System.out.println("Stub backend listening on ports 80 and 443");
        Thread.currentThread().join();
    }

    /** token -> the parameters it was registered with, plus "endpoint". */
    public Map<String, Map<String, String>> getRegistrations() {
        return registrations;
    }

    /** subscription ARN -> endpoint ARN. */
    public Map<String, String> getSubscriptions() {
        return subscriptions;
    }

    void listen(ServerSocket server, int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(port));
        servers.add(server);
        Thread t = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    pool.execute(() -> handle(s));
                }
            } catch (IOException closed) {
            }
        }, "stub-backend-" + port);
        t.setDaemon(true);
        t.start();
    }

    /** One request per connection: reads it, answers with Connection: close. */
    void handle(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = readLine(in).split(" ");
            if (request.length < 3) return;
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int c = h.indexOf(':');
                if (c > 0) headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            new DataInputStream(in).readFully(body);
            String method = request[0], host = headers.getOrDefault("host", "").replaceFirst(":\\d+$", "");
            URI uri = new URI(request[1]);
            Map<String, String> params = new HashMap<>();
            form(uri.getRawQuery(), params);
            if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded"))
                form(new String(body, StandardCharsets.UTF_8), params);
            Reply r = route(host, uri.getPath(), params);
            System.out.println("stub backend: " + method + " " + host + request[1] + " " + params.keySet() + " -> " + r.status);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + r.status + (r.status == 200 ? " OK" : " Not Found"))
                    .append("\r\nContent-Type: ").append(r.type)
                    .append("\r\nContent-Length: ").append(r.body.length)
                    .append("\r\nConnection: close\r\n");
            if (r.etag != null) head.append("ETag: ").append(r.etag).append("\r\n");
            OutputStream out = s.getOutputStream();
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!method.equals("HEAD")) out.write(r.body);
            out.flush();
        } catch (Exception e) {
            System.out.println("stub backend: " + e);
        }
    }

    Reply route(String host, String path, Map<String, String> p) throws Exception {
        if (host.equals("static.backend.example") && path.startsWith("/projects/")) {
            File f = new File(data, path).getCanonicalFile();
            if (f.isFile() && f.toPath().startsWith(new File(data, "projects").getCanonicalFile().toPath())) {
                byte[] b = Files.readAllBytes(f.toPath());
                StringBuilder md5 = new StringBuilder();
                for (byte x : MessageDigest.getInstance("MD5").digest(b)) md5.append(String.format("%02x", x));
                String n = f.getName(), type = n.endsWith(".json") ? "application/json" : n.endsWith(".zip") ? "application/zip"
                        : n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png" : "application/octet-stream";
                return new Reply(200, type, b, "\"" + md5 + "\"");
            }
        } else if (host.equals("www.backend.example") && path.equals("/api/get_news")) {
            return json(answer(true, page(list(read("news.json")), p)));
        } else if (host.equals("www.backend.example") && path.equals("/api/get_single_news")) {
            for (Object n : list(read("news.json")))
                if (String.valueOf(((Map<?, ?>) n).get("page_id")).equals(p.get("news_id"))) return json(answer(true, n));
            return json(answer(false, null));
        } else if (host.equals("www.backend.example") && path.equals("/api/get_appslist")) {
            for (Object u : list(read("users.json"))) {
                Map<?, ?> user = (Map<?, ?>) u;
                if (user.get("user").equals(p.get("user")) && user.get("password").equals(p.get("pwd")))
                    return json(answer(true, page(list(user.get("apps")), p)));
            }
            return json(answer(false, Collections.emptyList()));
        } else if (host.equals("push.example") && path.equals("/api/reg_endpoint")) {
            return json(register(p));
        } else if (host.equals("push.example") && path.equals("/api/unsubscribe_from_topic")) {
            String arn = p.getOrDefault("subscription_arn", "");
            return json(answer(subscriptions.remove(arn) != null, Collections.singletonMap("subscription_arn", arn)));
        }
        return new Reply(404, "text/plain", ("Not found: " + host + path).getBytes(StandardCharsets.UTF_8), null);
    }

    /** Subscribes the token's endpoint to the app's topic (the "topic" of its content, else its code), the topic for
     * its country when given, and "admins" for an admin; answers with the endpoint and each topic's subscription ARN. */
    Map<String, Object> register(Map<String, String> p) throws IOException {
        String token = p.getOrDefault("token", ""), app = p.getOrDefault("app", "");
        if (token.isEmpty() || app.isEmpty()) return answer(false, null);
        String topic = app;
        File contents = new File(data, "projects/" + app + "/1/it/contents.json");
        if (contents.isFile()) {
            Object t = ((Map<?, ?>) parse(new String(Files.readAllBytes(contents.toPath()), StandardCharsets.UTF_8))).get("topic");
            if (t != null && !t.toString().isEmpty()) topic = t.toString();
        }
        List<String> topics = new ArrayList<>(Collections.singletonList(topic));
        if (!p.getOrDefault("locale", "").isEmpty()) topics.add(topic + "_" + p.get("locale"));
        if ("1".equals(p.get("is_admin"))) topics.add("admins");
        String endpoint = ARN + "endpoint/GCM/" + app + "/" + uuid(token);
        Map<String, Object> arns = new LinkedHashMap<>();
        for (String t : topics) {
            String arn = ARN + t + ":" + uuid(endpoint + t);
            subscriptions.put(arn, endpoint);
            arns.put(t, arn);
        }
        Map<String, String> registration = new HashMap<>(p);
        registration.put("endpoint", endpoint);
        registrations.put(token, registration);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("endpoint", endpoint);
        d.put("subscription_arn", arns);
        return answer(true, d);
    }

    static String uuid(String s) {
        return UUID.nameUUIDFromBytes(s.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** The slice [offset, offset + limit) of the list (limit 10 when not sent). */
    static List<Object> page(List<Object> all, Map<String, String> p) {
        int from = Math.min(Math.max(0, Integer.parseInt(p.getOrDefault("offset", "0"))), all.size());
        return all.subList(from, Math.min(all.size(), from + Math.max(0, Integer.parseInt(p.getOrDefault("limit", "10")))));
    }

    static Map<String, Object> answer(boolean success, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("data", data);
        return m;
    }

    Object read(String name) throws IOException {
        return parse(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object o) {
        return (List<Object>) o;
    }

    static Reply json(Object o) {
        StringBuilder b = new StringBuilder();
        write(o, b);
        return new Reply(200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    static void form(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int e = pair.indexOf('=');
            into.put(URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
        }
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.append((char) c);
        return b.toString();
    }

    // A minimal JSON reader and writer: objects become LinkedHashMaps, arrays Lists, integers Longs.
    static Object parse(String s) {
        return value(s, new int[]{0});
    }

    static Object value(String s, int[] i) {
        skip(s, i);
        char c = s.charAt(i[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> m = new LinkedHashMap<>();
            List<Object> l = new ArrayList<>();
            i[0]++;
            skip(s, i);
            if (s.charAt(i[0]) == (c == '{' ? '}' : ']')) i[0]++;
            else do {
                if (c == '[') l.add(value(s, i));
                else {
                    String k = (String) value(s, i);
                    skip(s, i);
                    i[0]++;
                    m.put(k, value(s, i));
                }
                skip(s, i);
            } while (s.charAt(i[0]++) == ',');
            return c == '{' ? m : l;
        }
        if (c == '"') {
            StringBuilder b = new StringBuilder();
            for (i[0]++; (c = s.charAt(i[0]++)) != '"'; b.append(c)) {
                if (c != '\\') continue;
                c = s.charAt(i[0]++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16);
                    i[0] += 4;
                } else if ("bfnrt".indexOf(c) >= 0) c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
            }
            return b.toString();
        }
        int start = i[0];
        while (i[0] < s.length() && "{}[],: \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String w = s.substring(start, i[0]);
        return w.equals("null") ? null : w.equals("true") || w.equals("false") ? (Object) Boolean.valueOf(w)
                : w.matches("-?\\d+") ? (Object) Long.valueOf(w) : Double.valueOf(w);
    }

    static void skip(String s, int[] i) {
        while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
    }

    static void write(Object o, StringBuilder b) {
        if (o instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                write(e.getKey(), b);
                write(e.getValue(), b.append(':'));
                b.append(',');
            }
            if (b.charAt(b.length() - 1) == ',') b.setLength(b.length() - 1);
            b.append('}');
        } else if (o instanceof List) {
            b.append('[');
            for (Object x : (List<?>) o) write(x, b.append(b.charAt(b.length() - 1) == '[' ? "" : ","));
            b.append(']');
        } else if (o instanceof String) {
            b.append('"');
            for (char c : ((String) o).toCharArray())
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            b.append('"');
        } else b.append(o);
    }

    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String etag;

        Reply(int status, String type, byte[] body, String etag) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.etag = etag;
        }
    }
}
