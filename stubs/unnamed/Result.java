// Stand-in for com.google.zxing.Result (the bundled readers build it from FloatPoint2 and read its private fields).
package unnamed;

import com.google.zxing.BarcodeFormat;
import java.util.Map;

public final class Result {
    public final String text;
    public final FloatPoint2[] resultPoints;
    public Map resultMetadata;

    public Result(String text, byte[] rawBytes, FloatPoint2[] resultPoints, BarcodeFormat format) {
        this.text = text;
        this.resultPoints = resultPoints;
    }

    public void putAllMetadata(Map metadata) {}
}
