/*
 * Shows a centered dialog that asks for the account password and sends a deletion request through
 * LoginInterface.deleteUser only after a second confirmation prompt. The reply does not come back
 * from that call. It arrives as a DeleteUserEvent on the EventBus, and the dialog is subscribed
 * from construction until it is detached from its window. On a successful reply the caller's
 * OnDeleteSuccessListener runs before the dialog closes.
 */
package com.elnorex.magicshow.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.yfzymaster.net.InterfaceManager.LoginInterface;
import com.yfzymaster.net.event.DeleteUserEvent;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 注销账号弹窗
public class DeleteAccountDialog extends BaseDialog implements View.OnClickListener {


    private Context context;
    private AppCompatEditText passwordInput;

    public DeleteAccountDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme3);
        this.context = context;
        initView();
    }

    private void initView() {
        // Registration happens in the constructor, so a reply can be delivered as soon as the
        // object exists. The isRegistered check prevents a second register call, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false); // 触摸不关闭
        setContentView(R.layout.dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        if (params != null) {
            // Width is 95% of the screen width, truncated to an int: a 1080 px screen gives 1026
            // px.
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.95);
            window.setAttributes(params);
        }
        passwordInput = findViewById(R.id.etName);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }



    /**
     * An empty trimmed password stops here with a toast and no request. Otherwise nothing is sent
     * until the positive button of the AlertDialog is pressed, so pressing cancel leaves the
     * account untouched.
     */
    private void confirmDelete(String password) {
        if (TextUtils.isEmpty(password)) {
           passwordInput.setError("");
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            new AlertDialog.Builder(context)
                    .setMessage("确定注销该帐号吗？\n注销后将会清空该帐号所有数据")
                    .setTitle("提示")
                    .setPositiveButton("注销", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showLoading();
                            LoginInterface.deleteUser(password);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * 注销结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteUserEvent(DeleteUserEvent event) {
        // The spinner is dismissed before the null check, so it goes away on every delivered
        // event. The subscription is global, so any DeleteUserEvent posted while this dialog is
        // registered lands here.
        dismissLoading();
        if (null!= event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, event.getMsg() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "注销成功", Toast.LENGTH_SHORT).show();
                if (null!= deleteListener) {
                    deleteListener.onSuccess();
                }
                dismiss();

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.tvLogin) {
            String password = passwordInput.getText().toString().trim();
            confirmDelete(password);
        }
    }

    private OnDeleteSuccessListener deleteListener;

    public DeleteAccountDialog setDeleteListener(OnDeleteSuccessListener listener) {
        this.deleteListener = listener;
        return this;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once unregistered, a late DeleteUserEvent no longer calls into this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 反注册EventBus
        }
    }

    public interface OnDeleteSuccessListener {
        void onSuccess();
    }
}
