// Stands in for zxing-android-embedded's BarcodeView, the scanning CameraPreview (J7.e_2).
package com.journeyapps.barcodescanner;

import android.content.Context;

public class BarcodeView extends J7.e_2 {
    public BarcodeView(Context context) {
        super(context);
    }
}
