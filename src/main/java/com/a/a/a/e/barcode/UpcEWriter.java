/*
 * Builds bars and captions for a seven-digit code with a mod-10 check digit, drawn as two groups
 * of four. validate accepts exactly seven digits, addChecksum appends the check digit, encode
 * calls addChecksum and splits the eight characters into two captions, and render draws eight
 * digit codes between guards. render reads indices 0-7, so it needs data that already carries the
 * check digit.
 */
package com.a.a.a.e.barcode;

import com.app.label.sdk.encoder.format.DigitStrings;
import com.app.label.sdk.model.BarElement;
import com.app.label.sdk.model.BarSymbol;
import com.app.label.sdk.util.IntArrays;

/** Seven data digits plus a mod-10 check digit, drawn as two groups of four. */
public class UpcEWriter extends AbstractLinearWriter {
    private static int dataLength = 7;
    
    public UpcEWriter() {
        symbology = 7;
        barHeightRatio = 0.932653f;
        leftMargin = SIDE_MARGIN;
        rightMargin = SIDE_MARGIN;
        topMargin = VERTICAL_MARGIN;
        bottomMargin = VERTICAL_MARGIN;
        textPosition = 2;
        textOffset = 0;
    }
    
    /**
     * Two edge guards, one center guard and DIGIT_WIDTH modules for each of the eight digits
     * (seven data digits plus the check digit); the data argument is not read.
     */
    private int totalModules(int[] data) {
        return (EDGE_GUARD.length + CENTER_GUARD.length) + EDGE_GUARD.length + (dataLength + 1) * DIGIT_WIDTH;
    }
    
    @Override
    public int[] validate(int[] ints) {
        int[] data = null;
        int[] digits = IntArrays.normalize(ints);
        // Only an exact seven-digit result is accepted; any other length returns null, otherwise a
        // fresh copy is returned.
        if (digits.length == dataLength) {
            data = new int[dataLength];
            System.arraycopy(digits, 0, data, 0, dataLength);
        }
        return data;
    }
    
    @Override
    public BarSymbol[] encode(int[] data, boolean disableCheck) {
        // Example: 0123456 gets check digit 5, so digits is 01234565.
        String digits = DigitStrings.fromCodes(addChecksum(data));
        BarSymbol[] symbols = new BarSymbol[2];
        symbols[0] = new BarSymbol();
        // The first four characters go under the left half, e.g. "0123".
        symbols[0].text = digits.substring(0, 4);
        symbols[0].start = EDGE_GUARD.length;
        symbols[0].end = symbols[0].start + (DIGIT_WIDTH * 4);
        symbols[0].align = 0;
        symbols[0].font = this.textFont;
        symbols[1] = new BarSymbol();
        symbols[1].text = digits.substring(4, 8);
        // The right caption starts after the left guard, four digit widths and the center guard,
        // e.g. "4565".
        symbols[1].start = (EDGE_GUARD.length + (DIGIT_WIDTH * 4)) + CENTER_GUARD.length;
        symbols[1].end = symbols[1].start + (DIGIT_WIDTH * 4);
        symbols[1].align = 0;
        symbols[1].font = this.textFont;
        return symbols;
    }
    
    @Override
    public final int[] addChecksum(int[] ints) {
            boolean stopEarly = breakLoops;
            int sum = 0;
            int index = 0;
            int[] data = ints;
            int length = data.length;
            // Weights alternate 3, 1 from the rightmost code, and non-digit codes add nothing. For
            // 0123456: 6*3 + 5 + 4*3 + 3 + 2*3 + 1 + 0*3 = 45.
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
            // For 45 this gives (10 - 5) % 10 = 5; a multiple of ten gives 0, not 10.
            int check = (10 - (sum % 10)) % 10;
            int[] data2 = new int[(data.length + 1)];
            // The check is stored as an ASCII code so the array keeps the input's encoding.
            data2[data.length] = check + 48;
            System.arraycopy(data, 0, data2, 0, data.length);
            return data2;
    }
    
    @Override
    public final BarElement[] render(int[] ints) {
            boolean stopEarly = breakLoops;
            int[] data = ints;
            int totalModule = totalModules(data);
            // One BarElement per module; appendPattern returns the next free index, chaining the
            // left guard, four left-pattern digits, the center guard, four right-pattern digits
            // and the closing guard.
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
            for (int index = 0; index < 4; index++) {
                // Entries are ASCII codes; subtracting 48 gives the pattern index.
                int t = data[index] - 48;
                if (t >= 0 | t <= 9) {
                    pos = appendPattern(barElements, pos, LEFT_PATTERNS[t], false, false);
                }
                if (stopEarly) {
                    break;
                }
            }
            // The height ratio covers only the left data span, not the guards.
            applyHeightRatio(barElements, leftStart, pos, 3, this.barHeightRatio);
            int rightStart = appendPattern(barElements, pos, CENTER_GUARD, false, false);
            int pos2 = rightStart;
            for (int index = 4; index < 8; index++) {
                int t = data[index] - 48;
                if (t >= 0 | t <= 9) {
                    pos2 = appendPattern(barElements, pos2, RIGHT_PATTERNS[t], false, true);
                }
                if (stopEarly) {
                    break;
                }
            }
            // Same for the right span, which ends before the closing guard.
            applyHeightRatio(barElements, rightStart, pos2, 3, this.barHeightRatio);
            appendPattern(barElements, pos2, EDGE_GUARD, true, true);
            return barElements;
    }
}
