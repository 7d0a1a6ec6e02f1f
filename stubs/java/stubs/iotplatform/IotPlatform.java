package stubs.iotplatform;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.InterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

/**
 * A stand-in of the cloud IoT platform (not available: a server that commands other machines),
 * run on this machine (127.0.0.1) for the tests and the start.
 * HTTP side (NanoHTTPD): data centre, timestamp, bucket login, connect bucket (issuing an MQTT
 * account encrypted with the key the device derives from its bucket token), log upload, talk-record
 * picture upload (to the address and with the token service 17 gives the device).
 * MQTT side: the served Moquette broker, checking the issued accounts; the platform reads what
 * the device publishes (checking each message's MD5 signature and token), answers device logins,
 * refreshes and requests, and sends the device attribute and service calls.
 */
public class IotPlatform {

    private static final String VERSION = "1.0.1";

    /** A registered device: what the platform knows of it. */
    public static class Device {
        final long deviceId;
        final int tenantId;
        final String secretKey;
        volatile String bucketToken;
        volatile String token = "";
        volatile String refreshToken = "";

        Device(long deviceId, int tenantId, String secretKey) {
            this.deviceId = deviceId;
            this.tenantId = tenantId;
            this.secretKey = secretKey;
        }
    }

    /** One message the device published, as read by the platform. */
    public static class Uplink {
        public final int type;
        public final long sessionId;
        public final int code;
        public final String token;
        public final String payload;
        public final boolean signatureValid;

        Uplink(int type, long sessionId, int code, String token, String payload, boolean signatureValid) {
            this.type = type;
            this.sessionId = sessionId;
            this.code = code;
            this.token = token;
            this.payload = payload;
            this.signatureValid = signatureValid;
        }

        /** The payload's function entries: [functionId, type, value] (type -1 where none is sent). */
        public List<Object[]> entries(boolean withType) {
            List<Object[]> list = new ArrayList<>();
            String data = payload == null ? "" : payload;
            int i = 0;
            while (i + 12 <= data.length()) {
                int functionId = Integer.parseInt(data.substring(i, i + 8), 16);
                int type = -1;
                i += 8;
                if (withType) {
                    type = Integer.parseInt(data.substring(i, i + 2), 16);
                    i += 2;
                }
                int length = Integer.parseInt(data.substring(i, i + 4), 16) * 2;
                i += 4;
                list.add(new Object[]{functionId, type, hexToStr(data.substring(i, i + length))});
                i += length;
            }
            return list;
        }

        @Override
        public String toString() {
            return "Uplink{type=" + type + ", sessionId=" + sessionId + ", code=" + code + ", payload=" + payload + "}";
        }
    }

    private final Map<Long, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, String> mqttAccounts = new ConcurrentHashMap<>();
    private final BlockingQueue<Uplink> uplinks = new LinkedBlockingQueue<>();
    private final List<String> uploadedFiles = Collections.synchronizedList(new ArrayList<>());
    private final java.util.Set<String> pictureTokens = ConcurrentHashMap.newKeySet();
    private final AtomicLong ids = new AtomicLong(System.currentTimeMillis());
    private final Gson gson = new Gson();
    private volatile boolean answering = true;
    private Http http;
    private Server broker;
    private int httpPort;
    private int mqttPort;

    public void registerDevice(long deviceId, int tenantId, String secretKey) {
        devices.put(deviceId, new Device(deviceId, tenantId, secretKey));
    }

