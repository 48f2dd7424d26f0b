package barcode;

import java.util.Map;

import grid.BitMatrix;

/**
 * Encodes contents as a barcode of the given format and size.
 */
public interface BarcodeWriter {
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints);
}
