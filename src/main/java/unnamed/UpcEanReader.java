/*
 * Decodes one-dimensional UPC/EAN barcodes, with formatType picking the variant: 0 for EAN-13, 1
 * for UPC-E, 2 for EAN-8 and 3 for UPC-A. getBarcodeFormat also reports UPC-A for any other value.
 * Types 0 to 2 read their digit groups in decodeMiddle, reusing the counter array held in
 * defaultReader across calls. Type 3 wraps an EAN-13 reader, forwards each decode call to it, and
 * converts the result with convertToUpcA. UPC-E also overrides the end-guard search and expands
 * its digits before the checksum check, while the remaining steps go through OneDReader.
 */
package unnamed;

import java.util.Map;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitArray;

public final class UpcEanReader extends OneDReader {
    /**
     * Indexed by number system 0 or 1 and then by digit 0 to 9. decodeMiddle compares a six-bit
     * L/G mask with each entry. Filled in the static block.
     */
    public static final int[][] LEFT_PARITY_TABLES;
    // decode counters, or the wrapped EAN-13 reader in UPC-A mode
    public final Object defaultReader;
    public final int formatType;

    /**
     * The index whose entry equals the six-bit L/G mask of an EAN-13's left digits becomes the
     * implied leading digit.
     */
    public static final int[] FIRST_DIGIT_PARITY = {0, 11, 13, 14, 19, 25, 28, 21, 22, 26};
    /**
     * Six equal-width elements that decodeEnd looks for as the UPC-E end guard.
     */
    public static final int[] GUARD_PATTERN = {1, 1, 1, 1, 1, 1};

    public UpcEanReader(int formatType) {
        this.formatType = formatType;
        // Type 3 wraps a new EAN-13 reader; every other type gets a four-slot counter array that
        // decodeDigit fills for each digit.
        switch (formatType) {
            case 1:
                this.defaultReader = new int[4];
                return;
            case 2:
                this.defaultReader = new int[4];
                return;
            case 3:
                this.defaultReader = new UpcEanReader(0);
                return;
            default:
                this.defaultReader = new int[4];
                return;
        }
    }

    @Override
    public int[] decodeEnd(BitArray row, int rowOffset) throws NotFoundException {
        switch (formatType) {
            case 1:
                // Six counters, one per element of GUARD_PATTERN; the other types use OneDReader's
                // end-guard search.
                int[] counters = new int[6];
                return OneDReader.findGuardPattern(row, rowOffset, true, GUARD_PATTERN, counters);
            default:
                return super.decodeEnd(row, rowOffset);
        }
    }

    @Override
    public boolean checkChecksum(String code) throws FormatException {
        switch (formatType) {
            case 1:
                // code is the number-system digit, six data digits and optionally a check digit,
                // and the sixth data digit picks how the others expand to UPC-A. Example:
                // "01234505" has data "123450" and last digit '0', giving "0" + "12" + "0" +
                // "0000" + "345" + check '5' = "012000003455".
                char[] arr = new char[6];
                code.getChars(1, 7, arr, 0);
                StringBuilder upce = new StringBuilder(12);
                upce.append(code.charAt(0));
                char lastChar = arr[5];
                switch (lastChar) {
                    case '0':
                    case '1':
                    case '2':
                        upce.append(arr, 0, 2);
                        upce.append(lastChar);
                        upce.append("0000");
                        upce.append(arr, 2, 3);
                        break;
                    case '3':
                        upce.append(arr, 0, 3);
                        upce.append("00000");
                        upce.append(arr, 3, 2);
                        break;
                    case '4':
                        upce.append(arr, 0, 4);
                        upce.append("00000");
                        upce.append(arr[4]);
                        break;
                    default:
                        upce.append(arr, 0, 5);
                        upce.append("0000");
                        upce.append(lastChar);
                        break;
                }
                // Without an eighth character, no check digit is appended to the expansion.
                if (code.length() >= 8) {
                    upce.append(code.charAt(7));
                }
                return super.checkChecksum(upce.toString());
            default:
                return super.checkChecksum(code);
        }
    }

