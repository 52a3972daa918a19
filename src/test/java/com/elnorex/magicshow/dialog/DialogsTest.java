/*
 * Exercises the app's dialogs by clicking their views and reading the latest toast or dialog that
 * Robolectric records. Static helpers find the top dialog, fill EditTexts and tap a view, idling
 * the main looper so posted work finishes before the toast is read. Another helper sends a full
 * back-key press. Accounts registered through LoginInterface and the is_new_user preference
 * outlive a single dialog, so the tests use a user name made unique per instance. Each test checks
 * the validation messages in order, then the success path, the dismissal and how often the
 * listener ran, counted in hits.
 */
package com.elnorex.magicshow.dialog;

import static org.junit.Assert.*;

import android.app.*;
import android.view.KeyEvent;
import android.widget.EditText;
import com.elnorex.magicshow.R;
import com.elnorex.magicshow.activity.PayVipActivity;
import com.yfzymaster.net.InterfaceManager.LoginInterface;
import com.yfzymaster.net.event.MergeFeatureEvent;
import com.yfzymaster.net.util.SharePreferenceUtils;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A fresh name lets the first registration succeed; registerLogin then reuses it on purpose to
     * get the already-exists message.
     */
    String u = "u" + System.nanoTime();
    int hits;

    static Dialog top() { return ShadowDialog.getLatestDialog(); }
    static String toast() { return ShadowToast.getTextOfLatestToast(); }
    static void put(Dialog d, int id, String s) { ((EditText) d.findViewById(id)).setText(s); }
    /**
     * Returns whatever toast is latest, so callers that ignore the result only want the click and
     * its posted work.
     */
    static String tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return toast();
    }
    /**
     * Idles first so the dialog is fully shown, then sends both down and up, since a Dialog acts
     * on back at key-up; tests use this to prove back is ignored.
     */
    static void back(Dialog d) {
        ShadowLooper.idleMainLooper();
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
    /**
     * The password and order-number fields share the id etName, so this reads the inline error of
     * whichever one the dialog has.
     */
    static Object err(Dialog d) { return ((EditText) d.findViewById(R.id.etName)).getError(); }
    /**
     * With the default of true, a user counts as new until some dialog writes false.
     */
    static boolean isNew() { return SharePreferenceUtils.get("is_new_user", true); }
    void opensVip() {
        assertEquals(PayVipActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The register button opens a RegisterLoginDialog on top, and registering there closes both
     * dialogs. Each LoginDialog's listener runs once, on that registration and on the later
     * correct login, so hits ends at 2.
     */
    @Test public void login() {
        LoginDialog d = new LoginDialog(a).setLoginListener(() -> hits++);
        d.show();
        assertEquals("用户名不能为空", tap(d, R.id.tvLogin));
        put(d, R.id.etPhone, u);
        assertEquals("密码不能为空", tap(d, R.id.tvLogin));
        tap(d, R.id.tvRegisterAndLogin);
        Dialog r = top();
        put(r, R.id.etPhone, u); put(r, R.id.etName, "p"); put(r, R.id.etName2, "p");
        assertEquals("登录成功", tap(r, R.id.tvRegisterAndLogin));
        assertFalse(d.isShowing() || r.isShowing());
        d = new LoginDialog(a).setLoginListener(() -> hits++);
        d.show();
        put(d, R.id.etPhone, u); put(d, R.id.etName, "x");
        assertEquals("用户名或密码错误", tap(d, R.id.tvLogin));
        // A wrong password keeps the login dialog open; top() still returns the closed register
        // dialog, because no new dialog appeared.
        assertTrue(d.isShowing() && !top().isShowing());
        put(d, R.id.etName, "p");
        tap(d, R.id.tvLogin);
        assertFalse(d.isShowing());
        assertEquals(2, hits);
    }

    /**
     * The messages come in a fixed order: name, password, confirmation, then mismatch. The second
     * dialog has no listener and reuses u to reach the duplicate-name message.
     */
    @Test public void registerLogin() {
        RegisterLoginDialog d = new RegisterLoginDialog(a).setRegisterListener(() -> hits++);
        d.show();
        assertEquals("用户名不能为空", tap(d, R.id.tvRegisterAndLogin));
        put(d, R.id.etPhone, u);
        assertEquals("密码不能为空", tap(d, R.id.tvRegisterAndLogin));
        put(d, R.id.etName, "p");
        assertEquals("确认密码不能为空", tap(d, R.id.tvRegisterAndLogin));
        put(d, R.id.etName2, "q");
        assertEquals("两次输入的密码不一致", tap(d, R.id.tvRegisterAndLogin));
        put(d, R.id.etName2, "p");
        tap(d, R.id.tvRegisterAndLogin);
        assertFalse(d.isShowing());
        assertEquals(1, hits);
        d = new RegisterLoginDialog(a);
        d.show();
        put(d, R.id.etPhone, u); put(d, R.id.etName, "p"); put(d, R.id.etName2, "p");
        assertEquals("用户名已存在", tap(d, R.id.tvRegisterAndLogin));
        d.dismiss();
    }

    /**
     * The delete button only raises a confirmation AlertDialog; the result toast appears after its
     * positive button is pressed.
     */
    String confirmDelete(Dialog d) {
        tap(d, R.id.tvLogin);
        return tap(top(), android.R.id.button1); // the AlertDialog's positive button
    }

    @Test public void deleteAccount() {
        // Creates account u with password p, so the dialog has a password to check against.
        LoginInterface.registerLogin2(u, "p");
        DeleteAccountDialog d = new DeleteAccountDialog(a).setDeleteListener(() -> hits++);
        d.show();
        assertEquals("密码不能为空", tap(d, R.id.tvLogin));
        // An empty password also sets an inline error on the field, not only the toast.
        assertNotNull(err(d));
        put(d, R.id.etName, "x");
        assertEquals("密码错误", confirmDelete(d));
        put(d, R.id.etName, "p");
        assertEquals("注销成功", confirmDelete(d));
        assertFalse(d.isShowing());
        assertEquals(1, hits);
    }

    @Test public void restoreMembership() {
        // A lookup that finds nothing keeps the dialog open. A MergeFeatureEvent posted on the
        // default EventBus with success then gives the success toast, a dismissal and one listener
        // call.
        MergeFeatureDialog d = new MergeFeatureDialog(a).setMergeListener(() -> hits++);
        d.show();
        assertEquals("单号不能为空", tap(d, R.id.tvLogin));
        assertNotNull(err(d));
        put(d, R.id.etName, "42");
        assertEquals("未查询到该单号的支付记录", tap(d, R.id.tvLogin));
        EventBus.getDefault().post(new MergeFeatureEvent(true, ""));
        assertEquals("恢复会员成功", toast());
        assertFalse(d.isShowing());
        assertEquals(1, hits);
    }

    /**
     * Closing and going both clear is_new_user. Going while logged out opens a LoginDialog instead
     * of PayVipActivity, and a successful login there leads on to PayVipActivity. Going while
     * logged in opens PayVipActivity at once.
     */
    @Test public void newUser() {
        // With two accounts, deleting the logged-in u leaves u plus 2 to log in with later.
        LoginInterface.registerLogin2(u + "2", "p");
        LoginInterface.registerLogin2(u, "p");
        LoginInterface.deleteUser("p"); // now logged out
        NewUserDialog d = new NewUserDialog(a);
        d.show();
        tap(d, R.id.ivClose);
        assertFalse(d.isShowing() || isNew());
        // Restores the flag so the second dialog again starts from a new user.
        SharePreferenceUtils.put("is_new_user", true);
        d = new NewUserDialog(a);
        d.show();
        tap(d, R.id.tvGo);
        assertFalse(d.isShowing() || isNew());
        Dialog l = top();
        assertNull(Shadows.shadowOf(a).getNextStartedActivity());
        put(l, R.id.etPhone, u + "2"); put(l, R.id.etName, "p");
        tap(l, R.id.tvLogin);
        opensVip();
        d = new NewUserDialog(a);
        d.show();
        tap(d, R.id.tvGo);
        opensVip();
    }

    @Test public void vipSuccess() {
        // Both the vip and the cancel button must close the dialog and call the confirm listener
        // once each, while back leaves it open.
        for (int id : new int[] {R.id.vip, R.id.tvCancel}) {
            VipSuccessDialog d = new VipSuccessDialog(a).setConfirmListener(() -> hits++);
            d.show();
            back(d);
            assertTrue(d.isShowing());
            tap(d, id);
            assertFalse(d.isShowing());
        }
        assertEquals(2, hits);
    }

    @Test public void loading() {
        // The BaseDialog itself is never shown; showLoading puts up a separate LoadingDialog that
        // back cannot close and dismissLoading closes.
        BaseDialog d = new BaseDialog(a, R.style.myDialogTheme3);
        d.showLoading();
        Dialog l = top();
        assertTrue(l instanceof LoadingDialog && l.isShowing());
        back(l);
        assertTrue(l.isShowing());
        d.dismissLoading();
        assertFalse(l.isShowing());
    }
}
