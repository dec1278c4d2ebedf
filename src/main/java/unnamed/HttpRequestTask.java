/*
 * Sends one form-encoded POST to ApiConfig.baseUrl plus the endpoint on the thread that runs it,
 * so callers start it on a new Thread. It posts one ImageLoadTask back through a main-looper
 * Handler: onError with a message String for a blank reply, an HTML reply or any exception, and
 * onSuccess with the parsed JSONObject otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Posts the params form-encoded to ApiConfig.baseUrl + endpoint. A failure reaches onError as a
 * String and a reply reaches onSuccess as a JSONObject, both on the main thread.
 */
public final class HttpRequestTask implements Runnable {
    public final String endpoint;
    public final Map<?, ?> params;
    public final Function1 onError;
    public final Function1 onSuccess;

    public HttpRequestTask(String endpoint, Map<?, ?> params, Function1 onError, Function1 onSuccess) {
        this.endpoint = endpoint;
        this.params = params;
        this.onError = onError;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void run() {
        // Built on the worker thread but bound to the main looper, so every callback runs on the
        // UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        try {
            StringBuilder body = new StringBuilder();
            // Pairs are joined with '&' and each key and value is URL-encoded as UTF-8, e.g.
            // {"nama": "a b"} becomes "nama=a+b"; String.valueOf turns a null value into "null".
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + endpoint).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setRequestProperty("X-OBREREL-KEY", "YOUR_API_KEY");
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.write(body.toString().getBytes("UTF-8"));
            output.flush();
            output.close();
            // A 4xx or 5xx status does not throw here, so a JSON error body from the server still
            // reaches onSuccess.
            int responseCode = connection.getResponseCode();
            // Non-2xx replies are read from the error stream, as the upload task does.
            InputStream responseStream = 200 <= responseCode && responseCode < 300
                    ? connection.getInputStream() : connection.getErrorStream();
            // A missing error stream gives an empty text, which is then reported as an empty
            // reply.
            String response = responseStream == null ? ""
                    : TextStreamsKt.readText(new BufferedReader(new InputStreamReader(responseStream, "UTF-8")));
            connection.disconnect();
            if (StringsKt.isBlank(response)) {
                handler.post(new ImageLoadTask(onError, "Response server kosong", 1));
                return;
            }
            if (StringsKt.trim(response).toString().startsWith("<")) {
                handler.post(new ImageLoadTask(onError, "Server membalas HTML, bukan JSON.", 1));
                return;
            }
            // A body that is not a JSON object, such as an array, makes the constructor throw; the
            // catch below reports it through onError.
            handler.post(new ImageLoadTask(onSuccess, new JSONObject(response), 2));
        } catch (Exception exception) {
            handler.post(new ImageLoadTask(onError, "Gagal terhubung ke server: " + exception.getMessage(), 1));
        }
    }
}