    public static Result convertToUpcA(Result upcEanResult) throws FormatException {
        String upcEanText = upcEanResult.text;
        // Only EAN-13 text starting with '0' converts. For example, "0123456789012" becomes
        // "123456789012" and keeps its result points and any metadata; any other leading digit
        // throws FormatException.
        if (upcEanText.charAt(0) != '0') {
            throw FormatException.getFormatInstance();
        }
        Result upcAResult = new Result(upcEanText.substring(1), null, upcEanResult.resultPoints, BarcodeFormat.UPC_A);
        Map resultMetadata = upcEanResult.resultMetadata;
        if (resultMetadata != null) {
            upcAResult.putAllMetadata(resultMetadata);
        }
        return upcAResult;
    }

    @Override
    public Result decode(BinaryBitmap image, Map hints) throws NotFoundException, FormatException {
        switch (formatType) {
            case 3:
                // Decoding is done as EAN-13 and then converted, so a leading digit other than 0
                // ends in FormatException.
                return convertToUpcA(((UpcEanReader) defaultReader).decode(image, hints));
            default:
                return super.decode(image, hints);
        }
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map hints) throws NotFoundException, FormatException, ChecksumException {
        switch (formatType) {
            case 3:
                return convertToUpcA(((UpcEanReader) defaultReader).decodeRow(rowNumber, row, hints));
            default:
                return super.decodeRow(rowNumber, row, hints);
        }
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, int[] startGuardRange, Map hints) throws NotFoundException, FormatException, ChecksumException {
        switch (formatType) {
            case 3:
                return convertToUpcA(((UpcEanReader) defaultReader).decodeRow(rowNumber, row, startGuardRange, hints));
            default:
                return super.decodeRow(rowNumber, row, startGuardRange, hints);
        }
    }

