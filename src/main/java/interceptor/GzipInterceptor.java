/*
 * Sets an Accept-Encoding header with the configured value on each request. When a response
 * declares that same encoding, its body is replaced with a gzip-decompressing stream so later
 * stages read plain bytes.
 */
package interceptor;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.GzipSource;
import okio.Okio;

/**
 * Asks every backend for answers compressed with the given encoding, and unpacks the ones that
 * come back so, before the converters read them.
 */
public class GzipInterceptor implements Interceptor {
    private final String encoding;

    public GzipInterceptor(String encoding, Context context) {
        this.encoding = encoding;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder().header("Accept-Encoding", encoding).build();
        Response response = chain.proceed(request);
        // The encoding name is compared case-insensitively. A response with another or no
        // Content-Encoding, or with no body, passes through untouched.
        if (!encoding.equalsIgnoreCase(response.header("Content-Encoding")) || response.body() == null) {
            return response;
        }
        ResponseBody body = response.body();
        // The length and encoding headers are removed, and the length is passed as -1, because the
        // decompressed size is unknown and differs from the compressed one.
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(body.contentType(), -1, Okio.buffer(new GzipSource(body.source()))))
                .build();
    }
}
