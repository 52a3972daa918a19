/*
 * Runs a bottom-anchored registration form with username, password and confirmation fields. After
 * local checks it calls LoginInterface.registerLogin2 and waits for a RegisterLoginEvent on the
 * EventBus. On success it calls the caller's OnRegisterSuccessListener and closes, without a
 * success toast of its own, so any message is left to the listener. The link back to login only
 * closes this dialog.
 */
package com.elnorex.magicshow.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.yfzymaster.net.InterfaceManager.LoginInterface;
import com.yfzymaster.net.event.RegisterLoginEvent;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.util.ScreenUtil;
import com.zero.zerolib.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterLoginDialog extends BaseDialog implements View.OnClickListener {


    private Context context;

    private AppCompatEditText usernameInput;
    private AppCompatEditText passwordInput;
    private AppCompatEditText confirmPasswordInput;



    public RegisterLoginDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme3);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false); // 触摸不关闭
        setContentView(R.layout.dialog_register_login);
        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            params = window.getAttributes();
        }
        if (params != null) {
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.95);
            // Sizing matches the login dialog: 95% of the screen width, and the full height less
            // 50 dp and the status bar.
            params.height = ScreenUtil.getScreenHeight(context) - CommonUtil.dp2px(context, 50f) - ScreenUtil.getStatusBarHeight(context);
            window.setAttributes(params);
        }

        confirmPasswordInput = findViewById(R.id.etName2);

        passwordInput = findViewById(R.id.etName);
        usernameInput = findViewById(R.id.etPhone);

        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvGoLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    /**
     * Fields are checked in order, and the first failure stops with a single toast. Passwords are
     * compared after trimming, so "abc " and "abc" count as equal. The spinner is shown and the
     * request sent only when all four checks pass.
     */
    private void attemptRegister(String username, String password, String confirmPassword) {
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmPassword)) {
            Toast.makeText(context, "确认密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(context, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            LoginInterface.registerLogin2(username, password);

        }
    }


    private OnRegisterSuccessListener registerListener;

    public RegisterLoginDialog setRegisterListener(OnRegisterSuccessListener listener) {
        this.registerListener = listener;
        return this;
    }

    /**
     * 注册登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(RegisterLoginEvent event) {
        // The spinner is dismissed on every reply. On failure, appending "" to the message turns a
        // null message into the text "null" before it reaches the toast.
        dismissLoading();
        if (null!= event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, event.getMsg() + "", Toast.LENGTH_SHORT).show();
            } else {
                if (null!= registerListener) {
                    registerListener.onSuccess();
                }
                dismiss();

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The login link and the close button both just dismiss. This returns the user to whatever
        // was showing beneath, such as a LoginDialog that opened this one.
        if (id == R.id.tvGoLogin || id == R.id.close) {
            dismiss();
        }  else if (id == R.id.tvRegisterAndLogin) {
            String name = usernameInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            String confirmPassword = confirmPasswordInput.getText().toString().trim();
            attemptRegister(name, password, confirmPassword);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops RegisterLoginEvent delivery once the dialog has left the
        // window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 反注册EventBus
        }
    }

    public interface OnRegisterSuccessListener {
        void onSuccess();
    }
}
