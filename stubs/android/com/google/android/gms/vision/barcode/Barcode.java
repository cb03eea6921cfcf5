// Stand-in for Google Vision's Barcode: a decoded value and the format flags the code asks for.
package com.google.android.gms.vision.barcode;

public class Barcode {
    public static final int CODE_128 = 1, CODE_93 = 4, QR_CODE = 256;
    /**
     * Only rawValue is set, while Google Vision's Barcode also carries format and displayValue.
     */
    public String rawValue;
}
