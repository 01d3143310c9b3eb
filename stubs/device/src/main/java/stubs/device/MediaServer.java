// Stand-in for the A22x thermal imager's file service: its Photo/ and Video/ folders (device.dir) over HTTP
// on device.httpPort (/files/Photo|Video?page=&count=, /download/Photo|Video/<name>[?thumb=p|v] with Range,
// POST /del/file) and over FTP on device.ftpPort (Apache FtpServer; folders photo/ and video/, user
// "anonymous" with any password, passive mode). At first start it makes a few sample photos (JPEG) and
// videos (MP4) there.
package stubs.device;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.filesystem.nativefs.NativeFileSystemFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.jcodec.api.awt.AWTFrameGrab;
import org.jcodec.api.awt.AWTSequenceEncoder;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MediaServer {
    static final String PHOTO = "Photo", VIDEO = "Video";
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Device device;
    private final HttpServer http;
    private final FtpServer ftp;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "device-http");
        t.setDaemon(true);
        return t;
    });

    private MediaServer(Device device) throws IOException {
        this.device = device;
        ftp = ftp(device);
        http = HttpServer.create(new InetSocketAddress(device.host, device.httpPort), 0);
        http.createContext("/files/", ex -> respond(ex, this::list));
        http.createContext("/download/", ex -> respond(ex, this::download));
        http.createContext("/del/file", ex -> respond(ex, this::delete));
        http.setExecutor(pool);
    }

    /** FTP on device.host only: passive data connections there, no active ones; photo/ and video/ found case-blind. */
    private static FtpServer ftp(Device device) throws IOException {
        FtpServerFactory server = new FtpServerFactory();
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        data.setActiveEnabled(false);
        data.setPassiveAddress(device.host);
        data.setPassiveExternalAddress(device.host);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress(device.host);
        listener.setPort(device.ftpPort);
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        server.addListener("default", listener.createListener());
        NativeFileSystemFactory files = new NativeFileSystemFactory();
        files.setCaseInsensitive(true);
        server.setFileSystem(files);
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        connections.setAnonymousLoginEnabled(true);
        server.setConnectionConfig(connections.createConnectionConfig());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser anonymous = new BaseUser();
        anonymous.setName("anonymous");
        anonymous.setHomeDirectory(device.dir().getPath());
        anonymous.setAuthorities(List.of(new WritePermission()));
        try {
            users.save(anonymous);
        } catch (FtpException e) {
            throw new IOException(e);
        }
        server.setUserManager(users);
        return server.createServer();
    }

    static MediaServer start(Device device) throws IOException {
        makeSamples(device.dir());
        MediaServer m = new MediaServer(device);
        m.http.start();
        try {
            m.ftp.start();
        } catch (FtpException | RuntimeException e) {
            m.stop();
            throw new IOException(e);
        }
        return m;
    }

    void stop() {
        if (!ftp.isStopped()) ftp.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    private interface Handler {
        void handle(HttpExchange ex) throws IOException;
    }

    private static void respond(HttpExchange ex, Handler h) {
        try (ex) {
            h.handle(ex);
        } catch (IOException | RuntimeException e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
            }
        }
    }

    // ---- endpoints

    private void list(HttpExchange ex) throws IOException {
        String folder = ex.getRequestURI().getPath().substring("/files/".length());
        if (!folder.equals(PHOTO) && !folder.equals(VIDEO)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        if (device.busy != 0) {
            json(ex, new JSONObject().fluentPut("code", String.valueOf(device.busy)).fluentPut("data", new JSONObject()));
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        int page = Integer.parseInt(q.getOrDefault("page", "0")), count = Integer.parseInt(q.getOrDefault("count", "40"));
        File[] all = files(folder);
        JSONArray list = new JSONArray();
        for (int i = Math.max(page, 0) * count; i < all.length && i < (Math.max(page, 0) + 1) * count; i++) {
            File f = all[i];
            double size = f.length();
            String unit = "B";
            for (String u : new String[]{"KB", "MB", "GB"}) {
                if (size < 1024) break;
                size /= 1024;
                unit = u;
            }
            size = Math.round(size * 100) / 100.0;
            list.add(new JSONObject().fluentPut("name", f.getName()).fluentPut("size", size)
                    .fluentPut("size_str", String.format(Locale.ROOT, "%.2f", size)).fluentPut("unit", unit)
                    .fluentPut("mtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(f.lastModified())))
                    .fluentPut("type", folder)
                    .fluentPut("thumb", "/download/" + folder + "/" + f.getName() + "?thumb=" + (folder.equals(PHOTO) ? "p" : "v")));
        }
        json(ex, new JSONObject().fluentPut("code", "200").fluentPut("data", new JSONObject().fluentPut("files", list)));
    }

    private void download(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().substring("/download/".length()).split("/", 2);
        File f = parts.length == 2 ? file(parts[0], parts[1]) : null;
        if (f == null || !f.isFile()) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String thumb = query(ex.getRequestURI().getRawQuery()).get("thumb");
        if (thumb != null) {
            BufferedImage img = thumbnail(f, parts[0].equals(PHOTO));
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", jpeg);
            ex.getResponseHeaders().set("Content-Type", "image/jpeg");
            ex.sendResponseHeaders(200, jpeg.size());
            ex.getResponseBody().write(jpeg.toByteArray());
            return;
        }
        long total = f.length(), from = 0, to = total - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        boolean partial = m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty());
        if (partial) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, total - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", parts[0].equals(PHOTO) ? "image/jpeg" : "video/mp4");
        long length = to - from + 1;
        ex.sendResponseHeaders(partial ? 206 : 200, length == 0 ? -1 : length);
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            in.seek(from);
            OutputStream out = ex.getResponseBody();
            byte[] buf = new byte[8192];
            for (long left = length; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
        }
    }

    private void delete(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
            return;
        }
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (device.busy != 0) {
            json(ex, new JSONObject().fluentPut("code", String.valueOf(device.busy)));
            return;
        }
        JSONArray items = JSON.parseArray(body);
        for (int i = 0; items != null && i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            File f = file(item.getString("type"), item.getString("name"));
            if (f != null && f.isFile() && !f.delete()) {
                json(ex, new JSONObject().fluentPut("code", "500"));
                return;
            }
        }
        json(ex, new JSONObject().fluentPut("code", "200"));
    }

    // ---- helpers

    /** The folder's files, newest first. */
    private File[] files(String folder) {
        File[] all = new File(device.dir(), folder).listFiles(File::isFile);
        if (all == null) return new File[0];
        Arrays.sort(all, Comparator.comparingLong(File::lastModified).reversed().thenComparing(File::getName, Comparator.reverseOrder()));
        return all;
    }

    /** A file of Photo/ or Video/ by its plain name; null for any other folder or a name that leaves it. */
    private File file(String folder, String name) {
        if (!PHOTO.equals(folder) && !VIDEO.equals(folder) || name == null || name.isEmpty()
                || name.contains("/") || name.contains("\\") || name.equals(".") || name.equals("..")) return null;
        return new File(new File(device.dir(), folder), name);
    }

    private static BufferedImage thumbnail(File f, boolean photo) throws IOException {
        BufferedImage src;
        try {
            src = photo ? ImageIO.read(f) : AWTFrameGrab.getFrame(f, 0);
        } catch (Exception e) {
            throw new IOException(e);
        }
        if (src == null) throw new IOException("not an image: " + f);
        int w = 160, h = Math.max(1, src.getHeight() * w / src.getWidth());
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(java.net.URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, JSONObject body) throws IOException {
        byte[] b = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    /** At first start (no Photo/ folder yet): a few photos in different palettes and two short videos (2 s). */
    private static void makeSamples(File dir) throws IOException {
        File photos = new File(dir, PHOTO), videos = new File(dir, VIDEO);
        if (photos.isDirectory()) return;
        if (!videos.mkdirs() && !videos.isDirectory() || !photos.mkdirs()) throw new IOException("cannot make " + dir);
        long now = System.currentTimeMillis() / 1000 * 1000;
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT);
        int[] palettes = {0, 4, 3, 2};
        for (int i = 0; i < palettes.length; i++) {
            long at = now - (i * 3 + 1) * 3_600_000L * (i < 2 ? 1 : 10);
            File f = new File(photos, "IR_" + name.format(new Date(at)) + ".jpg");
            ImageIO.write(Scene.image(i * 2.5, palettes[i]), "jpg", f);
            f.setLastModified(at);
        }
        for (int i = 0; i < 2; i++) {
            long at = now - (i * 5 + 2) * 3_600_000L;
            File f = new File(videos, "IR_" + name.format(new Date(at)) + ".mp4");
            AWTSequenceEncoder enc = AWTSequenceEncoder.createSequenceEncoder(f, 5);
            for (int frame = 0; frame < 10; frame++) enc.encodeImage(Scene.image(frame / 5.0 + i * 4, i == 0 ? 4 : 0));
            enc.finish();
            f.setLastModified(at);
        }
    }
}
