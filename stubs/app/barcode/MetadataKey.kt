// Stands in for zxing's ResultMetadataType under the invented name app.barcode.MetadataKey.
package app.barcode

enum class MetadataKey {
    UPC_EAN_EXTENSION,
    ORIENTATION,
    ERROR_CORRECTION_LEVEL,
    BYTE_SEGMENTS,
}
