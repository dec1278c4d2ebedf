// Stand-in for com.google.zxing.oned.OneDReader / UPCEANReader (package-private members the bundled readers call).
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;
import java.util.Map;

public abstract class OneDReader {
    /**
     * Null here, where the library's pattern tables are filled in.
     */
    public static int[][] L_AND_G_PATTERNS;
    public static int[][] L_PATTERNS;
    public static int[] MIDDLE_PATTERN;

    /**
     * Empty, unlike the library, which counts run lengths into counters.
     */
    public static void recordPattern(int start, BitArray row, int[] counters) throws NotFoundException {}

    /**
     * Always throws NotFoundException here, as do the decode methods below.
     */
    public static int[] findGuardPattern(BitArray row, int rowOffset, boolean whiteFirst, int[] pattern, int[] counters) throws NotFoundException {
        throw NotFoundException.INSTANCE;
    }

    public static int decodeDigit(BitArray row, int[] counters, int rowOffset, int[][] patterns) throws NotFoundException {
        throw NotFoundException.INSTANCE;
    }

    public int[] decodeEnd(BitArray row, int endStart) throws NotFoundException {
        throw NotFoundException.INSTANCE;
    }

    /**
     * Always false here, whatever the digits.
     */
    public boolean checkChecksum(String s) throws FormatException {
        return false;
    }

    public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
        throw NotFoundException.INSTANCE;
    }

    public Result decodeRow(int rowNumber, BitArray row, Map hints) throws NotFoundException, FormatException, ChecksumException {
        throw NotFoundException.INSTANCE;
    }

    public Result decodeRow(int rowNumber, BitArray row, int[] startGuardRange, Map hints) throws NotFoundException, FormatException, ChecksumException {
        throw NotFoundException.INSTANCE;
    }

    public int decodeMiddle(BitArray row, int[] startRange, StringBuilder result) throws NotFoundException {
        throw NotFoundException.INSTANCE;
    }

    public BarcodeFormat getBarcodeFormat() {
        return null;
    }
}
