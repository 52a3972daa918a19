/*
 * Shows a centered dialog where the user enters an order number to restore membership. A non-empty
 * trimmed number is sent through LoginInterface.mergeFeatureFromOrder. The result comes back as a
 * MergeFeatureEvent. On failure mergeFeatureEvent shows the server message; on success it shows a
 * toast, calls the caller's OnMergeSuccessListener and closes the dialog.
 */
package com.elnorex.magicshow.dialog;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.yfzymaster.net.InterfaceManager.LoginInterface;
import com.yfzymaster.net.event.MergeFeatureEvent;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 恢复会员:输单号恢复指定会员
public class MergeFeatureDialog extends BaseDialog implements View.OnClickListener {


    private Context context;
    private AppCompatEditText orderNumberInput;

    public MergeFeatureDialog(@NonNull Context context) {
        super(context, R.style.myDialogTheme3);
        this.context = context;
        initView();
    }

    /**
     * Registers with EventBus once; the result arrives in mergeFeatureEvent and unregistering
     * happens on detach.
     */
    private void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setCanceledOnTouchOutside(false); // 触摸不关闭
        setContentView(R.layout.dialog_merge_feature);
        Window window = getWindow();
        WindowManager.LayoutParams params = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            params = window.getAttributes();
        }
        if (params != null) {
            // Width is 95% of the screen width, truncated to an int: 720 px gives 684 px.
            params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.95);
            window.setAttributes(params);
        }
        orderNumberInput = findViewById(R.id.etName);
        // Text selection on the order field is enabled only above API 25 (Android 7.1). On API 25
        // and below it is switched off explicitly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) { // 兼容性处理
            orderNumberInput.setTextIsSelectable(true);
        } else {
            orderNumberInput.setTextIsSelectable(false);
        }
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }



    private void submitMergeOrder(String orderNumber) {
        if (TextUtils.isEmpty(orderNumber)) {
            // An empty number both marks the field with an error message and shows a toast, and no
            // request is sent.
            orderNumberInput.setError("单号不能为空");
            Toast.makeText(context, "单号不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The spinner stays up until a MergeFeatureEvent arrives and mergeFeatureEvent dismisses
            // it.
            showLoading();
            LoginInterface.mergeFeatureFromOrder(orderNumber);

        }
    }

    /**
     * 恢复会员结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mergeFeatureEvent(MergeFeatureEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so the toasts and dismiss are allowed
        // here whichever thread posted the event.
        dismissLoading();
        if (null!= event) {
            if (!event.isSuccess()) {
                Toast.makeText(context, event.getMsg() + "", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "恢复会员成功", Toast.LENGTH_SHORT).show();
                if (null!= mergeListener) {
                    mergeListener.onSuccess();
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
            String orderNumber = orderNumberInput.getText().toString().trim();
            submitMergeOrder(orderNumber);
        }
    }

    /**
     * The listener is optional. When it is null, a successful restore still shows the toast and
     * closes the dialog.
     */
    private OnMergeSuccessListener mergeListener;

    public MergeFeatureDialog setMergeListener(OnMergeSuccessListener listener) {
        this.mergeListener = listener;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this point, a MergeFeatureEvent posted later no longer reaches this dialog.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this); // 反注册EventBus
        }
    }

    public interface OnMergeSuccessListener {
        void onSuccess();
    }
}
