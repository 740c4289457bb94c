/*
 * Checks seven main digits plus a two-digit add-on joined by a separator code, then hands the
 * add-on digits to the inherited two-digit renderer; the main part reuses UpcEWriter.
 */
package com.a.a.a.e.barcode;

import com.app.label.sdk.encoder.format.DigitStrings;
import com.app.label.sdk.model.BarElement;
import com.app.label.sdk.util.IntArrays;

public class UpcEAdd2Writer extends UpcEWriter {
    private static int dataLength = 7;
    private static int addonLength = 2;
    
    public UpcEAdd2Writer() {
        symbology = 8;
        hasAddon = true;
    }
    
    @Override
    public final int[] validate(int[] ints) {
            // 2752513 separates the main digits from the add-on
            int[] data = IntArrays.normalizeWith(ints, 2752513);
            // The normalized array must be exactly 7 + 1 + 2 = 10 codes with the separator at
            // index 7; otherwise null is returned.
            if (data.length != dataLength + 1 + addonLength || data[dataLength] != 2752513) {
                data = null;
            } else {
                int[] data1 = new int[(dataLength + 1 + addonLength)];
                System.arraycopy(data, 0, data1, 0, data1.length);
                data = data1;
            }
            return data;
    }
    
    @Override
    public BarElement[] encodeAddon(int[] ints, int numberSystem) {
        return renderAddon2(DigitStrings.fromCodes(ints));
    }
}
