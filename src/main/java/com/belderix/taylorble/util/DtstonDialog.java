package com.belderix.taylorble.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.belderix.taylorble.R;

public class DtstonDialog extends Dialog {

    public static DtstonDialog dialog;

    /**
     * The back key does not close this dialog.
     */
    public DtstonDialog(Context context) {
        super(context, R.style.Dialog);
        setCancelable(false);
    }

    /**
     * One shared dialog, built from the first context passed; later contexts are ignored until
     * the activity it was built for finishes, when the next call builds it again.
     */
    public static DtstonDialog getDialog(Context context){
        if (dialog != null && dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isFinishing()) {
            dialog = null;
        }
        if(dialog == null){
            synchronized (Dialog.class){
                if(dialog == null){
                    dialog = new DtstonDialog(context);
                    dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                }
            }
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
    }
}
