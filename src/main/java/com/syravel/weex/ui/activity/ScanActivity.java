package com.syravel.weex.ui.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The capture screen that the shop home hands to zxing's IntentIntegrator.
 */
public class ScanActivity extends CaptureActivity {
}
