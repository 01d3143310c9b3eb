// Stand-in for the A22x thermal imager (the device the app talks to over Wi-Fi); not the real firmware.
// It answers the command protocol, the discovery probe, streams synthetic thermal frames and serves its
// media folder over HTTP and FTP, all on device.host (127.0.0.1 by default). Run alone:
//   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.device.Device
package stubs.device;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Device {
    static final byte HEARTBEAT = 0x31, RTC = 0x32, GET = 0x33, SET = 0x34, ACTION = 0x35, CONFIGS = 0x37;
    static final byte OK = 0x00, ERROR_PARAM = 0x33, UNKNOWN_CMD = (byte) 0xFD;
    static final int DEVICE_INFO = 0x03, DISTANCE = 0x05, DISTANCE_UNIT = 0x09, ROTATE = 0x13;

    final String host = System.getProperty("device.host", "127.0.0.1");
    final int cmdPort = Integer.getInteger("device.cmdPort", 8080);
    final int httpPort = Integer.getInteger("device.httpPort", 8081);
    final int streamPort = Integer.getInteger("device.streamPort", 8554);
    final int ftpPort = Integer.getInteger("device.ftpPort", 2121);
    final int discoveryPort = Integer.getInteger("device.discoveryPort", 3702);
    final String type = System.getProperty("device.type", "AT220");
    final String mac = System.getProperty("device.mac", "00:11:22:33:44:55");
    volatile int busy = Integer.getInteger("device.busy", 0);
    private final File dir = new File(System.getProperty("device.dir", "target/device-media")).getAbsoluteFile();

    /** Parameter table by id; -1 marks an id the device has no settable value for. */
    private final int[] params = {
            0, 0, 0, -1, 0, -1, 0, -1, 0, 0, -1, 5, 5, 0, 0, 0, 5, 0, 1, 0};
    private volatile boolean failSets, mute;
    private final long born = System.currentTimeMillis();
    final List<Closeable> open = new CopyOnWriteArrayList<>();
    /** The command links of connected apps, which hear of a turn. */
    private final List<OutputStream> links = new CopyOnWriteArrayList<>();
    private final List<Thread> threads = new CopyOnWriteArrayList<>();
    private volatile boolean running = true;
    private MediaServer media;

    public static Device start() throws IOException {
        System.setProperty("java.awt.headless", System.getProperty("java.awt.headless", "true"));
        Device d = new Device();
        try {
            d.startCommands();
            d.startDiscovery();
            Scene.serve(d);
            d.media = MediaServer.start(d);
        } catch (IOException | RuntimeException e) {
            d.stop();
            throw e;
        }
        return d;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Device d = start();
        System.out.println("device " + d.type + " on " + d.host + ": cmd " + d.cmdPort + ", http " + d.httpPort
                + ", stream " + d.streamPort + ", ftp " + d.ftpPort + ", discovery " + d.discoveryPort + ", media " + d.dir);
        Thread.currentThread().join();
    }

    public void stop() {
        running = false;
        for (Closeable c : open) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        open.clear();
        if (media != null) media.stop();
        for (Thread t : threads) {
            try {
                t.join(1000); // a closed server socket frees its port once its accept thread has left
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        threads.clear();
    }

    public synchronized int param(int p) {
        return p >= 0 && p < params.length ? params[p] : -1;
    }

    public void setParam(int p, int v) {
        boolean turned;
        synchronized (this) {
            turned = p == ROTATE && params[p] != v;
            params[p] = v;
        }
        if (turned) for (OutputStream link : links) reportTurn(link);
    }

    /** Turns the device over, or back upright; a connected app is told, as the real device tells it. */
    public void turn() {
        setParam(ROTATE, param(ROTATE) == 0 ? 1 : 0);
    }

    /** A parameter frame for 0x13 with the device's orientation (1 turned over, 0 upright). */
    private void reportTurn(OutputStream link) {
        send(link, frame(GET, OK, new byte[]{ROTATE, (byte) param(ROTATE), 0}));
    }

    private static void send(OutputStream link, byte[] frame) {
        synchronized (link) {
            try {
                link.write(frame);
                link.flush();
            } catch (IOException ignored) {
            }
        }
    }

    public File dir() {
        return dir;
    }

    /** Every SET and 0x37 config is refused while on (the device answers but keeps its values). */
    public void failSets(boolean on) {
        failSets = on;
    }

    /** While on, the device reads commands but answers none (a link whose heartbeat goes unanswered). */
    public void mute(boolean on) {
        mute = on;
    }

    /** 0, or 201 (recording) / 202 (connected to PC): the code the HTTP file list and delete answer with. */
    public void setBusy(int code) {
        busy = code;
    }

    boolean running() {
        return running;
    }

    <T extends Closeable> T keep(T c) {
        open.add(c);
        return c;
    }

    void thread(String name, Runnable r) {
        Thread t = new Thread(r, "device-" + name);
        t.setDaemon(true);
        threads.removeIf(old -> !old.isAlive());
        threads.add(t);
        t.start();
    }

    // ---- command port (frame: FB, length LE, command, result, 16 reserved, data unit, CRC-16 low byte first)

    private void startCommands() throws IOException {
        ServerSocket server = keep(new ServerSocket());
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, cmdPort));
        thread("cmd", () -> {
            while (running) {
                try {
                    Socket s = keep(server.accept());
                    thread("cmd-link", () -> serveCommands(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    private void serveCommands(Socket s) {
        OutputStream out = null;
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            out = s.getOutputStream();
            links.add(out);
            if (param(ROTATE) != 0) reportTurn(out);
            byte[] head = new byte[5];
            while (running) {
                in.readFully(head);
                int length = (head[1] & 0xFF) | (head[2] & 0xFF) << 8 | (head[3] & 0xFF) << 16 | (head[4] & 0xFF) << 24;
                byte[] body = new byte[length - 2];
                in.readFully(body);
                byte[] unit = new byte[body.length - 20];
                System.arraycopy(body, 18, unit, 0, unit.length);
                byte[] reply = answer(body[0], unit);
                if (reply != null && !mute) send(out, reply);
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            open.remove(s);
            links.remove(out);
        }
    }

    private byte[] answer(byte cmd, byte[] unit) {
        int p = unit.length > 0 ? unit[0] & 0xFF : 0;
        switch (cmd) {
            case HEARTBEAT:
                return frame(HEARTBEAT, OK, new byte[]{unit.length > 0 ? unit[0] : 0});
            case RTC:
                return null;
            case GET:
                if (p == DEVICE_INFO) {
                    byte[] json = JSON.toJSONString(new JSONObject().fluentPut("dev_type", type).fluentPut("dev_mac", mac))
                            .getBytes(StandardCharsets.UTF_8);
                    byte[] u = new byte[1 + json.length];
                    u[0] = DEVICE_INFO;
                    System.arraycopy(json, 0, u, 1, json.length);
                    return frame(GET, OK, u);
                }
                if (p == DISTANCE) {
                    int d = distance();
                    return frame(GET, OK, new byte[]{DISTANCE, (byte) d, (byte) (d >> 8), (byte) (d >> 16), (byte) (d >> 24)});
                }
                int v = param(p);
                return frame(GET, v < 0 ? ERROR_PARAM : OK, new byte[]{(byte) p, (byte) Math.max(v, 0), 0});
            case SET:
                boolean settable = unit.length > 1 && param(p) >= 0 && !failSets;
                if (settable) setParam(p, unit[1] & 0xFF);
                return frame(SET, settable ? OK : ERROR_PARAM, new byte[]{(byte) p, (byte) Math.max(param(p), 0), 0});
            case ACTION:
                return frame(ACTION, OK, new byte[]{(byte) p});
            case CONFIGS:
                return frame(CONFIGS, OK, JSON.toJSONString(new JSONObject().fluentPut("pid", "a22xSet")
                                .fluentPut("data", new JSONObject().fluentPut("result", configure(unit) ? 1 : 0)))
                        .getBytes(StandardCharsets.UTF_8));
            default:
                return frame(cmd, UNKNOWN_CMD, new byte[]{(byte) p});
        }
    }

    /** Applies a 0x37 JSON ({"pid":"a22xSet","data":{...}}) to the parameter table. */
    private boolean configure(byte[] unit) {
        if (failSets) return false;
        try {
            JSONObject json = JSON.parseObject(new String(unit, StandardCharsets.UTF_8));
            JSONObject data = json.getJSONObject("data");
            if (!"a22xSet".equals(json.getString("pid")) || data == null) return false;
            String[] keys = {"pip", "pipPosition", "hotTrack", "eCompass", "calibration", "rav", "iconHide"};
            int[] ids = {0x0D, 0x12, 0x0E, 0x0F, 0x10, 0x11, 0x08};
            for (int i = 0; i < keys.length; i++) {
                if (data.containsKey(keys[i])) setParam(ids[i], data.getIntValue(keys[i]));
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The measured distance, in the unit the device is set to (m or ft), drifting with time. */
    private int distance() {
        double metres = 120 + 80 * Math.sin((System.currentTimeMillis() - born) / 4000.0);
        return (int) Math.round(param(DISTANCE_UNIT) == 1 ? metres * 3.2808 : metres);
    }

    static byte[] frame(byte cmd, byte result, byte[] unit) {
        byte[] f = new byte[25 + unit.length];
        int length = 22 + unit.length;
        f[0] = (byte) 0xFB;
        for (int i = 0; i < 4; i++) f[1 + i] = (byte) (length >> (8 * i));
        f[5] = cmd;
        f[6] = result;
        System.arraycopy(unit, 0, f, 23, unit.length);
        int crc = 0;
        for (int i = 1; i < f.length - 2; i++) {
            crc ^= (f[i] & 0xFF) << 8;
            for (int b = 0; b < 8; b++) crc = ((crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1) & 0xFFFF;
        }
        f[f.length - 2] = (byte) crc;
        f[f.length - 1] = (byte) (crc >> 8);
        return f;
    }

    // ---- discovery: a unicast answer to the probe, from device.host, to a sender on this machine

    String streamUrl() {
        return "rtsp://" + host + ":" + streamPort + "/stream/av1_0";
    }

    private void startDiscovery() throws IOException {
        DatagramSocket socket = keep(new DatagramSocket(null));
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(host, discoveryPort));
        thread("discovery", () -> {
            byte[] buf = new byte[64 * 1024];
            while (running) {
                try {
                    DatagramPacket probe = new DatagramPacket(buf, buf.length);
                    socket.receive(probe);
                    String text = new String(probe.getData(), 0, probe.getLength(), StandardCharsets.UTF_8);
                    InetAddress from = probe.getAddress();
                    if (!text.contains("Probe") || !(from.isLoopbackAddress() || NetworkInterface.getByInetAddress(from) != null)) continue;
                    byte[] reply = probeMatch(text).getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(reply, reply.length, probe.getSocketAddress()));
                } catch (IOException e) {
                    if (!running) return;
                }
            }
        });
    }

    private String probeMatch(String probe) {
        int a = probe.indexOf("MessageID>"), b = a < 0 ? -1 : probe.indexOf('<', a);
        String relates = a < 0 || b < 0 ? "" : probe.substring(a + "MessageID>".length(), b);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:wsa=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:wsdd=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\" xmlns:xh=\"urn:xh\">"
                + "<soap:Header><wsa:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/ProbeMatches</wsa:Action>"
                + "<wsa:RelatesTo>" + relates + "</wsa:RelatesTo></soap:Header>"
                + "<soap:Body><wsdd:ProbeMatches><wsdd:ProbeMatch>"
                + "<wsa:EndpointReference><wsa:Address>urn:uuid:" + java.util.UUID.nameUUIDFromBytes(mac.getBytes(StandardCharsets.UTF_8))
                + "</wsa:Address></wsa:EndpointReference>"
                + "<wsdd:Types>xh:IrDevice</wsdd:Types>"
                + "<wsdd:XAddrs>" + encodeAddress(streamUrl()) + "</wsdd:XAddrs>"
                + "<wsdd:MetadataVersion>1</wsdd:MetadataVersion>"
                + "</wsdd:ProbeMatch></wsdd:ProbeMatches></soap:Body></soap:Envelope>";
    }

    /** The discovery protocol's XAddrs encoding: each character XOR 0x5A, rotated right by 3 bits, as 2 hex digits. */
    static String encodeAddress(String url) {
        StringBuilder sb = new StringBuilder();
        for (char c : url.toCharArray()) {
            int d = (c ^ 0x5A) & 0xFF;
            sb.append(String.format("%02X", ((d >> 3) | (d << 5)) & 0xFF));
        }
        return sb.toString();
    }
}
