/*
 * Stand-in for zxinglibrary's scanner screen (com.yzq.zxinglibrary.android.CaptureActivity). No
 * camera can be had here, so the code is typed instead: a text box (@android:id/edit) and a button
 * (@android:id/button1). The button answers RESULT_OK with the typed text as the "codedContent"
 * extra and closes the screen; with the box empty nothing has been scanned and it does nothing.
 * Back answers RESULT_CANCELED, as leaving the real scanner does.
 */
package com.yzq.zxinglibrary.android;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.yzq.zxinglibrary.bean.ZxingConfig;

public class CaptureActivity extends AppCompatActivity {

    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView label = new TextView(this);
        label.setText("Type the code to scan");
        root.addView(label);

        codeEdit = new EditText(this);
        codeEdit.setId(android.R.id.edit);
        codeEdit.setSingleLine(true);
        codeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        ZxingConfig config = (ZxingConfig) getIntent().getSerializableExtra("zxingConfig");
        if (config != null && config.getFrameLineColor() != 0) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(pad / 8 + 1, ContextCompat.getColor(this, config.getFrameLineColor()));
            codeEdit.setBackground(frame);
            codeEdit.setPadding(pad / 2, pad / 2, pad / 2, pad / 2);
        }
        root.addView(codeEdit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                Intent result = new Intent();
                result.putExtra("codedContent", code);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }
}
