package stubs.activeserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * A stand-in of the product activation server (a licence server, not available), run on this
 * machine (127.0.0.1) for the tests and the start; ActiveBusiness.setDevelopServerUrl points the
 * app at it. It holds no activation codes and issues no licence: every activation
 * (POST produce-management/api/device/code/use) is refused with "activation code does not exist",
 * in the reply form HttpHelper reads (statusCode, message, timestamp).
 */
public class ActiveServer extends NanoHTTPD {
    public static final String ACTIVE_PATH = "/produce-management/api/device/code/use";
    private static final int CODE_NOT_EXIST = 1007025001;

    /** The forms of the activation requests taken in, oldest first. */
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public ActiveServer() {
        super("127.0.0.1", 0);
    }

    /** Starts on a free port; the URL to hand to setDevelopServerUrl. */
    public String begin() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return "http://127.0.0.1:" + getListeningPort() + "/";
    }

    public List<Map<String, String>> getRequests() {
        return requests;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (!ACTIVE_PATH.equals(session.getUri())) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "not found");
        }
        Map<String, String> files = new HashMap<>();
        try {
            session.parseBody(files);
        } catch (IOException | ResponseException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
        }
        Map<String, String> form = new HashMap<>();
        session.getParameters().forEach((k, v) -> form.put(k, v.isEmpty() ? "" : v.get(0)));
        requests.add(form);
        String body = "{\"statusCode\":" + CODE_NOT_EXIST + ",\"message\":\"Activation code does not exist\","
                + "\"timestamp\":" + System.currentTimeMillis() + "}";
        return newFixedLengthResponse(Response.Status.OK, "application/json", body);
    }
}
