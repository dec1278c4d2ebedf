/*
 * Runs one of two jobs picked by kind, reusing five untyped fields whose meaning depends on that
 * choice. Kind 0 uploads the photo at a content Uri, together with a map of text fields, as a
 * blocking multipart/form-data POST. It then posts either the parsed JSON reply or an error
 * message to the main looper, wrapped in an ImageLoadTask. Every other kind asks two
 * IndexedCallback styles whether their bar should be light for a view's Resources and hands the
 * result to a WindowStyler for an activity's window.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.activity.ComponentActivity;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Kind 0 uploads a profile photo as multipart form data; any other kind applies
 * system bar styles to an activity window.
 */
public final class ProfileUploadTask implements Runnable {
    /**
     * For kind 0 these hold the form field map, Context, photo Uri and the error and success
     * callbacks; for other kinds, a WindowStyler, two styles, an activity and a view.
     */
    public final Object fields;
    public final Object context;
    public final Object uri;
    public final Object onFailure;
    public final Object onSuccess;
    public final int kind;

    public ProfileUploadTask(
            Object fields,
            Object context,
            Object uri,
            Object onFailure,
            Object onSuccess,
            int kind) {
        this.kind = kind;
        this.fields = fields;
        this.context = context;
        this.uri = uri;
        this.onFailure = onFailure;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            default: {
                final WindowStyler windowStyler = (WindowStyler) this.fields;
                final IndexedCallback statusBarStyle = (IndexedCallback) this.context;
                final IndexedCallback navigationBarStyle = (IndexedCallback) this.uri;
                final Activity activity = (ComponentActivity) this.onFailure;
                final View view = (View) this.onSuccess;
                Window window = activity.getWindow();

                Function1 statusCallback = statusBarStyle.callback;
                Resources statusResources = view.getResources();

                // Each style's callback receives the view's Resources and must return a Boolean; a
                // null result throws on unboxing.
                boolean isLightStatusBar = (Boolean) statusCallback.invoke(statusResources);
                Function1 navigationCallback = navigationBarStyle.callback;
                Resources navigationResources = view.getResources();

                windowStyler.apply(statusBarStyle, navigationBarStyle, window, view, isLightStatusBar,
                        (Boolean) navigationCallback.invoke(navigationResources));
                return;
            }
            case 0: {
                final Map<?, ?> fieldMap = (Map<?, ?>) this.fields;
                final Context uploadContext = (Context) this.context;
                final Uri photoUri = (Uri) this.uri;
                final ProfilPhotoCallback errorCallback = (ProfilPhotoCallback) this.onFailure;
                final ProfilPhotoCallback successCallback = (ProfilPhotoCallback) this.onSuccess;
                // Made unique per call from the current time; the same string goes into the
                // Content-Type header and into every delimiter below.
                final String boundary = "SampleBoundary" + System.currentTimeMillis();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection)
                            new URL(ApiConfig.baseUrl + "user/upload_foto_profil.php").openConnection();
                    connection.setRequestMethod("POST");
                    // Waits up to 30 seconds to connect and 60 seconds for each read; a timeout
                    // throws and is reported through the catch at the end.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(60000);
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=".concat(boundary));
                    connection.setRequestProperty("X-OBREREL-KEY", "YOUR_API_KEY");
                    DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                    // Each entry becomes one text part: delimiter, disposition header naming the
                    // field, blank line, value. Keys and values are cast to String, so any other
                    // type throws and ends in the error callback. writeBytes keeps only the low
                    // eight bits of each char.
                    for (Map.Entry<?, ?> entry : fieldMap.entrySet()) {
                        String key = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        output.writeBytes("--" + boundary + "\r\n");
                        output.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                        output.writeBytes("\r\n");
                        output.writeBytes(value);
                        output.writeBytes("\r\n");
                    }

                    // Use the display name of the picked file, falling back to a default name
                    String fileName = "foto_profil.jpg";
                    // If the query gives no cursor, has no display-name column, has no rows or
                    // gives a blank name, the default name stays.
                    try {
                        ContentResolver contentResolver = uploadContext.getContentResolver();
                        Cursor cursor = contentResolver.query(photoUri, null, null, null, null);
                        if (cursor != null) {
                            String displayName;
                            try {
                                int columnIndex = cursor.getColumnIndex("_display_name");
                                if (columnIndex >= 0 && cursor.moveToFirst()) {
                                    displayName = cursor.getString(columnIndex);
                                    if (displayName == null || StringsKt.isBlank(displayName)) {
                                        displayName = "foto_profil.jpg";
                                    }
                                } else {
                                    displayName = "foto_profil.jpg";
                                }
                            } catch (Throwable t) {
                                // closeFinally closes the cursor while keeping t as the primary
                                // error; the rethrow is caught below, leaving fileName at the
                                // default.
                                CloseableKt.closeFinally(cursor, t);
                                throw t;
                            }
                            fileName = displayName;
                            cursor.close();
                        }
                    } catch (Exception ignored) {
                        // Keep the name found so far
                    }

                    // Escape characters that would break the part header
                    String safeFileName = fileName.replace("\"", "%22").replace("\r", "%0D").replace("\n", "%0A");
                    // The file part's Content-Type is the resolver's MIME type for the Uri, or
                    // image/jpeg when it reports none.
                    String type = uploadContext.getContentResolver().getType(photoUri);
                    String contentType = type == null ? "image/jpeg" : type;
                    output.writeBytes("--" + boundary + "\r\n");
                    // The file goes out under field name foto with the escaped name, so a"b.jpg is
                    // sent as filename a%22b.jpg.
                    output.writeBytes("Content-Disposition: form-data; name=\"foto\"; filename=\"" + safeFileName
                            + "\"\r\n");
                    output.writeBytes("Content-Type: " + contentType + "\r\n");
                    output.writeBytes("\r\n");
                    InputStream input = uploadContext.getContentResolver().openInputStream(photoUri);
                    // Without a readable stream the upload stops before the file bytes and closing
                    // delimiter are written: the output is closed, the connection dropped and an
                    // error posted.
                    if (input == null) {
                        output.close();
                        connection.disconnect();
                        new Handler(Looper.getMainLooper()).post(new ImageLoadTask(errorCallback, "Gagal membaca file foto", 1));
                        return;
                    }
                    try {
                        // Copies the file in 4096-byte chunks until read returns -1; a failing
                        // read closes the input and goes to the error callback.
                        byte[] buffer = new byte[4096];
                        while (true) {
                            int read = input.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(input, t);
                        throw t;
                    }
                    input.close();
                    // CRLF ends the file part, and the delimiter with a trailing -- closes the
                    // multipart body, so it must be written last.
                    output.writeBytes("\r\n");
                    output.writeBytes("--" + boundary + "--\r\n");
                    output.flush();
                    output.close();
                    // getResponseCode completes the request and blocks until the status line
                    // arrives.
                    int responseCode = connection.getResponseCode();
                    // Bodies of 2xx replies come from the input stream, all others from the error
                    // stream. getErrorStream can return null, which makes the reader constructor
                    // throw into the catch below.
                    InputStream responseStream = 200 <= responseCode && responseCode < 300
                            ? connection.getInputStream() : connection.getErrorStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                    String response;
                    try {
                        response = TextStreamsKt.readText(reader);
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(reader, t);
                        throw t;
                    }
                    reader.close();
                    connection.disconnect();
                    if (StringsKt.isBlank(response)) {
                        new Handler(Looper.getMainLooper()).post(new ImageLoadTask(errorCallback, "Response server kosong", 1));
                        return;
                    }
                    // A trimmed body that starts with "<" is taken as an HTML page and reported
                    // before JSON parsing is tried.
                    if (StringsKt.trim(response).toString().startsWith("<")) {
                        new Handler(Looper.getMainLooper()).post(new ImageLoadTask(errorCallback,
                                "Server membalas HTML, bukan JSON. Periksa endpoint upload.", 1));
                        return;
                    }
                    // The status is not checked again, so a non-2xx reply with a JSON body also
                    // reaches the success callback; invalid JSON throws JSONException and is
                    // reported by the catch.
                    JSONObject json = new JSONObject(response);
                    new Handler(Looper.getMainLooper()).post(new ImageLoadTask(successCallback, json, 2));
                    return;
                } catch (Exception exception) {
                    // connection is null only when the URL could not be opened; otherwise it is
                    // dropped before the error is posted.
                    if (connection != null) {
                        connection.disconnect();
                    }
                    Handler handler = new Handler(Looper.getMainLooper());
                    // The message appends getMessage(), which appears as the text null when the
                    // exception has no message.
                    handler.post(new ImageLoadTask(errorCallback, "Gagal upload file: " + exception.getMessage(), 1));
                    return;
                }
            }
        }
    }
}
