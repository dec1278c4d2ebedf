/*
 * Decodes one Code 39 barcode from a single pixel row. decodeRow scans runs of bars and spaces
 * into a nine-element window until patternMask recognises the start pattern with blank space
 * before it, then reads one character pattern at a time until the stop pattern. Each pattern's
 * widths become a nine-bit mask of its three widest elements, and the mask's index in
 * CHARACTER_ENCODINGS picks the character from the alphabet string. An optional check character is
 * verified and stripped. Failures are thrown as the shared NotFoundException or a
 * ChecksumException.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.common.BitArray;

public final class Code39Reader extends OneDReader {

    /**
     * Masks in the same order as the alphabet string, so a match at index k decodes to character
     * k; the start/stop mask is absent and is handled separately.
     */
    public static final int[] CHARACTER_ENCODINGS = {52, 289, 97, 352, 49, 304, 112, 37, 292, 100, 265, 73, 328, 25, 280, 88, 13, 268, 76, 28, 259, 67, 322, 19, 274, 82, 7, 262, 70, 22, 385, 193, 448, 145, 400, 208, 133, 388, 196, 168, 162, 138, 42};
    /**
     * Scratch widths reused by every decodeRow call, first as the sliding search window and then
     * for each character.
     */
    public final int[] counters;
    public final StringBuilder decodeRowResult;
    /**
     * When true, the last decoded character must be the mod-43 check character, and it is removed
     * from the result.
     */
    public final boolean usingCheckDigit;

    public Code39Reader(boolean z) {
        this.usingCheckDigit = z;
        this.decodeRowResult = new StringBuilder(20);
        this.counters = new int[9];
    }

    // Bit mask of the three widest elements, or -1 when the widths do not form a valid pattern
    public static int patternMask(int[] iArr) {
        int length = iArr.length;
        int i = 0;
        int i2 = 0;
        // Raises a width threshold step by step: each pass takes the smallest width above the
        // previous threshold and counts the elements wider than it.
        while (true) {
            int i3 = Integer.MAX_VALUE;
            for (int i4 : iArr) {
                if (i4 < i3 && i4 > i2) {
                    i3 = i4;
                }
            }
            int i5 = 0;
            int i6 = 0;
            int i7 = 0;
            for (int i8 = 0; i8 < length; i8++) {
                int i9 = iArr[i8];
                if (i9 > i3) {
                    // The first element maps to the highest bit, so nine widths give bits 8 down
                    // to 0.
                    i6 |= 1 << ((length - 1) - i8);
                    i5++;
                    i7 += i9;
                }
            }
            // Example: widths {1,1,2,1,1,2,1,2,1} leave indices 2, 5 and 8 above threshold 1,
            // giving mask 64+8+1 = 73, and 2*2 = 4 is under the wide total 6.
            if (i5 == 3) {
                while (i < length && i5 > 0) {
                    int i10 = iArr[i];
                    if (i10 > i3) {
                        i5--;
                        // Each wide element must be less than half of the three wide widths'
                        // total.
                        if (i10 << 1 >= i7) {
                            return -1;
                        }
                    }
                    i++;
                }
                return i6;
            } else if (i5 <= 3) {
                return -1;
            } else {
                i2 = i3;
            }
        }
    }

    /**
     * i6 indexes the counter being filled, z is the colour expected next (bars first, from the
     * first set bit), and i5 is where the window starts.
     */
    @Override
    public final Result decodeRow(int i, BitArray bVar, Map map) throws NotFoundException, ChecksumException {
        int[] iArr = this.counters;
        Arrays.fill(iArr, 0);
        StringBuilder sb = this.decodeRowResult;
        sb.setLength(0);
        int i4 = bVar.getSize();
        int nextSet = bVar.getNextSet(0);
        int length = iArr.length;
        int i5 = nextSet;
        boolean z = false;
        int i6 = 0;
        for (; nextSet < i4; nextSet++) {
            if (bVar.get(nextSet) != z) {
                iArr[i6] = iArr[i6] + 1;
            } else {
                // A colour change with a full window tests it for the start pattern, which needs
                // unset pixels from half the pattern width before its start; e.g. start 100 and
                // width 24 checks 88 to 100.
                if (i6 == length - 1) {
                    // 148 is the '*' start/stop pattern
                    if (patternMask(iArr) == 148 && bVar.isRange(Math.max(0, i5 - (nextSet - i5) / 2), i5, false)) {
                        // Start and end of the start pattern, kept for the first result point.
                        int[] iArr2 = {i5, nextSet};
                        // Skips the gap after the start pattern to the first bar of the next
                        // character.
                        int nextSet2 = bVar.getNextSet(iArr2[1]);
                        while (true) {
                            // The counters are then read as the widths of the pattern beginning at
                            // nextSet2.
                            OneDReader.recordPattern(nextSet2, bVar, iArr);
                            int patternMask = patternMask(iArr);
                            if (patternMask < 0) {
                                throw NotFoundException.INSTANCE;
                            }
                            char c;
                            int i7 = 0;
                            while (true) {
                                int[] iArr3 = CHARACTER_ENCODINGS;
                                if (i7 >= iArr3.length) {
                                    // A mask missing from the table is accepted only when it
                                    // equals the start/stop mask, and then decodes as '*'.
                                    if (patternMask == 148) {
                                        c = '*';
                                        break;
                                    } else {
                                        throw NotFoundException.INSTANCE;
                                    }
                                } else if (iArr3[i7] == patternMask) {
                                    c = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(i7);
                                    break;
                                } else {
                                    i7++;
                                }
                            }
                            sb.append(c);
                            // The pattern ends at its start plus the summed widths; getNextSet
                            // then skips the gap between characters.
                            int i8 = nextSet2;
                            for (int i9 : iArr) {
                                i8 += i9;
                            }
                            int nextSet3 = bVar.getNextSet(i8);
                            if (c == '*') {
                                // Drops the stop character, so the text keeps only data and any
                                // check character.
                                sb.setLength(sb.length() - 1);
                                int i10 = 0;
                                for (int i11 : iArr) {
                                    i10 += i11;
                                }
                                // Unless the next bar is at the row end, the white space after the
                                // stop pattern must be at least half the stop pattern's width.
                                if (nextSet3 != i4 && ((nextSet3 - nextSet2) - i10) << 1 < i10) {
                                    throw NotFoundException.INSTANCE;
                                }
                                if (this.usingCheckDigit) {
                                    // Sums the alphabet indices of every character before the
                                    // last; e.g. for "ABL", A=10 and B=11 give 21, and 21 % 43 =
                                    // 21 selects L, so the check passes and "AB" remains.
                                    int length3 = sb.length() - 1;
                                    int i12 = 0;
                                    for (int i13 = 0; i13 < length3; i13++) {
                                        i12 += "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".indexOf(sb.charAt(i13));
                                    }
                                    if (sb.charAt(length3) != "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%".charAt(i12 % 43)) {
                                        throw ChecksumException.getChecksumInstance();
                                    }
                                    sb.setLength(length3);
                                }
                                // A start pattern followed directly by a stop pattern yields empty
                                // text and is reported as not found.
                                if (sb.length() != 0) {
                                    String sb2 = sb.toString();
                                    FloatPoint2[] arr = new FloatPoint2[2];
                                    // Result points are the centre of the start pattern and the
                                    // centre of the stop pattern, both on row i.
                                    arr[0] = new FloatPoint2((iArr2[1] + iArr2[0]) / 2.0f, (float) i);
                                    arr[1] = new FloatPoint2(((float) i10) / 2.0f + ((float) nextSet2), (float) i);
                                    return new Result(sb2, null, arr, BarcodeFormat.CODE_39);
                                }
                                throw NotFoundException.INSTANCE;
                            }
                            nextSet2 = nextSet3;
                        }
                    }
                    // No start pattern here: the window slides by one bar-space pair, i5 moves
                    // past their widths, and seven counts shift left, leaving index 7 for the new
                    // element.
                    i5 += iArr[0] + iArr[1];
                    System.arraycopy(iArr, 2, iArr, 0, length - 2);
                    iArr[length - 2] = 0;
                    iArr[length - 1] = 0;
                    i6--;
                } else {
                    i6++;
                }
                // The pixel that broke the run begins the next element with width 1.
                iArr[i6] = 1;
                z = !z;
            }
        }
        // Reached when the row ends without a decodable start pattern.
        throw NotFoundException.INSTANCE;
    }
}
