/*
 * A single screen whose only outward effect is one message to the game on confirm. Both buttons
 * end the activity, so the caller gets no activity result and learns the date only from that
 * message.
 */
package com.rentetor.bridge;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * Birthday picker. With type "change" it starts at the "birthday" extra (yyyy-MM-dd); 确定 sends
 * the chosen date to the game as yyyy-MM-dd under BirthdayCallback, 取消 just closes.
 */
public class BirthdayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday);
        final DatePicker picker = findViewById(R.id.birthday_picker);
        if ("change".equals(getIntent().getStringExtra("type"))) {
            // With type change, the birthday extra must be present and split on dashes into at
            // least three integer parts, or this step throws and the screen does not open.
            String[] date = getIntent().getStringExtra("birthday").split("-");
            // DatePicker months run 0 to 11, so 2000-05-06 becomes updateDate(2000, 4, 6).
            picker.updateDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
        }
        findViewById(R.id.birthday_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the month back and zero-pads, so year 2000, month index 4 and day 6 go out
                // as 2000-05-06. Locale.US keeps the digits ASCII.
                SDKManager.javaSendMessageToUnity("BirthdayCallback", String.format(Locale.US, "%04d-%02d-%02d",
                        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
                finish();
            }
        });
        findViewById(R.id.birthday_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
