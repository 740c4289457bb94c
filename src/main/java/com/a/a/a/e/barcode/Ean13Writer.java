package com.a.a.a.e.barcode;

import com.app.label.sdk.encoder.BarcodeConfig;
import com.app.label.sdk.encoder.format.DigitStrings;
import com.app.label.sdk.model.BarSymbol;
import com.app.label.sdk.util.IntArrays;

/** EAN-13 limited to the 978/979 prefixes, optionally with a dashed text line. */
public class Ean13Writer extends AbstractBarcodeWriter {
    private static final String prefixText;
    
    private static int dataLength = 12;
    
    public boolean addonEnabled;
    
    static {
        // the prefix is kept XOR-masked with a five-value key
        char[] chars = "N*$\u0003>".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 7;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 102;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 30;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        prefixText = new String(chars).intern();
    }
    
    public Ean13Writer() {
        symbology = 13;
        addonEnabled = true;
    }
    
    @Override
    public int[] validate(int[] ints) {
        int[] data = IntArrays.normalize(ints);
        if (data.length != dataLength) {
            return null;
        }
        if (data[0] != '9' || data[1] != '7' || (data[2] != '8' && data[2] != '9')) {
            return null;
        }
        return data;
    }
    
    @Override
    public BarSymbol[] encode(int[] ints, boolean disableCheck) {
        boolean stopEarly = AbstractLinearWriter.breakLoops;
        String data = DigitStrings.fromCodes(addChecksum(ints));
        BarSymbol[] symbols;
        if (addonEnabled) {
            symbols = new BarSymbol[4];
            if (stopEarly) {
                symbols = new BarSymbol[3];
            }
        } else {
            symbols = new BarSymbol[3];
        }
        symbols[0] = new BarSymbol();
        symbols[0].text = data.substring(1, 7);
        symbols[0].start = EDGE_GUARD.length;
        symbols[0].end = symbols[0].start + DIGIT_WIDTH * 6;
        symbols[0].align = 0;
        symbols[0].font = this.textFont;
        symbols[1] = new BarSymbol();
        symbols[1].text = data.substring(7, 13);
        symbols[1].start = EDGE_GUARD.length + DIGIT_WIDTH * 6 + CENTER_GUARD.length;
        symbols[1].end = symbols[1].start + DIGIT_WIDTH * 6;
        symbols[1].align = 0;
        symbols[1].font = this.textFont;
        symbols[2] = new BarSymbol();
        symbols[2].text = data.substring(0, 1);
        symbols[2].start = 0;
        symbols[2].end = EDGE_GUARD.length;
        symbols[2].position = BarSymbol.POSITION_LEFT;
        symbols[2].align = 2;
        symbols[2].font = this.textFont;
        if (addonEnabled) {
            symbols[3] = new BarSymbol();
            String caption = prefixText + data.substring(0, 3) + "-";
            caption = caption + data.substring(3, 4) + "-";
            caption = caption + data.substring(4, 10) + "-";
            caption = caption + data.substring(10, 12) + "-";
            caption = caption + data.substring(12, 13);
            symbols[3].text = caption;
            symbols[3].position = BarSymbol.POSITION_TOP;
            symbols[3].align = 0;
            symbols[3].font = 0;
            symbols[3].row = 1;
        }
        if (BarcodeConfig.counter != 0) {
            AbstractLinearWriter.breakLoops = !stopEarly;
        }
        return symbols;
    }
}
