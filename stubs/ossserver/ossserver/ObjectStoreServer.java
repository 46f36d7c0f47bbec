// Stand-in for Alibaba Cloud OSS (the object store AliOSSService uploads to): a loopback NanoHTTPD server keeping each PUT object under its path ("/bucket/key") and serving it back on GET.
package ossserver;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ObjectStoreServer extends NanoHTTPD {
    /** The stored objects by path. */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public ObjectStoreServer() {
        super("127.0.0.1", 0);
    }

    /** The endpoint setting for the OSS client; call after start(). */
    public String endpoint() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri();
        if (session.getMethod() == Method.PUT) {
            byte[] body;
            try {
                body = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
                new DataInputStream(session.getInputStream()).readFully(body);
            } catch (IOException | NumberFormatException e) {
                return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/xml", "<Error><Code>InvalidArgument</Code></Error>");
            }
            objects.put(path, body);
            Response r = newFixedLengthResponse(Response.Status.OK, null, "");
            r.addHeader("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            return r;
        }
        byte[] body = objects.get(path);
        return body == null
                ? newFixedLengthResponse(Response.Status.NOT_FOUND, "application/xml", "<Error><Code>NoSuchKey</Code></Error>")
                : newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(body), body.length);
    }
}
