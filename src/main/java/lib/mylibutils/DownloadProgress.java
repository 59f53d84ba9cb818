/*
 * Builds a fresh OkHttpClient on each run, whose network interceptor wraps the response body in
 * ProgressResponseBody. That wrapper counts bytes as the body is read and passes the running total
 * to update. run executes the call synchronously. A malformed URL, a non-success status or an
 * IOException goes to onFailed, with -1 where there is no HTTP status. On success the body goes to
 * onResponse unread and unclosed, so update only fires while the listener reads it, and closing it
 * is up to the listener.
 */
package lib.mylibutils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Downloads a URL on the calling thread (callers run it in the background) and reports the bytes
 * read while the caller reads the body that {@link ProgressListener#onResponse} hands over.
 */
public class DownloadProgress {

    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);

        void onFailed(int statusCode, String errorDescription);

        void onResponse(ResponseBody responseBody);
    }

    public void run(String url, final ProgressListener progressListener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(chain -> {
                    Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                            .build();
                })
                .build();
        Request request;
        try {
            // OkHttp throws IllegalArgumentException for a malformed or non-HTTP(S) URL; this
            // becomes onFailed(-1, ...).
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            progressListener.onFailed(-1, "Bad url: " + url);
            return;
        }
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful() || response.body() == null) {
                int code = response.code();
                String message = response.message();
                // Closed here, before reporting, because on this path the body is never handed to
                // the listener.
                response.close();
                progressListener.onFailed(code, message);
                return;
            }
            progressListener.onResponse(response.body());
        } catch (IOException e) {
            // String.valueOf turns a missing message into the text "null".
            progressListener.onFailed(-1, String.valueOf(e.getMessage()));
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
            this.responseBody = responseBody;
            this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is made once and reused, so a second call to source() does not
            // restart the count.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(source(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // The end-of-stream -1 is not added. For example, reads of 8192, 8192 and 100
                    // bytes and then -1 report totals 8192, 16384, 16484 and 16484, with done true
                    // only on the last.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // contentLength is -1 when the server sends no length, and the listener then
                    // receives -1.
                    progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }
}
