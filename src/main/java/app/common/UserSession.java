/*
 * Keeps login state in a lazily created singleton. LoginInfo is held in memory and mirrored in
 * KvStore under "loginInfo"; reads parse the stored JSON back in when memory is empty. Mobile, uid
 * and token all come from that record, and the user counts as logged in when the token is
 * non-empty.
 */
package app.common;

import android.os.Environment;
import android.text.TextUtils;

import app.util.GsonUtils;
import app.util.KvStore;

import com.zennerel.lib_common.bean.LoginInfo;

public class UserSession {

    public static UserSession instance;
    public static final String webCacheDir = Environment.getExternalStorageDirectory().getPath() + "/mayi/webCache/";

    public String token;//授权
    public LoginInfo loginInfo;//已登录的用户,写入缓存

    /**
     * Checks for null outside the lock and again inside it, so threads that race on the first call
     * wait on the class lock.
     */
    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    /**
     * Null is ignored. Writes to the store and replaces the LoginInfo cached in memory.
     */
    public void saveLoginInfo(LoginInfo loginInfo) {
        if (loginInfo != null) {
            this.loginInfo = loginInfo;
            KvStore.getInstance().put("loginInfo", loginInfo);
        }
    }

    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            // This runs only while memory is empty. If nothing is stored, loginInfo stays null and
            // the next call reads the store again.
            String str = KvStore.getInstance().getString("loginInfo");
            if (!TextUtils.isEmpty(str)) {
                loginInfo = GsonUtils.fromJson(str, LoginInfo.class);
            }
        }
        return loginInfo;
    }

    public String getMobile() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.mobile : "";
    }

    public String getToken() {
        LoginInfo loginInfo = getLoginInfo();
        // Falls back to the plain token field when no LoginInfo is available from memory or the
        // store.
        return loginInfo != null ? loginInfo.token : token;
    }

    public String getUid() {
        LoginInfo loginInfo = getLoginInfo();
        return loginInfo != null ? loginInfo.uid : "";
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    public void clearLoginInfo() {
        token = null;
        loginInfo = null;
        // The stored copy is removed as well; otherwise the next getLoginInfo call would reload
        // it.
        KvStore.getInstance().remove("loginInfo");
    }
}
