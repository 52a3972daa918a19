// Stand-in for the sign-in service's client: accounts kept in memory, each result posted
// synchronously on the default EventBus.
package com.yfzymaster.net;

import com.yfzymaster.net.event.DeleteUserEvent;
import com.yfzymaster.net.event.LoginEvent;
import com.yfzymaster.net.event.MergeFeatureEvent;
import com.yfzymaster.net.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class InterfaceManager {

    public static class LoginInterface {

        private static final Map<String, String> PASSWORDS = new HashMap<>();
        private static final Map<String, String> USER_IDS = new HashMap<>();
        private static int nextUserId = 1;
        private static String loggedInName;

        public static void Login(String username, String password) {
            LoginEvent event;
            synchronized (LoginInterface.class) {
                String stored = PASSWORDS.get(username);
                if (stored == null || !stored.equals(password)) {
                    event = new LoginEvent(false, "用户名或密码错误");
                } else {
                    signIn(username);
                    event = new LoginEvent(true, "登录成功");
                }
            }
            EventBus.getDefault().post(event);
        }

        public static void registerLogin2(String username, String password) {
            RegisterLoginEvent event;
            synchronized (LoginInterface.class) {
                if (PASSWORDS.containsKey(username)) {
                    event = new RegisterLoginEvent(false, "用户名已存在");
                } else {
                    PASSWORDS.put(username, password);
                    USER_IDS.put(username, String.valueOf(nextUserId++));
                    signIn(username);
                    event = new RegisterLoginEvent(true, "注册成功");
                }
            }
            EventBus.getDefault().post(event);
        }

        public static void deleteUser(String password) {
            DeleteUserEvent event;
            synchronized (LoginInterface.class) {
                if (loggedInName == null) {
                    event = new DeleteUserEvent(false, "请先登录");
                } else if (!PASSWORDS.get(loggedInName).equals(password)) {
                    event = new DeleteUserEvent(false, "密码错误");
                } else {
                    PASSWORDS.remove(loggedInName);
                    USER_IDS.remove(loggedInName);
                    loggedInName = null;
                    CacheUtils.getLoginData().setUserId("");
                    event = new DeleteUserEvent(true, "注销成功");
                }
            }
            EventBus.getDefault().post(event);
        }

        /** Purchase check: this stand-in has no payment records, so it always answers not paid. */
        public static void mergeFeatureFromOrder(String orderNo) {
            EventBus.getDefault().post(new MergeFeatureEvent(false, "未查询到该单号的支付记录"));
        }

        private static void signIn(String username) {
            loggedInName = username;
            CacheUtils.getLoginData().setUserId(USER_IDS.get(username));
        }
    }
}
