/*
 * Compresses a request body on its way out. create returns a copy that carries a Content-Encoding
 * header and a body that gzips the original while OkHttp writes it. Requests with no body, or with
 * any encoding already set, come back unchanged.
 */
package privanor.Util.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends the body of a request gzip-compressed (Content-Encoding: gzip).
 */
public class GzipRequestCreater {

    public static Request create(Request request) {
        // Skipping requests that are already encoded keeps a body from being compressed twice if
        // create is applied again.
        if (request.body() == null || request.header("Content-Encoding") != null) {
            return request;
        }
        return request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzip(request.body()))
                .build();
    }

    private static RequestBody gzip(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            // A length of -1 makes OkHttp send the body chunked.
            @Override
            public long contentLength() {
                // The compressed length is not known before writing.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // GzipSink writes the gzip header and compresses whatever passes through it; close
                // writes the trailer, so the stream is complete only after the close below.
                BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(gzipSink);
                gzipSink.close();
            }
        };
    }
}