    public void start() throws IOException {
        httpPort = freePort();
        mqttPort = freePort();
        http = new Http(httpPort);
        http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(mqttPort));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("allow_anonymous", "false");
        List<InterceptHandler> handlers = new ArrayList<>();
        handlers.add(new Reader());
        broker = new Server();
        broker.startServer(new MemoryConfig(properties), handlers, null,
                (clientId, username, password) -> username != null && password != null
                        && new String(password, StandardCharsets.UTF_8).equals(mqttAccounts.get(username)),
                null);
    }

    public void stop() {
        if (http != null) {
            http.stop();
        }
        if (broker != null) {
            broker.stopServer();
        }
    }

    /** Base URL of the HTTP side, ending with "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + httpPort + "/";
    }

    public int mqttPort() {
        return mqttPort;
    }

    /** Next message the device publishes, or null after the timeout. */
    public Uplink nextUplink(long timeoutMs) throws InterruptedException {
        return uplinks.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** Next message of the given type the device publishes, or null after the timeout. */
    public Uplink awaitUplink(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        long left;
        while ((left = end - System.currentTimeMillis()) > 0) {
            Uplink uplink = uplinks.poll(left, TimeUnit.MILLISECONDS);
            if (uplink != null && uplink.type == type) {
                return uplink;
            }
        }
        return null;
    }

    public List<String> uploadedFiles() {
        return uploadedFiles;
    }

    /** Where the device uploads talk-record pictures, and a new token the upload must carry. */
    public String[] pictureUpload() {
        String token = md5(UUID.randomUUID().toString());
        pictureTokens.add(token);
        return new String[]{baseUrl() + "iot-hub/talk-record/picture/upload", token};
    }

    /** Whether the platform answers the device's requests (it still reads them when it does not). */
    public void answerRequests(boolean answer) {
        answering = answer;
    }

    /** Drops the device's MQTT connection, as a network or broker failure would. */
    public boolean dropConnection(long deviceId) {
        return broker.disconnectClient("iothub.device." + deviceId);
    }

    /** Ends the device's current token: its next request is refused with code 401. */
    public void expireToken(long deviceId) {
        devices.get(deviceId).token = "expired-" + UUID.randomUUID();
    }

    /** Sends the device a service call (message type 4, service type 2). Returns its session id. */
    public long sendService(long deviceId, int functionId, String value) {
        return sendRequest(deviceId, 4, entry(functionId, 2, value));
    }

    /** Sends the device an SDK service call (message type 4, service type 1). */
    public long sendBasicService(long deviceId, int functionId, String value) {
        return sendRequest(deviceId, 4, entry(functionId, 1, value));
    }

    /** Sets one of the device's attributes (message type 2). */
    public long sendAttribute(long deviceId, int functionId, String value) {
        return sendRequest(deviceId, 2, entry(functionId, -1, value));
    }

    /** Sends the device an event (message type 3). */
    public long sendEvent(long deviceId, int functionId, String value) {
        return sendRequest(deviceId, 3, entry(functionId, 1, value));
    }

    /** Sends a request with a wrong signature, which the device must refuse. */
    public long sendForgedService(long deviceId, int functionId, String value) {
        Device device = devices.get(deviceId);
        long sessionId = ids.incrementAndGet();
        JsonObject body = message(device, 4, sessionId, 0, null, entry(functionId, 2, value));
        body.addProperty("signature", md5("forged"));
        publish(device, body);
        return sessionId;
    }

    private long sendRequest(long deviceId, int type, String payload) {
        Device device = devices.get(deviceId);
        long sessionId = ids.incrementAndGet();
        publish(device, message(device, type, sessionId, 0, null, payload));
        return sessionId;
    }

    private static String entry(int functionId, int type, String value) {
        String data = strToHex(value);
        return String.format("%08X", functionId) + (type >= 0 ? String.format("%02X", type) : "")
                + String.format("%04X", data.length() / 2) + data;
    }

    private JsonObject message(Device device, int type, long sessionId, int code, String message, String payload) {
        long dataId = ids.incrementAndGet();
        String timestamp = String.valueOf(System.currentTimeMillis());
        int length = payload == null ? 0 : payload.length() / 2;
        JsonObject body = new JsonObject();
        body.addProperty("tenantId", device.tenantId);
        body.addProperty("version", VERSION);
        body.addProperty("signMethod", "md5");
        body.addProperty("timestamp", timestamp);
        body.addProperty("dataId", dataId);
        body.addProperty("deviceId", device.deviceId);
        body.addProperty("type", type);
        body.addProperty("length", length);
        body.addProperty("sessionId", sessionId);
        body.addProperty("dataFlow", 1);
        body.addProperty("code", code);
        if (message != null) {
            body.addProperty("message", message);
        }
        if (payload != null) {
            body.addProperty("payload", payload);
        }
        body.addProperty("signature", md5((device.tenantId + VERSION + "md5" + timestamp + dataId + device.deviceId
                + type + length + payload + device.secretKey).toUpperCase()));
        return body;
    }

    private void publish(Device device, JsonObject body) {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName("device/iothub/1/" + device.deviceId)
                .retained(false)
                .qos(MqttQoS.AT_MOST_ONCE)
                .payload(Unpooled.copiedBuffer(bytes))
                .build(), "iot-platform");
    }

    /** Reads what devices publish and answers their requests. */
    private class Reader extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "iot-platform";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            System.err.println("IotPlatform: broker session error " + error);
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            String json;
            try {
                json = msg.getPayload().toString(StandardCharsets.UTF_8);
            } finally {
                msg.getPayload().release();
            }
            if (!msg.getTopicName().startsWith("service/iothub/1/")) {
                return;
            }
            try {
                onDeviceMessage(JsonParser.parseString(json).getAsJsonObject());
            } catch (RuntimeException e) {
                System.err.println("IotPlatform: bad device message " + json + ": " + e);
            }
        }
    }

    private void onDeviceMessage(JsonObject body) {
        long deviceId = body.get("deviceId").getAsLong();
        Device device = devices.get(deviceId);
        if (device == null) {
            return;
        }
        int type = body.get("type").getAsInt();
        int code = body.has("code") ? body.get("code").getAsInt() : 0;
        long sessionId = body.get("sessionId").getAsLong();
        String token = body.has("token") && !body.get("token").isJsonNull() ? body.get("token").getAsString() : null;
        String payload = body.has("payload") && !body.get("payload").isJsonNull() ? body.get("payload").getAsString() : "";
        String raw = body.get("tenantId").getAsInt() + body.get("version").getAsString() + "md5"
                + (token == null || token.isEmpty() ? "" : token) + body.get("timestamp").getAsString()
                + body.get("dataId").getAsLong() + deviceId + type + body.get("length").getAsInt() + payload
                + device.secretKey;
        boolean valid = md5(raw.toUpperCase()).equalsIgnoreCase(body.get("signature").getAsString());
        uplinks.add(new Uplink(type, sessionId, code, token, payload, valid));
        if (!valid || code != 0 || !answering) {
            return;
        }
        if (type == 8) {
            device.token = md5(UUID.randomUUID().toString());
            device.refreshToken = md5(UUID.randomUUID().toString());
            publish(device, message(device, type, sessionId, 200, "success", device.token + device.refreshToken));
        } else if (type == 9) {
            // the refresh token ends the payload; the same tokens stay valid
            if (!device.refreshToken.isEmpty() && payload.endsWith(device.refreshToken)) {
                publish(device, message(device, type, sessionId, 200, "success", device.token + device.refreshToken));
            } else {
                publish(device, message(device, type, sessionId, 411, "refresh token expired", null));
            }
        } else if (type == 1 || type == 5 || type == 6 || device.token.equals(token)) {
            publish(device, message(device, type, sessionId, 200, "success", null));
        } else {
            publish(device, message(device, type, sessionId, 401, "token expired", null));
        }
    }

    /** The HTTP side. */
    private class Http extends NanoHTTPD {
        Http(int port) {
            super("127.0.0.1", port);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                Map<String, String> files = new HashMap<>();
                if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) {
                    session.parseBody(files);
                }
                String uri = session.getUri();
                Map<String, String> query = new HashMap<>();
                for (Map.Entry<String, List<String>> e : session.getParameters().entrySet()) {
                    query.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
                }
                if (uri.endsWith("/api/httpDns/dataCenter")) {
                    JsonObject center = new JsonObject();
                    center.addProperty("code", "local");
                    center.addProperty("name", "local");
                    center.addProperty("order", 1);
                    center.addProperty("bucketAddress", baseUrl());
                    center.addProperty("commonApiAddress", baseUrl());
                    JsonArray list = new JsonArray();
                    list.add(center);
                    return ok(list);
                } else if (uri.endsWith("/common/timestamp")) {
                    long input = Long.parseLong(query.get("timestamp"));
                    long now = System.currentTimeMillis();
                    JsonObject data = new JsonObject();
                    data.addProperty("inputTimestamp", input);
                    data.addProperty("systemTimestamp", now);
                    data.addProperty("offset", now - input);
                    return ok(data);
                } else if (uri.endsWith("/api/bucket/login")) {
                    JsonObject req = JsonParser.parseString(files.get("postData")).getAsJsonObject();
                    Device device = devices.get(req.get("deviceId").getAsLong());
                    if (device == null || device.tenantId != req.get("tenantId").getAsInt()
                            || !md5("" + device.tenantId + device.deviceId).substring(8, 24).equals(req.get("password").getAsString())) {
                        return fail(2002000002, "verification failed");
                    }
                    device.bucketToken = md5(UUID.randomUUID().toString());
                    JsonObject data = new JsonObject();
                    data.addProperty("token", device.bucketToken);
                    return ok(data);
                } else if (uri.endsWith("/api/bucket/getConnectBucket")) {
                    String token = session.getHeaders().get("token");
                    Device device = null;
                    for (Device d : devices.values()) {
                        if (d.bucketToken != null && d.bucketToken.equals(token)) {
                            device = d;
                        }
                    }
                    if (device == null) {
                        return fail(2002000004, "token expired");
                    }
                    String user = "dev" + device.deviceId;
                    String pass = md5(UUID.randomUUID().toString());
                    mqttAccounts.put(user, pass);
                    String key = md5(device.bucketToken + device.tenantId + device.deviceId).substring(8, 24);
                    JsonObject message = new JsonObject();
                    message.addProperty("hostName", "127.0.0.1");
                    message.addProperty("port", mqttPort);
                    message.addProperty("tlsPort", 0);
                    message.addProperty("tls", false);
                    message.addProperty("serviceForm", 1);
                    message.addProperty("username", aesHex(key, user));
                    message.addProperty("password", aesHex(key, pass));
                    message.addProperty("sslDownloadUrl", "");
                    JsonArray messages = new JsonArray();
                    messages.add(message);
                    JsonObject data = new JsonObject();
                    data.add("serviceMessages", messages);
                    return ok(data);
                } else if (uri.endsWith("/talk-record/picture/upload")) {
                    // answered in the form the device reads for pictures: {success, message, data}
                    List<String> names = session.getParameters().getOrDefault("file", Collections.emptyList());
                    boolean valid = pictureTokens.contains(query.get("token"));
                    JsonObject body = new JsonObject();
                    body.addProperty("success", valid);
                    body.addProperty("message", valid ? "success" : "token invalid");
                    JsonArray data = new JsonArray();
                    if (valid) {
                        uploadedFiles.addAll(names);
                        names.forEach(data::add);
                    }
                    body.add("data", data);
                    return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
                } else if (uri.contains("/log/") || files.containsKey("file")) {
                    String name = session.getParameters().containsKey("file") ? session.getParameters().get("file").get(0) : "log";
                    uploadedFiles.add(name);
                    return ok(new com.google.gson.JsonPrimitive("file-" + uploadedFiles.size()));
                }
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e));
            }
        }

        private Response ok(com.google.gson.JsonElement data) {
            JsonObject body = new JsonObject();
            body.addProperty("statusCode", 200);
            body.addProperty("message", "success");
            body.addProperty("timestamp", System.currentTimeMillis());
            body.add("data", data);
            return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
        }

        private Response fail(int code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("statusCode", code);
            body.addProperty("message", message);
            body.addProperty("timestamp", System.currentTimeMillis());
            return newFixedLengthResponse(Response.Status.OK, "application/json", body.toString());
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static String md5(String text) {
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                builder.append(String.format("%02X", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String aesHex(String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        StringBuilder builder = new StringBuilder();
        for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    static String strToHex(String text) {
        StringBuilder builder = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    static String hexToStr(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
