// Stand-in for the camera QR/barcode scanner screen com.google.zxing.activity.CaptureActivity
// (a device: no camera here). It shows the "money" extra it was given, takes a typed code, and
// hands it back as the extra "qr_scan_result" with result code 161, as the scanner does.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    public static final int RESULT_CODE_QR_SCAN = 161;
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView money = new TextView(this);
        money.setTag("money");
        money.setText(getIntent().getStringExtra("money"));
        root.addView(money);

        final EditText code = new EditText(this);
        code.setTag("code");
        code.setHint("输入付款码");
        root.addView(code);

        Button ok = new Button(this);
        ok.setTag("ok");
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(INTENT_EXTRA_KEY_QR_SCAN, code.getText().toString());
                setResult(RESULT_CODE_QR_SCAN, data);
                finish();
            }
        });
        root.addView(ok);

        setContentView(root);
    }
}
