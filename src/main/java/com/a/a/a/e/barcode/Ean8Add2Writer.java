/*
 * Checks nine main digits plus a two-digit add-on joined by a separator code, then puts ASCII
 * '9','7','7' in front so the result has the layout the inherited Ean8Writer code reads. The
 * add-on digits are drawn by the inherited two-digit add-on renderer.
 */
package com.a.a.a.e.barcode;

import com.app.label.sdk.encoder.format.DigitStrings;
import com.app.label.sdk.model.BarElement;
import com.app.label.sdk.util.IntArrays;

public class Ean8Add2Writer extends Ean8Writer {
    private static int dataLength = 9;
    private static int addonLength = 2;
    
    public Ean8Add2Writer() {
        symbology = 16;
        hasAddon = true;
    }
    
    @Override
    public final int[] validate(int[] ints) {
            // 2752513 separates the main digits from the add-on
            int[] data = IntArrays.normalizeWith(ints, 2752513);
            // The normalized array must be exactly 9 + 1 + 2 = 12 codes with the separator at
            // index 9; any other shape gives null.
            if (data.length != dataLength + 1 + addonLength || data[dataLength] != 2752513) {
                data = null;
            } else {
                int[] data1 = new int[(dataLength + 1 + addonLength)];
                System.arraycopy(data, 0, data1, 0, data1.length);
                data = data1;
            }
            if (data == null) {
                return null;
            }
            // The result is three longer than the checked codes: 12 become 15, with the prefix at
            // 0-2 and the input copied from index 3.
            int[] legalData = new int[(data.length + 3)];
            legalData[0] = 57;
            legalData[1] = 55;
            legalData[2] = 55;
            System.arraycopy(data, 0, legalData, 3, data.length);
            return legalData;
    }
    
    @Override
    public BarElement[] encodeAddon(int[] ints, int numberSystem) {
        return renderAddon2(DigitStrings.fromCodes(ints));
    }
}
