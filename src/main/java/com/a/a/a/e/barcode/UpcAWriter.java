/*
 * Builds UPC-A bars and captions from digit codes. validate accepts exactly eleven digits,
 * addChecksum appends a mod-10 check digit, encode calls addChecksum and lays out four captions on
 * the module grid, and render turns twelve digit codes into bar elements between guard patterns.
 * encode takes the eleven validated codes, while render reads indices 0-11 and so needs data that
 * already carries the check digit. Guards, patterns, widths and helpers such as appendPattern come
 * from AbstractLinearWriter.
 */
package com.a.a.a.e.barcode;

import com.app.label.sdk.encoder.BarcodeConfig;
import com.app.label.sdk.encoder.format.DigitStrings;
import com.app.label.sdk.model.BarElement;
import com.app.label.sdk.model.BarSymbol;
import com.app.label.sdk.util.IntArrays;

/** Eleven data digits plus a mod-10 check digit; first and last digits are printed outside the guards. */
public class UpcAWriter extends AbstractLinearWriter {
    private static int dataLength = 11;
    
    public UpcAWriter() {
        symbology = 40;
        barHeightRatio = 0.932653f;
        leftMargin = SIDE_MARGIN;
        rightMargin = SIDE_MARGIN;
        topMargin = VERTICAL_MARGIN;
        bottomMargin = VERTICAL_MARGIN;
        textPosition = 2;
        textOffset = 0;
    }
    
    /**
     * Two edge guards, one center guard and DIGIT_WIDTH modules for each of the twelve digits
     * (eleven data digits plus the check digit); the data argument is not read.
     */
    private int totalModules(int[] data) {
        return (EDGE_GUARD.length + CENTER_GUARD.length) + EDGE_GUARD.length + (dataLength + 1) * DIGIT_WIDTH;
    }
    
    @Override
    public int[] validate(int[] ints) {
        int[] data = null;
        int[] digits = IntArrays.normalize(ints);
        // Only an exact eleven-digit result is accepted; any other length returns null, otherwise
        // a fresh copy is returned.
        if (digits.length == dataLength) {
            data = new int[dataLength];
            System.arraycopy(digits, 0, data, 0, dataLength);
        }
        return data;
    }
    
    @Override
    public BarSymbol[] encode(int[] data, boolean disableCheck) {
        boolean stopEarly = breakLoops;
        // After the check digit is appended this string has twelve characters, e.g. 03600029145
        // becomes 036000291452.
        String digits = DigitStrings.fromCodes(addChecksum(data));
        BarSymbol[] symbols = new BarSymbol[4];
        symbols[0] = new BarSymbol();
        // Digits 1-5 go under the left half; digit 0 gets its own caption in symbols[2], left of
        // the edge guard.
        symbols[0].text = digits.substring(1, 6);
        symbols[0].start = EDGE_GUARD.length;
        symbols[0].end = symbols[0].start + (DIGIT_WIDTH * 6);
        symbols[0].align = 0;
        symbols[0].font = this.textFont;
        symbols[1] = new BarSymbol();
        // Digits 6-10 go under the right half; the check digit at index 11 is captioned separately
        // by symbols[3].
        symbols[1].text = digits.substring(6, 11);
        symbols[1].start = (EDGE_GUARD.length + (DIGIT_WIDTH * 6)) + CENTER_GUARD.length;
        symbols[1].end = symbols[1].start + (DIGIT_WIDTH * 6);
        symbols[1].align = 0;
        symbols[1].font = this.textFont;
        symbols[2] = new BarSymbol();
        symbols[2].text = digits.substring(0, 1);
        symbols[2].start = 0;
        symbols[2].end = EDGE_GUARD.length;
        symbols[2].position = BarSymbol.POSITION_LEFT;
        symbols[2].align = 2;
        symbols[2].font = this.textFont;
        symbols[3] = new BarSymbol();
        symbols[3].text = digits.substring(11, 12);
        // The right caption starts at the end of both halves' digit areas and the center guard,
        // minus one module, and spans one edge guard's width.
        symbols[3].start = ((EDGE_GUARD.length + CENTER_GUARD.length) + (DIGIT_WIDTH * 12)) - 1;
        symbols[3].end = symbols[3].start + EDGE_GUARD.length;
        symbols[3].position = BarSymbol.POSITION_RIGHT;
        symbols[3].align = 2;
        symbols[3].font = this.textFont;
        if (stopEarly) {
            BarcodeConfig.counter++;
        }
        return symbols;
    }
    
    @Override
    public final int[] addChecksum(int[] ints) {
        boolean stopEarly = breakLoops;
        int sum = 0;
        int[] data = ints;
        int index = 0;
        int length = data.length;
        // Weights alternate 3, 1 starting from the rightmost code, and codes outside '0'-'9' add
        // nothing. Example 03600029145: 5*3 + 4 + 1*3 + 9 + 2*3 + 0 + 0 + 0 + 6*3 + 3 + 0 = 58.
        while (index < length) {
            int weight;
            int value = data[(length - 1) - index];
            if (index % 2 == 0) {
                weight = 3;
            } else {
                weight = 1;
            }
            if (value >= 48 && value <= 57) {
                value -= 48;
                sum += value * weight;
            }
            index++;
            if (stopEarly) {
                break;
            }
        }
        // For a sum of 58 this gives (10 - 8) % 10 = 2; the outer % 10 turns a sum that is already
        // a multiple of ten into 0 rather than 10.
        int check = (10 - (sum % 10)) % 10;
        int[] data2 = new int[(data.length + 1)];
        // The check is stored as an ASCII code (check + 48) so the whole array stays in the
        // input's encoding.
        data2[data.length] = check + 48;
        System.arraycopy(data, 0, data2, 0, data.length);
        return data2;
    }
    
    @Override
    public final BarElement[] render(int[] ints) {
        boolean stopEarly = breakLoops;
        int[] data = ints;
        int totalModule = totalModules(data);
        // One BarElement per module. appendPattern writes from a start index and returns the next
        // free index, which chains the left guard, six left-pattern digits, the center guard, six
        // right-pattern digits and the closing guard.
        BarElement[] barElements = new BarElement[totalModule];
        int i = 0;
        while (i < totalModule) {
            barElements[i] = new BarElement();
            i++;
            if (stopEarly) {
                break;
            }
        }
        int leftStart = appendPattern(barElements, 0, EDGE_GUARD, false, true);
        int pos = leftStart;
        for (int index = 0; index < 6; index++) {
            // Entries are ASCII codes, so subtracting 48 gives the pattern index.
            int t = data[index] - 48;
            if (t >= 0 | t <= 9) {
                pos = appendPattern(barElements, pos, LEFT_PATTERNS[t], false, false);
            }
            if (stopEarly) {
                break;
            }
        }
        // The height ratio applies only to the left data span, from just after the left guard to
        // just before the center guard.
        applyHeightRatio(barElements, leftStart, pos, 3, this.barHeightRatio);
        int rightStart = appendPattern(barElements, pos, CENTER_GUARD, false, false);
        int pos2 = rightStart;
        for (int index = 6; index < 12; index++) {
            int t = data[index] - 48;
            if (t >= 0 | t <= 9) {
                pos2 = appendPattern(barElements, pos2, RIGHT_PATTERNS[t], false, true);
            }
            if (stopEarly) {
                break;
            }
        }
        // Same for the right data span, which ends before the closing guard is appended.
        applyHeightRatio(barElements, rightStart, pos2, 3, this.barHeightRatio);
        appendPattern(barElements, pos2, EDGE_GUARD, true, true);
        return barElements;
    }
}
