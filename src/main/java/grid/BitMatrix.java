package grid;

/**
 * The modules of an encoded barcode, as the ZXing writer drew them.
 */
public final class BitMatrix {
    public final com.google.zxing.common.BitMatrix matrix;

    public BitMatrix(com.google.zxing.common.BitMatrix matrix) {
        this.matrix = matrix;
    }
}
