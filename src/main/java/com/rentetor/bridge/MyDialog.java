/*
 * One dialog layout is reused for every prompt. Each public show method picks a message, two
 * button texts and two actions; show fills the layout, and bind wires each button to dismiss and
 * then run its action. Because the dialog is not cancelable, back and outside taps leave it open,
 * so the user can only leave through a button. Calling a show method again on the same instance
 * rebinds both buttons.
 */
package com.rentetor.bridge;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The bridge's own prompt: the privacy dialog and the permission and clipboard notices. Either
 * button closes the dialog before its answer goes to the listener.
 */
public class MyDialog extends Dialog {

    /**
     * The privacy answer and a confirmed notice arrive as an int code; a cancelled notice calls
     * cancel with null instead.
     */
    public interface OnValueGetListener {
        void sendValue(int value);

        void cancel(Object value);
    }

    public MyDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_my);
        // Back and outside taps are ignored, so one of the two buttons must be pressed.
        setCancelable(false);
    }

    /** 同意 sends 3, 不同意 sends 2. */
    public void showYinSiDialog(final OnValueGetListener listener) {
        show(R.string.privacy_message, R.string.agree, R.string.disagree, new Runnable() {
            public void run() {
                listener.sendValue(3);
            }
        }, new Runnable() {
            public void run() {
                listener.sendValue(2);
            }
        });
    }

    /** type 1: camera and storage, 0: gallery, 2: clipboard. 确定 sends type, 取消 cancels. */
    public void showCameraDialog(final int type, final OnValueGetListener listener) {
        // Any type other than 1 or 0 shows the clipboard text, and confirm still reports that same
        // type back.
        int message = type == 1 ? R.string.camera_permission_message
                : type == 0 ? R.string.gallery_permission_message : R.string.clipboard_message;
        show(message, R.string.confirm, R.string.cancel, new Runnable() {
            public void run() {
                listener.sendValue(type);
            }
        }, new Runnable() {
            public void run() {
                listener.cancel(null);
            }
        });
    }

    private void show(int message, int confirm, int cancel, final Runnable onConfirm, final Runnable onCancel) {
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        bind(R.id.dialog_confirm, confirm, onConfirm);
        bind(R.id.dialog_cancel, cancel, onCancel);
        show();
    }

    private void bind(int id, int text, final Runnable action) {
        Button button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the action runs, so it is already closed when the
                // listener reacts.
                dismiss();
                action.run();
            }
        });
    }
}
