package com.rentetor.bridge.photo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rentetor.bridge.R;

/**
 * The game's own exit prompt, opened when the platform has no exit dialog: 确定 ends the game's
 * activities, 取消 closes the prompt.
 */
public class ReConnectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reconnect);
        findViewById(R.id.exit_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.exit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
