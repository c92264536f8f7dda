/*
 * Logs each request and response through an OkHttp interceptor and measures the round-trip time.
 * It buffers the response body so its size can be logged, then returns a rebuilt response carrying
 * a two-minute public Cache-Control header.
 */
package com.fensatec.server_api_manager;

import android.util.Log;

import com.fensatec.common.Log4jHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.apache.log4j.Logger;

public class RetrofitInterceptor implements Interceptor {
    public RetrofitInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Logger logger = Log4jHelper.getLogger("");
        // Timing starts before the request is sent. The difference t2 - t1 is in nanoseconds and
        // is divided by 1e6 to give milliseconds; for example, 250,000,000 ns is logged as
        // 250.0ms.
        long t1 = System.nanoTime();
        // Only header names are logged; the values carry tokens and cookies.
        String requestSt = String.format("Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers().names());
        String methodd = request.method();
        // Only POST bodies are measured, and the method name is matched case-insensitively; PUT
        // bodies are not logged.
        if (methodd.compareToIgnoreCase("post") == 0) {
            requestSt = "\n" + requestSt + "\nBody length: " + bodyToString(request).length();
        }
        Log.d("TAG", "Request\n" + requestSt);
        Response response = null;
        try {
            response = chain.proceed(request);
            if (response == null) {
                return response;
            }
            long t2 = System.nanoTime();
            String responceSt = String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (t2 - t1) / 1e6d, response.headers().names());
            // bytes() reads the whole body into memory and closes it, so large downloads are
            // fully buffered here.
            byte[] content = response.body().bytes();
            Log.d("TAG", "Response" + responceSt + "\nBody length: " + content.length);

            // The body was consumed above, so it is rebuilt from the read content.
            MediaType contentType = response.body().contentType();
            ResponseBody body = ResponseBody.create(contentType, content);

            return response.newBuilder()
                    .body(body)
                    .header("Cache-Control", "public, max-age=" + 120)
                    .removeHeader("Pragma")
                    .build();

        } catch (Exception exc) {
            Log.d("TAG  Interceptor", "Responce\n" + exc.getMessage());
            // The failure is logged and then rethrown, so callers still see the original
            // exception.
            logger.error("\nTAG  Interceptor Responce\n" + exc.getMessage());
            throw exc;
        }
    }

    /**
     * Writes the request body into an in-memory buffer and decodes it as UTF-8. On IOException it
     * returns the fixed text "did not work", so the logged length is then 12.
     */
    public static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}
