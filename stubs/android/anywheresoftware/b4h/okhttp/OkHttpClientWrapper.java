// Stand-in for the B4A OkHttp library: asynchronous HTTP calls over OkHttp, answers raised as events.
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientWrapper extends AbsObjectWrapper<OkHttpClient> {
    private static Properties hosts;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new OkHttpClient());
    }

    /** The URL with its scheme and host (or host:port) replaced by the setting stand-in-hosts.properties. */
    public static synchronized String mapUrl(String url) {
        if (hosts == null) {
            Properties p = new Properties();
            try (InputStream in = OkHttpClientWrapper.class.getClassLoader().getResourceAsStream("stand-in-hosts.properties")) {
                if (in == null)
                    throw new IllegalStateException("stand-in-hosts.properties is not on the class path");
                p.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            hosts = p;
        }
        int start = url.indexOf("://");
        if (start < 0)
            return url;
        start += 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0)
            end++;
        String authority = url.substring(start, end).toLowerCase(BA.cul);
        String to = hosts.getProperty(authority);
        if (to == null && authority.contains(":"))
            to = hosts.getProperty(authority.substring(0, authority.indexOf(':')));
        return to == null ? url : to + url.substring(end);
    }

    /** Sends the request; raises ResponseSuccess for a 2xx answer, otherwise ResponseError. */
    public boolean Execute(final BA ba, OkHttpRequest req, final int taskId) {
        Call call = getObject().newCall(req.build());
        call.enqueue(new Callback() {
            public void onFailure(Call c, IOException e) {
                raise(ba, "_responseerror", new OkHttpResponse(), e.toString(), -1, taskId);
            }

            public void onResponse(Call c, Response response) {
                OkHttpResponse r = new OkHttpResponse();
                r.setObject(response);
                // Unlike the B4A library, the whole body is read into memory here before any event
                // is raised, and a read failure is reported as ResponseError with status -1.
                try (ResponseBody body = response.body()) {
                    r.bytes = body.bytes();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (response.isSuccessful())
                    raise(ba, "_responsesuccess", r, taskId);
                else {
                    String text = r.getErrorResponse();
                    raise(ba, "_responseerror", r, text.length() > 0 ? text : response.code() + " " + response.message(),
                            response.code(), taskId);
                }
            }
        });
        return true;
    }

    private void raise(BA ba, String event, Object... args) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, args);
    }

    public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
        private String method = "GET";
        private byte[] data;
        private String contentType = "application/octet-stream";

        public void InitializeGet(String url) {
            setObject(new Request.Builder().url(url));
        }

        public void InitializePost2(String url, byte[] data) {
            setObject(new Request.Builder().url(url));
            method = "POST";
            this.data = data;
        }

        public void SetContentType(String contentType) {
            this.contentType = contentType;
        }

        public void SetHeader(String name, String value) {
            getObject().header(name, value);
        }

        Request build() {
            Request.Builder b = getObject();
            // Every request is sent to the mapped URL, so the host contacted can differ from the
            // one given to InitializeGet or InitializePost2.
            b.url(mapUrl(b.build().url().toString()));
            b.method(method, data == null ? null : RequestBody.create(data, MediaType.parse(contentType)));
            return b.build();
        }
    }

    public static class OkHttpResponse extends AbsObjectWrapper<Response> {
        byte[] bytes = new byte[0];
        public byte[] getBytes() {
            return bytes;
        }

        public String getErrorResponse() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public void Release() {
            // the body was read and closed when the answer arrived
        }
    }
}
