package barcode;

/**
 * The barcode formats that the writers know.
 */
public enum BarcodeFormat {
    EAN_13,
    UPC_A
}
