package stubs.ave;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * Stand-in for the AVE smart-home server (not to be had): a small HTTP server on this machine with
 * the alarm state the indoor monitor polls and cancels, a scenario command endpoint and the web
 * pages the AVE screens open. States follow AveState: 0 no technology, 1 off, 2 on (armed),
 * 3 alarm present, 4 offline.
 *
 * GET  /alarm/state   -> {"systemAlarmState":n,"additionalAlarmState":m}
 * POST /alarm/cancel  alarm=system|additional, state=n
 * POST /scenario      cmd=...
 * GET  /...           an HTML page naming the path
 */
public class AveServer extends NanoHTTPD {
    public static final int ALARM_PRESENT = 3;
    public static final int ARMED = 2;
    private volatile int systemAlarmState = ARMED;
    private volatile int additionalAlarmState = ARMED;
    private volatile String lastScenario;

    public AveServer(int port) {
        super("127.0.0.1", port);
    }

    public AveServer startServer() throws IOException {
        start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return this;
    }

    /** The alarm goes off: system (true) or additional (false). */
    public void raiseAlarm(boolean system) {
        if (system) {
            systemAlarmState = ALARM_PRESENT;
        } else {
            additionalAlarmState = ALARM_PRESENT;
        }
    }

    public int getSystemAlarmState() {
        return systemAlarmState;
    }

    public int getAdditionalAlarmState() {
        return additionalAlarmState;
    }

    public String getLastScenario() {
        return lastScenario;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        Map<String, String> params = new HashMap<>();
        if (Method.POST.equals(session.getMethod())) {
            try {
                session.parseBody(new HashMap<>());
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, e.toString());
            }
        }
        for (Map.Entry<String, java.util.List<String>> entry : session.getParameters().entrySet()) {
            params.put(entry.getKey(), entry.getValue().get(0));
        }
        switch (uri) {
            case "/alarm/state":
                return newFixedLengthResponse(Response.Status.OK, "application/json",
                        "{\"systemAlarmState\":" + systemAlarmState + ",\"additionalAlarmState\":" + additionalAlarmState + "}");
            case "/alarm/cancel": {
                int state;
                try {
                    state = Integer.parseInt(params.get("state"));
                } catch (Exception e) {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "state");
                }
                if ("system".equals(params.get("alarm"))) {
                    systemAlarmState = state;
                } else if ("additional".equals(params.get("alarm"))) {
                    additionalAlarmState = state;
                } else {
                    return newFixedLengthResponse(Response.Status.BAD_REQUEST, MIME_PLAINTEXT, "alarm");
                }
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "OK");
            }
            case "/scenario":
                lastScenario = params.get("cmd");
                return newFixedLengthResponse(Response.Status.OK, MIME_PLAINTEXT, "OK");
            default:
                return newFixedLengthResponse(Response.Status.OK, MIME_HTML,
                        "<html><head><title>AVE</title></head><body><h1>AVE " + uri + "</h1></body></html>");
        }
    }
}