    @Override
    public int decodeMiddle(BitArray program, int[] branchLengths, StringBuilder result) throws NotFoundException {
        int fromIndex = 0;
        switch (formatType) {
            case 0:
                // The counters are shared across calls and zeroed before each decode.
                int[] counters = (int[]) defaultReader;
                counters[0] = 0;
                counters[1] = 0;
                counters[2] = 0;
                counters[3] = 0;
                int end = program.getSize();
                int rowOffset = branchLengths[1];
                int lgPatternFound = 0;
                int x = 0;
                // The rowOffset check can end the loop early at the row end, leaving fewer than
                // six digits.
                while (x < 6 && rowOffset < end) {
                    int bestMatch = OneDReader.decodeDigit(program, counters, rowOffset, OneDReader.L_AND_G_PATTERNS);
                    // The digit is bestMatch mod 10. A value of 10 or more marks a G pattern,
                    // recorded as bit 5 - x so the first digit sets the top bit. Example: G
                    // patterns at x = 1, 2 and 4 set bits 4, 3 and 1, a mask of 26.
                    result.append((char) ((bestMatch % 10) + 48));
                    for (int counter : counters) {
                        rowOffset += counter;
                    }
                    if (bestMatch >= 10) {
                        lgPatternFound |= 1 << (5 - x);
                    }
                    x++;
                }
                // The mask's index in FIRST_DIGIT_PARITY is the implied leading digit, so a mask
                // of 26 matches index 9 and '9' is prepended. Then the middle guard is found and
                // six right-hand digits are read with L patterns only.
                while (fromIndex < 10) {
                    if (lgPatternFound == FIRST_DIGIT_PARITY[fromIndex]) {
                        result.insert(0, (char) (fromIndex + 48));
                        int[] patterns = OneDReader.findGuardPattern(program, rowOffset, true, OneDReader.MIDDLE_PATTERN, new int[5]);
                        int rowOffset2 = patterns[1];
                        int count2 = 0;
                        while (count2 < 6 && rowOffset2 < end) {
                            int bestMatch2 = OneDReader.decodeDigit(program, counters, rowOffset2, OneDReader.L_PATTERNS);
                            result.append((char) (bestMatch2 + 48));
                            for (int counter : counters) {
                                rowOffset2 += counter;
                            }
                            count2++;
                        }
                        return rowOffset2;
                    }
                    fromIndex++;
                }
                // No parity entry matches the mask, so no EAN-13 is found in this row.
                throw NotFoundException.INSTANCE;
            case 1:
                int[] counters2 = (int[]) defaultReader;
                counters2[0] = 0;
                counters2[1] = 0;
                counters2[2] = 0;
                counters2[3] = 0;
                int end2 = program.getSize();
                int rowOffset4 = branchLengths[1];
                int lculA = 0;
                int x2 = 0;
                while (x2 < 6 && rowOffset4 < end2) {
                    int bestMatch3 = OneDReader.decodeDigit(program, counters2, rowOffset4, OneDReader.L_AND_G_PATTERNS);
                    result.append((char) ((bestMatch3 % 10) + 48));
                    for (int counter : counters2) {
                        rowOffset4 += counter;
                    }
                    if (bestMatch3 >= 10) {
                        lculA |= 1 << (5 - x2);
                    }
                    x2++;
                }
                // The row of LEFT_PARITY_TABLES that holds the mask gives the leading
                // number-system digit, and its column gives the appended check digit. For example,
                // a mask of 56 matches row 0, column 0, so '0' is prepended and '0' appended.
                // There is no middle guard here, so the offset after the sixth digit is returned.
                for (int numSys = 0; numSys <= 1; numSys++) {
                    for (int d = 0; d < 10; d++) {
                        if (lculA == LEFT_PARITY_TABLES[numSys][d]) {
                            result.insert(0, (char) (numSys + 48));
                            result.append((char) (d + 48));
                            return rowOffset4;
                        }
                    }
                }
                throw NotFoundException.INSTANCE;
            case 2:
                int[] counters3 = (int[]) defaultReader;
                counters3[0] = 0;
                counters3[1] = 0;
                counters3[2] = 0;
                counters3[3] = 0;
                int end3 = program.getSize();
                int rowOffset6 = branchLengths[1];
                int x3 = 0;
                // EAN-8 reads four left digits, then the middle guard, then four right digits, all
                // with L patterns and no parity check.
                while (x3 < 4 && rowOffset6 < end3) {
                    int bestMatch4 = OneDReader.decodeDigit(program, counters3, rowOffset6, OneDReader.L_PATTERNS);
                    result.append((char) (bestMatch4 + 48));
                    for (int counter : counters3) {
                        rowOffset6 += counter;
                    }
                    x3++;
                }
                int[] patterns3 = OneDReader.findGuardPattern(program, rowOffset6, true, OneDReader.MIDDLE_PATTERN, new int[5]);
                int rowOffset7 = patterns3[1];
                // fromIndex, still 0 here, counts the right-hand digits.
                while (fromIndex < 4 && rowOffset7 < end3) {
                    int bestMatch5 = OneDReader.decodeDigit(program, counters3, rowOffset7, OneDReader.L_PATTERNS);
                    result.append((char) (bestMatch5 + 48));
                    for (int counter : counters3) {
                        rowOffset7 += counter;
                    }
                    fromIndex++;
                }
                return rowOffset7;
            default:
                // Type 3 hands the middle section to its wrapped EAN-13 reader.
                return ((UpcEanReader) defaultReader).decodeMiddle(program, branchLengths, result);
        }
    }

    static {
        // Rows 0 and 1 hold the mask lists of the two number systems, in digit order.
        int[] numSysZero = {56, 52, 50, 49, 44, 38, 35, 42, 41, 37};
        int[] numSysOne = new int[10];
        numSysOne[0] = 7;
        numSysOne[1] = 11;
        numSysOne[2] = 13;
        numSysOne[3] = 14;
        numSysOne[4] = 19;
        numSysOne[5] = 25;
        numSysOne[6] = 28;
        numSysOne[7] = 21;
        numSysOne[8] = 22;
        numSysOne[9] = 26;
        LEFT_PARITY_TABLES = new int[][]{numSysZero, numSysOne};
    }

    @Override
    public BarcodeFormat getBarcodeFormat() {
        switch (formatType) {
            case 0:
                return BarcodeFormat.EAN_13;
            case 1:
                return BarcodeFormat.UPC_E;
            case 2:
                return BarcodeFormat.EAN_8;
            default:
                return BarcodeFormat.UPC_A;
        }
    }
}
