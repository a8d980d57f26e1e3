/*
 * Builds an x-www-form-urlencoded request body. Builder.add percent-encodes each name and value as
 * UTF-8 and joins the pairs with '&'. build turns the text into bytes once, so the length is known
 * up front and writeTo sends the same bytes on every call.
 */
package privanor.Util.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A form body (k=v&k=v) encoded as UTF-8 that says so in its content type, so the server reads
 * Chinese values right.
 */
public class UTFBody extends RequestBody {

    private static final MediaType CONTENT_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    private final byte[] content;

    private UTFBody(String content) {
        this.content = content.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return content.length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(content);
    }

    public static class Builder {

        private StringBuilder content = new StringBuilder();

        /**
         * Pairs keep the order they were added in, and a repeated name stays as a separate pair;
         * add("a","b c").add("名","x") gives a=b+c&%E5%90%8D=x. A null name or value throws inside
         * URLEncoder.
         */
        public Builder add(String name, String value) {
            if (content.length() > 0) {
                content.append("&");
            }
            content.append(encode(name)).append("=").append(encode(value));
            return this;
        }

        /**
         * A builder with nothing added gives an empty body of length 0.
         */
        public UTFBody build() {
            return new UTFBody(content.toString());
        }

        private static String encode(String s) {
            try {
                // URLEncoder writes a space as '+', which form decoding reads back as a space.
                return URLEncoder.encode(s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new AssertionError(e);
            }
        }
    }
}
