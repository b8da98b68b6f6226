// Stands in for zxing-android-embedded's BarcodeResult under the invented name app.scanner.ScanResult: the
// camera frame it was read from and the decoded zxing Result.
package app.scanner

import app.barcode.MetadataKey

class ScanResult(@JvmField val frame: Frame, @JvmField val decoded: Decoded) {
    class Image(@JvmField val data: ByteArray, @JvmField val width: Int, @JvmField val height: Int)

    class Frame(@JvmField val image: Image, @JvmField val imageFormat: Int, @JvmField val rotation: Int)

    class Decoded(
        @JvmField val text: String?,
        @JvmField val format: Any,
        @JvmField val rawBytes: ByteArray?,
        @JvmField val metadata: Map<MetadataKey, Any?>?,
    )
}
