package com.belderix.taylorble.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belderix.taylorble.R;

/**
 * Asks before deleting a food that is set on a probe; confirm calls sure() and closes.
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {
    private OnDeleteListener listener;

    public DeleteDialog(Context context) {
        super(context, R.style.no_title);
        setContentView(R.layout.delete_dialog);
        findViewById(R.id.delete_cancel).setOnClickListener(this);
        findViewById(R.id.delete_sure).setOnClickListener(this);
    }

    public DeleteDialog setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * p is the probe number shown in the message.
     */
    public void setP(int p) {
        ((TextView) findViewById(R.id.delete_msg)).setText(getContext().getString(R.string.delete_msg, p));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_sure && listener != null) {
            listener.sure();
        }
        dismiss();
    }

    public interface OnDeleteListener {
        void sure();
    }
}
