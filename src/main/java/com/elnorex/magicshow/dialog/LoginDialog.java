/*
 * Presents a bottom-anchored login form that requires a non-empty username and password and sends
 * them through LoginInterface.Login. The reply comes back as a LoginEvent on the EventBus. The
 * form can also open RegisterLoginDialog on top of itself, and a successful registration there is
 * treated the same as a login here. Both routes end in onLoginSucceeded, which notifies the
 * caller's OnLoginSuccessListener and then closes this dialog.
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
import com.yfzymaster.net.event.LoginEvent;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.util.ScreenUtil;
import com.zero.zerolib.util.CommonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginDialog extends BaseDialog implements View.OnClickListener {


    private Context context;

    private AppCompatEditText usernameInput;
    private AppCompatEditText passwordInput;



    public LoginDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme3);
        this.context = context;
        initView();
    }

    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This toast appears when the dialog is constructed, not when it is shown.
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
        setCanceledOnTouchOutside(false); // 触摸不关闭
        setContentView(R.layout.dialog_login);
        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            params = window.getAttributes();
        }
        if (params != null) {
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.95);
            // Height is the screen height minus 50 dp and the status bar. For example, a 2400 px
            // screen with 150 px for the 50 dp and a 72 px status bar gives 2178 px.
            params.height = ScreenUtil.getScreenHeight(context) - CommonUtil.dp2px(context, 50f) - ScreenUtil.getStatusBarHeight(context);
            window.setAttributes(params);
        }

        usernameInput = findViewById(R.id.etPhone);

        passwordInput = findViewById(R.id.etName);

        findViewById(R.id.tvRegisterAndLogin).setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }



    /**
     * The login reply and the registration callback share this method, so in both cases the
     * listener runs before dismiss.
     */
    private void onLoginSucceeded() {
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        if (null != loginListener) {
            loginListener.onSuccess();
        }
        dismiss();
    }

    /**
     * The checks run in order and stop at the first empty field, so only one toast shows. The
     * request is sent only when both trimmed values are non-empty.
     */
    private void attemptLogin(String username, String password) {
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            showLoading();
            LoginInterface.Login(username, password);
        }
    }


    private OnLoginSuccessListener loginListener;

    public LoginDialog setLoginListener(OnLoginSuccessListener listener) {
        this.loginListener = listener;
        return this;
    }

    /**
     * 登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // The spinner is dismissed first, so it goes away on every reply, whether it reports
        // success or failure.
        dismissLoading();
        if (null != event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, event.getMsg() + "", Toast.LENGTH_SHORT).show();
            } else {
                onLoginSucceeded();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        }else if (id == R.id.tvRegisterAndLogin) {
            // The registration dialog opens over this one. Its success callback runs
            // onLoginSucceeded here, which also closes this dialog. Its own back link only closes
            // itself and returns the user to this form.
            RegisterLoginDialog registerDialog = new RegisterLoginDialog(context);
            registerDialog.setRegisterListener(() -> {
                onLoginSucceeded();
            }).show();
        } else if (id == R.id.tvLogin) {
            String name = usernameInput.getText().toString().trim();
            String password = passwordInput.getText().toString().trim();
            attemptLogin(name, password);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 反注册EventBus
        }
    }

    public interface OnLoginSuccessListener {
        void onSuccess();
    }
}
