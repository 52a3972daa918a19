/*
 * Shows a purchase-success notice that the user cannot cancel. Both of its buttons call the
 * caller's OnConfirmListener and then close it.
 */
package com.elnorex.magicshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elnorex.magicshow.R;

// 购买成功提示弹窗
public class VipSuccessDialog  extends Dialog implements View.OnClickListener {

    private TextView vipTextView;
    private TextView cancelTextView;

    /**
     * Only the theme is set here. The layout and click wiring happen in onCreate, so the views
     * exist only after the dialog is first shown.
     */
    public VipSuccessDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme2);
    }

    private OnConfirmListener confirmListener;

    public VipSuccessDialog setConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
        return this;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons take the same path: the listener, if set, runs before dismiss.
        if (id == R.id.vip) {
            if (null!= confirmListener) {
                confirmListener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.tvCancel) {
            if (null!= confirmListener) {
                confirmListener.onConfirm();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_success);
        // The back key and outside touches cannot close the dialog, so the two buttons are the
        // only way out.
        setCancelable(false);
        vipTextView = findViewById(R.id.vip);
        cancelTextView = findViewById(R.id.tvCancel);
        vipTextView.setOnClickListener(this);
        cancelTextView.setOnClickListener(this);
        setCanceledOnTouchOutside(false); // 触摸不关闭
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
