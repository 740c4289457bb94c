package com.a.a.a.e.barcode;

import com.app.label.sdk.encoder.format.DigitStrings;
import com.app.label.sdk.model.BarSymbol;
import com.app.label.sdk.util.IntArrays;

/** Nine data digits encoded as EAN-13 under the 977 prefix; the text line ends in a mod-11 check character. */
public class Ean8Writer extends AbstractBarcodeWriter {
    private static final String prefixText;
    
    private static int dataLength = 9;
    
    public boolean addonEnabled;
    
    static {
        // the prefix is kept XOR-masked with a five-value key
        char[] chars = "\u0016\u0001Bge".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 95;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 41;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        prefixText = new String(chars).intern();
    }
    
    public Ean8Writer() {
        symbology = 15;
        addonEnabled = true;
    }
    
    // mod-11 check over the seven digits after the prefix, weights 8 down to 2
    private char checkDigit(int[] data) {
        boolean stopEarly = AbstractLinearWriter.breakLoops;
        int sum = 0;
        int i = 3;
        int weight = 8;
        while (i < 3 + 6 + 1) {
            sum += (data[i] - '0') * weight;
            weight--;
            i++;
            if (stopEarly) {
                break;
            }
        }
        int check = (11 - sum % 11) % 11;
        if (check != 10) {
            return (char) (check + 48);
        }
        return 'X';
    }
    
    @Override
    public int[] validate(int[] ints) {
            int[] data = IntArrays.normalize(ints);
            if (data.length != dataLength) {
                return null;
            }
            int[] legalData = new int[(dataLength + 3)];
            legalData[0] = 57;
            legalData[1] = 55;
            legalData[2] = 55;
            System.arraycopy(data, 0, legalData, 3, dataLength);
            return legalData;
    }
    
    @Override
    public BarSymbol[] encode(int[] ints, boolean disableCheck) {
        String data = DigitStrings.fromCodes(addChecksum(ints));
        BarSymbol[] symbols;
        if (addonEnabled) {
            symbols = new BarSymbol[4];
            if (AbstractLinearWriter.breakLoops) {
                symbols = new BarSymbol[3];
            }
        } else {
            symbols = new BarSymbol[3];
        }
        symbols[0] = new BarSymbol();
        symbols[0].text = data.substring(1, 7);
        symbols[0].start = EDGE_GUARD.length;
        symbols[0].end = symbols[0].start + (DIGIT_WIDTH * 6);
        symbols[0].align = 0;
        symbols[0].font = this.textFont;
        symbols[1] = new BarSymbol();
        symbols[1].text = data.substring(7, 13);
        symbols[1].start = (EDGE_GUARD.length + (DIGIT_WIDTH * 6)) + CENTER_GUARD.length;
        symbols[1].end = symbols[1].start + (DIGIT_WIDTH * 6);
        symbols[1].align = 0;
        symbols[1].font = this.textFont;
        symbols[2] = new BarSymbol();
        symbols[2].text = data.substring(0, 1);
        symbols[2].start = 0;
        symbols[2].end = EDGE_GUARD.length;
        symbols[2].position = BarSymbol.POSITION_LEFT;
        symbols[2].align = 2;
        symbols[2].font = this.textFont;
        if (this.addonEnabled) {
            String caption;
            symbols[3] = new BarSymbol();
            caption = new StringBuilder().append(prefixText).append(data.substring(3, 7)).toString() + "-";
            caption = new StringBuilder().append(caption).append(data.substring(7, 10)).toString();
            caption = new StringBuilder().append(caption).append(checkDigit(ints)).toString();
            symbols[3].text = caption;
            symbols[3].position = BarSymbol.POSITION_TOP;
            symbols[3].align = 0;
            symbols[3].font = 0;
            symbols[3].row = 1;
        }
        return symbols;
    }
}
