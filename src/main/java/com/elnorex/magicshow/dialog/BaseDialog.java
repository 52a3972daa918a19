/*
 * Extends Dialog with a LoadingDialog that is created on first showLoading and reused for every
 * later call.
 */
package com.elnorex.magicshow.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * A dialog that can put one loading spinner over itself while a request runs.
 */
public class BaseDialog extends Dialog {
    private LoadingDialog loadingDialog;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Does nothing when the spinner was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
