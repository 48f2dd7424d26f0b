package linear;

import com.google.zxing.EncodeHintType;
import com.google.zxing.oned.EAN13Writer;

import java.util.Map;

import barcode.BarcodeFormat;
import barcode.BarcodeWriter;
import grid.BitMatrix;

/**
 * Writes EAN-13 barcodes through ZXing.
 */
public final class Ean13Writer implements BarcodeWriter {
    public final int kind;

    public Ean13Writer(int kind) {
        this.kind = kind;
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        return new BitMatrix(new EAN13Writer().encode(contents, com.google.zxing.BarcodeFormat.valueOf(format.name()), width, height, (Map<EncodeHintType, ?>) hints));
    }
}
