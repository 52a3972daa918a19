/*
 * Shows a promotion dialog at 80% of the screen width that the user cannot cancel. Either button
 * clears the stored is_new_user flag. The go button leads to PayVipActivity, asking for login
 * first when no user id is cached.
 */
package com.elnorex.magicshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.yfzymaster.net.CacheUtils;
import com.yfzymaster.net.util.SharePreferenceUtils;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.activity.PayVipActivity;
import com.elnorex.magicshow.util.ScreenUtil;

public class NewUserDialog extends Dialog {

    private Context context;

    public NewUserDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme2);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_new_user);
        // With cancelable off, neither the back key nor an outside touch closes the dialog. The
        // close icon and the go button are the only exits, and both record the user as no longer
        // new.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8);
                window.setAttributes(params);
            }
        }
        findViewById(R.id.tvGo).setOnClickListener(v -> {
            handleGoClick(v);
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                /*标记为非新用户*/
                SharePreferenceUtils.put("is_new_user", false);

            }
        });
    }

    private void openPayVipPage() {
        Intent intent = new Intent(context, PayVipActivity.class);
        context.startActivity(intent);
    }

    private void handleGoClick(View v) {
        dismiss();
        /*标记为非新用户*/
        SharePreferenceUtils.put("is_new_user", false);
        // TextUtils.isEmpty treats both null and empty as logged out. In that case the pay page
        // opens only from the login dialog's success callback, so leaving the login dialog without
        // logging in never reaches it.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getUserId())) {
            LoginDialog loginDialog = new LoginDialog(context);
            loginDialog.setLoginListener(() -> {
                openPayVipPage();
            }).show();
        } else {
            Intent intent = new Intent(context, PayVipActivity.class);
            context.startActivity(intent);
        }
    }
}
