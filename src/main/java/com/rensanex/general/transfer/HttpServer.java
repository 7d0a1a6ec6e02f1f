/*
 * Embedded NanoHTTPD server that serves files from the local file system for GET and POST
 * requests. serve() logs the client address and URI, routes both methods to responseFile, and
 * answers other methods with 400. responseFile maps the request path to a .jpg path and streams
 * that file. A favicon request gets an empty 404, and a missing or unreadable file gets an HTML
 * 404 page.
 */
package com.rensanex.general.transfer;

import com.rensanex.general.toolutil.LogUtil;

import fi.iki.elonen.NanoHTTPD;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpServer extends NanoHTTPD {
    private final String TAG = "HttpServer";
    public HttpServer(int port) {
        super(port);
    }
    public HttpServer(String hostname, int port) {
        super(hostname, port);
    }
    @Override
    public Response serve(IHTTPSession session) {
        Map<String, String> params = new HashMap<>();

        Map headers = session.getHeaders();
        // NanoHTTPD fills this header with the remote address of the connection.
        String client = (String)headers.get("http-client-ip");
        LogUtil.d(TAG,"client:"+client+"--->uri:"+session.getUri());

        if (Method.GET.equals(session.getMethod())) {
            return responseFile(session);
        } else if (Method.POST.equals(session.getMethod())) {
            return responseFile(session);
        }
        return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/html", "BAD_REQUEST");
    }

    public Response responseFile(IHTTPSession session) {
        try {
            String path = session.getUri();
            if (path.equals("/favicon.ico")) {
                LogUtil.i(TAG,"do not need handle...");
                return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");

            }
            // Everything from the first dot on is replaced by ".jpg", e.g. "/data/pic.png" becomes
            // "/data/pic.jpg" and "/a.b/c.png" becomes "/a.jpg"; the URI is then opened directly
            // as a file path.
            String name = path.split("\\.")[0]+".jpg";
            FileInputStream inputStream = new FileInputStream(name);
            // The stream is handed to NanoHTTPD, which reads it while sending; the length comes
            // from available(), which for a local file is its remaining byte count.
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", inputStream, inputStream.available());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, including a missing file; the request URI is echoed
        // in the page.
        return response404(session, session.getUri());
    }

    public Response response404(IHTTPSession session, String url) {
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html><html>").append("<body>").append("Sorry,Can't Found").append(url).append(" !").append("</body></html>\n");
        return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", builder.toString());
    }
}
