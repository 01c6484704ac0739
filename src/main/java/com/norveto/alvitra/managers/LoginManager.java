/*
 * Keeps one process-wide holder of the signed-in user's session. It sends the login, SMS, profile,
 * password, phone-binding, sign-out and account-removal requests through the shared OkHttpUtils
 * client. On success it writes the token and the user-info JSON to SharedData, sets or clears the
 * "token" common header, sets the role in PermissionManager and prepares an avatar bitmap drawn on
 * its background. init must run once before any request, since it configures the client and
 * restores state from storage. Each public request method takes a LoginListener that gets
 * onSuccess, or onFailed with the server's code or "-999".
 */
package com.norveto.alvitra.managers;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alvitra.skeleton.network.CustomerLoggerInterceptor;
import com.alvitra.skeleton.util.FileUtils;
import com.alvitra.skeleton.util.ImageHandleUtil;
import com.alvitra.skeleton.util.SignUtils;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.cookie.store.PersistentCookieStore;
import com.lzy.okhttputils.model.HttpHeaders;
import com.lzy.okhttputils.request.PostRequest;
import com.norveto.alvitra.Bean.UserInfoBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.app.MyApplication;
import com.norveto.alvitra.util.MyUtil;
import com.norveto.alvitra.util.SharedData;
import com.norveto.alvitra.verfication.network.Configuration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton created lazily by getInstance. Its fields hold the in-memory side of the session,
 * while the SharedData keys "token", "userInfo", "user_avatar_link" and "standby_ips" hold the
 * persisted side that this class reads and writes.
 */
public class LoginManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LoginManager mInstance;
    private Context mContext;
    /**
     * Cached user-info JSON. It is filled lazily from the "userInfo" key by getLoginUserInfo,
     * replaced by saveUserInfo and set to null by deleteUserInfo.
     */
    private String userInfoStr;
    /**
     * Token from the latest successful login reply. It reaches storage only through
     * saveLoginToken, so it can be set while isLogin still returns false.
     */
    private String loginToken;
    /**
     * Observers notified synchronously, in registration order, whenever saveUserInfo or
     * deleteUserInfo changes the stored user info.
     */
    private List<LoginUserInfoChangedListener> userInfoChangedListeners = new ArrayList<>();
    /**
     * Avatar already drawn onto its background. It may still be null right after init, because two
     * of init's branches fill it asynchronously through Glide.
     */
    private Bitmap avatarBitmapWithBg;
    /**
     * Reads MyApplication's application context, so that application object must exist before the
     * first getInstance call; it then sets Configuration's server from the value getServer
     * returns.
     */
    private LoginManager() {
        mContext = MyApplication.getInstance().getApplicationContext();
        Configuration.INSTANCE.setServer(Configuration.INSTANCE.getServer(mContext, "https://api.service.example/server/"));
    }

    /**
     * Double-checked locking: the unsynchronized first check skips the lock once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from
     * building two instances.
     */
    public static LoginManager getInstance() {
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * May return null, or the default avatar, while a download or disk load started by init or a
     * login is still pending.
     */
    public Bitmap getAvatarBitmapWithBg() {
        return avatarBitmapWithBg;
    }

    /**
     * Must run once at startup, before any request in this class, because it configures the
     * OkHttpUtils client every request uses. It sets a logging interceptor, 15000 ms connect, read
     * and write timeouts, persistent cookies and an empty common header set that the steps below
     * fill.
     */
    public void init(Application app) {
        //必须调用初始化
        OkHttpUtils.init(app);
        OkHttpUtils.getInstance()//
            .addInterceptor(new CustomerLoggerInterceptor("OkHttpUtils",true))
            .setConnectTimeout(15000)                                           //全局的连接超时时间
            .setReadTimeOut(15000)                                              //全局的读取超时时间
            .setWriteTimeOut(15000)                                             //全局的写入超时时间
                .setCookieStore(new PersistentCookieStore())                    //cookie持久化存储
                .addCommonHeaders(new HttpHeaders())
        ;

        /*设置公共的请求头*/
        String token = SharedData.readString(mContext, "token");
        // Restores the "token" header from a previous session, so requests sent after a restart
        // carry the token without a new login; with no stored token, no header is added.
        if (!TextUtils.isEmpty(token)) {
            addHttpsHeaders("token", token);
        }

        String packageName = mContext.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            // Any "alvitra.sit" in the package name is sent as "alvitra", for example
            // "com.norveto.alvitra.sit" becomes "com.norveto.alvitra".
            if (packageName.contains("alvitra.sit")) {
                packageName = packageName.replace("alvitra.sit", "alvitra");
            }
            addHttpsHeaders("packageName", packageName);
        }

        //处理Native内部机器IP
        obtainStandbyIpsFromNet();


        // Restores the role saved under "permission_role" and passes it to PermissionManager as
        // stored; nothing in this class writes that key.
        int selfRole = SharedData.readInt(mContext, "permission_role");
        PermissionManager.getInstance().setSelfRole(selfRole);

        // Picks the avatar source. With no stored user or no avatar path, a default icon is drawn
        // with a name; otherwise a saved file is loaded or the remote image is downloaded.
        // getLoginUserInfo is called up to three times here, and it parses the JSON anew on each
        // call.
        if (getLoginUserInfo() == null || TextUtils.isEmpty(getLoginUserInfo().getAvatar())) {
            String displayName = MyUtil.getInstance().getDisplayName(app);
            // Name fallback order: the display name from MyUtil, then the stored real name, then
            // "", so the drawing call below never gets null.
            if (TextUtils.isEmpty(displayName)) {
                if (getLoginUserInfo() != null && !TextUtils.isEmpty(getLoginUserInfo().getRealname())) {
                    displayName = getLoginUserInfo().getRealname();
                }else {
                    displayName = "";
                }
            }
            // Drawn synchronously, so in this branch the avatar is ready when init returns.
            avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(ImageHandleUtil.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.icon_default_avatar))
                    , null, displayName);
        }else {
            String avatarSavedFileName = SharedData.readString(mContext, "user_avatar_link");
            // No saved file name means no avatar file is on record, for example after
            // deleteUserInfo removed it. The avatar is then downloaded from the server-relative
            // path and written to disk by saveAvatarBitmap.
            if (TextUtils.isEmpty(avatarSavedFileName)) {
                saveAvatarBitmap("https://api.service.example"+getLoginUserInfo().getAvatar());
            }else {
                // The saved file already holds the bitmap drawn on its background by
                // saveAvatarBitmap, so it is assigned to avatarBitmapWithBg as is. Glide delivers
                // it later, so the field may still be null just after init returns.
                Glide.with(mContext)
                        .asBitmap()
                        .load(new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/"+avatarSavedFileName))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                avatarBitmapWithBg = resource;
                            }
                        });
            }
        }
    }

    /**
     * Logged in means a non-empty token is persisted in SharedData. The loginToken field alone
     * does not count, so a login that ended without saveLoginToken leaves this false.
     */
    public boolean isLogin(){
        return !TextUtils.isEmpty(SharedData.readString(mContext, "token"));
    }

    /**
     * Reads the persisted token, not the loginToken field, so it does not reflect a new login
     * until saveLoginToken has run.
     */
    public String getLoginToken(){
        return SharedData.readString(mContext, "token");
    }

    /**
     * Returns null when not logged in or when no user JSON is stored. The JSON is cached in
     * userInfoStr after the first read, but a new UserInfoBean is parsed on every call, so changes
     * made to a returned bean are not stored.
     */
    public UserInfoBean getLoginUserInfo(){
        if (isLogin()) {
            // Only an empty cache triggers a read from SharedData; saveUserInfo and deleteUserInfo
            // keep the cache in step with storage.
            if (TextUtils.isEmpty(userInfoStr)) {
                userInfoStr = SharedData.readString(mContext, "userInfo");
            }

            if (!TextUtils.isEmpty(userInfoStr)) {
                return new Gson().fromJson(userInfoStr, UserInfoBean.class);
            }
        }
        return null;
    }

    /**
     * Ignores null, and ignores listeners already registered (by equals), so adding the same
     * listener twice still notifies it only once per change.
     */
    public void addLoginUserInfoChangedListener(LoginUserInfoChangedListener listener) {
        if (listener!= null && !userInfoChangedListeners.contains(listener)) {
            userInfoChangedListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeLoginUserInfoChangedListener(LoginUserInfoChangedListener listener) {
        if (listener!= null ) {
            userInfoChangedListeners.remove(listener);
        }
    }

    /**
     * 发送登陆验证码
     *
     * @param phone  手机号
     * @param token  token
     * @param helper 验证码平台验证返回的标识
     * @param listener
     */
    public void sendLoginMsg(String phone, String token, String helper, LoginListener listener){
        // Uses the JSON-body variant, unlike sendChangePhoneMsg, which sends form parameters.
        doSendMsgNew("https://api.service.example/server/v1/mobile/user/sendMsgNew", phone, token, helper, listener);
    }

    /**
     *
     * @param phone 需要绑定的新手机号
     * @param listener
     */
    public void sendChangePhoneMsg(String phone, LoginListener listener) {
        // With token and helper null, doSendMsg sends only the phone parameter.
        doSendMsg("https://api.service.example/server/v1/mobile/users/sms", phone, null, null, listener);
    }

    /**
     * Posts phone, token and authenticate as a JSON body. org.json's put removes a key whose value
     * is null, so a null token or helper is left out of the body rather than sent as null.
     */
    private void doSendMsgNew(String url, String phone, String token, String helper, LoginListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("token", token);
            jsonObject.put("authenticate", helper);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Result mapping shared by the other request methods: a reply whose "code" reads "0" calls
        // onSuccess, and any other code is passed to onFailed. A body that is not a JSON object,
        // or a transport error, gives onFailed("-999").
        OkHttpUtils.post(url)
            .postJson(jsonObject.toString())
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // optString turns a numeric 0 into "0", so both {"code":0} and
                        // {"code":"0"} count as success. A reply with no code gives "" and
                        // therefore onFailed("").
                        String code = object.optString("code");
                        if ("0".equals(code)) {
                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }else {
                            if (listener != null) {
                                listener.onFailed(code);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFailed("-999");
                        }
                    }
                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    // The base handler runs first, then "-999" is reported, the same code as an
                    // unparsable reply, so the two cases share one code.
                    super.onError(isFromCache, call, response, e);
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }
        });
    }


    /**
     * Form-encoded variant. phone is always sent, while token and authenticate are added only when
     * non-empty, so null and "" are both omitted.
     */
    private void doSendMsg(String url, String phone, String token, String helper, LoginListener listener) {
        PostRequest request = OkHttpUtils.post(url)
                .params("phone", phone);
        if (!TextUtils.isEmpty(token)) {
            request.params("token", token);
        }
        if (!TextUtils.isEmpty(helper)) {
            request.params("authenticate", helper);
        }
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        });
    }

    /**
     * 退出登陆
     *
     * @param listener
     */
    public void logoutSystem(LoginListener listener) {
        doLogoutSystem(listener);
    }

    private void doLogoutSystem(LoginListener listener) {
        // Sign-out request. Local session data is cleared only after the server answers with code
        // "0", so a failed sign-out leaves the stored token and header in place.
        OkHttpUtils.get("https://api.service.example/server/v1/mobile/user/signOut")
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject object = new JSONObject(s);
                        String code = object.optString("code");
                        if ("0".equals(code)) {
                            /*删除登陆数据*/
                            deleteLoginInfo();
                            // Role -1 is set once the login data is gone. The same three steps
                            // (clear data, reset role, drop the header) also run in
                            // unregisterAccount and loginInfoInvalid.
                            PermissionManager.getInstance().setSelfRole(-1);
                            /*删除请求头*/
                            removeHttpsHeaders("token");

                            if (listener != null) {
                                listener.onSuccess();
                            }
                        }else {
                            if (listener != null) {
                                listener.onFailed(code);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFailed("-999");
                        }
                    }

                }

                @Override
                public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                    super.onError(isFromCache, call, response, e);
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }
            });
    }

    /**
     * 登录系统（手机号密码）
     *
     * @param account  手机号
     * @param password 密码
     * @param listener
     */
    public void loginSystemWithPhonePassword(String account, String password, LoginListener listener) {
        // Type "1" makes doLoginSystem send the password under "passwork", with the number under
        // "phone".
        doLoginSystem("phone", account, password, "1", listener);
    }

    /**
     * 登录系统（邮箱密码）
     *
     * @param account  邮箱
     * @param password 密码
     * @param listener
     */
    public void loginSystemWithEmailPassword(String account, String password, LoginListener listener) {
        // Same as the phone variant, except that the account is sent under "email".
        doLoginSystem("email", account, password, "1", listener);
    }

    /**
     * 登录系统（验证码）
     *
     * @param phone    手机号
     * @param loginMsg 验证码
     * @param listener
     */
    public void loginSystemWithPhoneCode(String phone, String loginMsg, LoginListener listener) {
        // Type "2" makes doLoginSystem send the SMS code under "code" instead of a password.
        doLoginSystem("phone", phone, loginMsg, "2", listener);
    }

    /**
     * 登录系统
     *
     * @param accountKey 账号类型参数名（phone ｜ email）
     * @param account    账号(手机号或者邮箱)
     * @param secret     密码 ｜ 验证码
     * @param loginType  1：账号+密码 登录
     *                   2：手机号+验证码 登录
     * @param listener
     */
    private void doLoginSystem(String accountKey, String account, String secret, String loginType, LoginListener listener) {
        // Login runs in two requests: the login reply supplies the token and role data, then the
        // user info is fetched with that token in the header. The token is persisted only when the
        // fetched user has a non-empty real name. Otherwise the caller still gets onSuccess while
        // isLogin stays false, and the token is saved later by saveLoginToken or by a successful
        // doUpdateLoginUserInfo.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    final JSONObject dataJsonObject = object.optJSONObject("data");
                    // Both a "0" code and a "data" object are required; a "0" reply without data
                    // goes to the else branch and gives onFailed("0").
                    if ("0".equals(code) && dataJsonObject != null) {
                        // Kept only in memory at this point; optString yields "" when the data has
                        // no token.
                        loginToken = dataJsonObject.optString("token");
                        /*添加请求头*/
                        addHttpsHeaders("token", loginToken);

                        // The header was set just before this call, so the user-info request is
                        // sent with the new token among the common headers.
                        requestLoginUserInfo(new LoginListener() {
                            @Override
                            public void onSuccess() {
                                // The role comes from the login reply's data, not from the user
                                // info. It is set before the real-name check, so it is applied
                                // even when the token is not persisted.
                                parseUserRoleInfo(dataJsonObject);

                                UserInfoBean userInfoBean;
                                // userInfoStr holds what the fetch saved if its reply had data. An
                                // empty cache, or a bean without a real name, ends the flow here
                                // with onSuccess, skipping token storage and the avatar.
                                if (!TextUtils.isEmpty(userInfoStr)) {
                                    userInfoBean = new Gson().fromJson(userInfoStr, UserInfoBean.class);
                                    if (userInfoBean == null || TextUtils.isEmpty(userInfoBean.getRealname())) {
                                        if (listener != null) {
                                            listener.onSuccess();
                                        }
                                        return;
                                    }
                                }else {
                                    if (listener != null) {
                                        listener.onSuccess();
                                    }
                                    return;
                                }

                                /*保存登陆身份信息*/
                                saveLoginToken(loginToken);

                                /*头像下载*/
                                String fullAvatarUrl = "https://api.service.example" + userInfoBean.getAvatar();
                                // A non-empty avatar path is joined to the server host and
                                // downloaded; otherwise the default icon is drawn with the real
                                // name. Either way the token is already persisted by now, so
                                // getLoginUserInfo inside saveAvatarBitmap finds the user.
                                if (!TextUtils.isEmpty(userInfoBean.getAvatar())) {
                                    saveAvatarBitmap(fullAvatarUrl);
                                }else {
                                    avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(ImageHandleUtil.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.icon_default_avatar))
                                            , null, userInfoBean.getRealname());
                                }

                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }

                            @Override
                            public void onFailed(String code) {
                                // When the user-info fetch fails, the new token header is taken
                                // off again, while the loginToken field keeps its value.
                                removeHttpsHeaders("token");
                                if (listener != null) {
                                    listener.onFailed(code);
                                }
                            }
                        });
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };
        // The account type names the parameter. For example, accountKey "phone" with account
        // "12345" sends phone=12345.
        PostRequest request = OkHttpUtils.post("https://api.service.example/server/v1/mobile/user/login")
                .params(accountKey, account);
        // A loginType other than "1" or "2" sends no secret at all; "type" is sent in every case.
        if ("1".equals(loginType)) {
            request.params("passwork", secret);
        }else if ("2".equals(loginType)) {
            request.params("code", secret);
        }
        request.params("type", loginType)
                .execute(callback);
    }

    /**
     * 检查短信验证码
     *
     * @param phone    手机
     * @param loginMsg 验证码
     */
    public void checkLoginMsgCode(String phone, String loginMsg, LoginListener listener) {
        // Checks a code without logging in: nothing is stored and no header changes, and only the
        // listener hears the result.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };
        OkHttpUtils.post("https://api.service.example/server/v1/mobile/user/checkCode")
                .params("phone", phone)
                .params("code", loginMsg)
                .execute(callback);
    }

    /**
     * 忘记密码重置
     *
     * @param phone    手机号
     * @param loginMsg 手机验证码
     * @param password 需要重置的密码
     * @param listener
     */
    public void forgetToResetPassword(String phone, String loginMsg, String password, LoginListener listener) {
        // Resets the password with a JSON PUT. On success only the listener is told; no session
        // state changes.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };

        JSONObject object = new JSONObject();
        try {
            object.put("phone", phone);
            object.put("code", loginMsg);
            object.put("passwork", password);
            OkHttpUtils.put("https://api.service.example/server/v1/mobile/user/forgetPasswork")
                    .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString()))
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询用户信息
     *
     * @param listener
     */
    public void requestLoginUserInfo(LoginListener listener) {
        // Central refresh of the cached user. The "data" object of a "0" reply is saved, and
        // change listeners are notified, before the caller's onSuccess. Several update methods
        // chain into this, so their callers' final result is this fetch's result.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // A "0" reply without data still counts as success and leaves the stored
                        // user info unchanged.
                        if (dataObject != null) {
                            saveUserInfo(dataObject.toString());

                        }

                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };
        OkHttpUtils.get("https://api.service.example/server/v1/mobile/users/info")
                .execute(callback);
    }

    /**
     * 更新用户真实姓名信息
     *
     * @param realName 用户真实姓名
     * @param listener
     */
    public void updateLoginUserRealName(String realName, LoginListener listener) {
        // Only realName is sent; the null fields and gender -1 are left out of the body by
        // doUpdateLoginUserInfo.
        doUpdateLoginUserInfo(null, realName, null, -1, listener);
    }

    /**
     * 更新用户头像
     *
     * @param avatar 用户头像图片地址(相对地址)
     * @param listener
     */
    public void updateLoginUserAvatar(String avatar, LoginListener listener) {
        // The path is relative; init and the login flow join it to the server host before
        // downloading it.
        doUpdateLoginUserInfo(null, null, avatar, -1, listener);
    }

    /**
     * 更新用户基本信息
     *
     * @param userNickName 用户昵称
     * @param realName     用户真实姓名
     * @param avatar       用户头像图片地址
     * @param userGender   用户性别，大于0时才提交
     * @param listener
     */
    private void doUpdateLoginUserInfo(String userNickName, String realName, String avatar, int userGender, LoginListener listener) {
        // Partial update: each text field is put in the JSON body only when non-empty, and gender
        // only when above 0. The PUT therefore carries just the fields being changed, for example
        // {"realName":"X"} from updateLoginUserRealName.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        // The token currently in memory, when set, is persisted, and the caller's
                        // result then comes from the user info refetch, not from this update reply.
                        if (!TextUtils.isEmpty(loginToken)) {
                            // This is where a login that skipped token storage because the user
                            // had no real name gets its token persisted, once this update
                            // succeeds.
                            saveLoginToken();
                        }
                        //重新获取登陆用户信息
                        requestLoginUserInfo(listener);
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(userNickName)) {
                object.put("nickname", userNickName);
            }

            if (!TextUtils.isEmpty(realName)) {
                object.put("realName", realName);
            }

            if (!TextUtils.isEmpty(avatar)) {
                object.put("avatar", avatar);
            }

            // Zero and negative values are skipped, so callers pass -1 to omit gender from the
            // body.
            if (userGender > 0) {
                object.put("gender", userGender);
            }
            OkHttpUtils.put("https://api.service.example/server/v1/mobile/users/info")
                      .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString()))
                      .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新登录用户的登录密码
     *
     * @param oldPWD   原密码
     * @param newPWD   新密码
     * @param listener
     */
    public void updateLoginUserPassword(String oldPWD, String newPWD, LoginListener listener) {
        // On success the user info is fetched again, and that fetch decides the listener's result;
        // the token and header are not changed here.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("code");
                    if ("0".equals(code)) {
                        //重新获取登陆用户信息
                        requestLoginUserInfo(listener);
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };

        // Each password is sent only when non-empty: the new one as "passwork" and the old one as
        // "orgPasswork". With both empty, the body is {}.
        JSONObject object = new JSONObject();
        try {
            if (!TextUtils.isEmpty(newPWD)) {
                object.put("passwork", newPWD);
            }

            if (!TextUtils.isEmpty(oldPWD)) {
                object.put("orgPasswork", oldPWD);
            }

            OkHttpUtils.put("https://api.service.example/server/v1/mobile/users/passwork")
                    .requestBody(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString()))
                    .execute(callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录用户绑定新的手机号
     *
     * @param newPhone         新的手机号
     * @param newPhoneLoginMsg 新的手机验证码
     * @param listener
     */
    public void bindNewPhoneForLoginUser(String newPhone, String newPhoneLoginMsg, LoginListener listener) {
        // Binds the new phone with its SMS code. A "0" reply chains into requestLoginUserInfo, so
        // the cached user info is refreshed before the listener's result.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        requestLoginUserInfo(listener);
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };
        OkHttpUtils.post("https://api.service.example/server/v1/mobile/users/phoneBind")
                .params("phone", newPhone)
                .params("code", newPhoneLoginMsg)
                .execute(callback);
    }

    /**
     * 注销用户
     *
     * @param listener
     */
    public void unregisterAccount(LoginListener listener) {
        // Account removal: on code "0" the same local cleanup as sign-out runs, and any other
        // result leaves the session as it was.
        StringCallback callback = new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject object = new JSONObject(s);
                    String code = object.optString("code");
                    if ("0".equals(code)) {
                        /*删除登陆数据*/
                        deleteLoginInfo();
                        PermissionManager.getInstance().setSelfRole(-1);
                        /*删除请求头*/
                        removeHttpsHeaders("token");
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }else {
                        if (listener != null) {
                            listener.onFailed(code);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFailed("-999");
                    }
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                if (listener != null) {
                    listener.onFailed("-999");
                }
            }
        };
        OkHttpUtils.post("https://api.service.example/server/v1/mobile/users/logout")
                .execute(callback);
    }

    /**
     * 从网络获取内部机器IPS
     */
    private void obtainStandbyIpsFromNet(){
        // Fire-and-forget fetch of the "ip" field of each entry in "data". A HashSet drops
        // duplicates, and storage is written only when at least one ip was collected. Failures are
        // silent and keep whatever set was stored before.
        OkHttpUtils.get("https://api.service.example/server/v1/mobile/nodeConfig/list")
            .execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0".equals(code)) {
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                Set<String> ips = new HashSet<>();
                                for (int index = 0; index < dataArray.length(); index++) {
                                    JSONObject dataObj = dataArray.optJSONObject(index);
                                    ips.add(dataObj.optString("ip"));
                                }

                                if (!ips.isEmpty()) {
                                    SharedData.addStringSet(mContext, "standby_ips", ips);
                                }

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
    }

    /**
     * Falls back to the built-in list when nothing has been stored. Arrays.asList returns a
     * fixed-size list, so in that case callers cannot add or remove entries. The stored case
     * returns a new ArrayList whose order follows the HashSet and is unspecified.
     */
    public List<String> getStandbyIps() {
        Set<String> stringSet = SharedData.readStringSet(mContext, "standby_ips");
        if (stringSet == null || stringSet.isEmpty()) {
            String[] defaultNativeIps = "203.0.113.1/203.0.113.2/203.0.113.3".split("/");
            return Arrays.asList(defaultNativeIps);
        }else {
            List<String> ipList = new ArrayList<>(stringSet);
            return ipList;
        }
    }

    /**
     * 最新的登陆信息无效
     */
    public void loginInfoInvalid() {
        // Clears the session without any request, with the same three steps as a successful
        // sign-out.
        deleteLoginInfo();
        removeHttpsHeaders("token");
        PermissionManager.getInstance().setSelfRole(-1);
    }

    /**
     * isRegister "yes" in any letter case (for example "YES") gives role 0. Any other value,
     * including a missing key, gives role 1. A null object leaves the role unchanged.
     */
    private void parseUserRoleInfo(JSONObject dataJsonObject) {
        if (dataJsonObject != null) {
            boolean isRegister = "yes".equalsIgnoreCase(dataJsonObject.optString("isRegister"));
            /*保存角色*/
            PermissionManager.getInstance().setSelfRole(isRegister ? 0 : 1);
        }
    }


    /**
     * Callback taken by every public request method; onFailed receives the server's code string,
     * or "-999" for an unparsable reply or a network error.
     */
    public interface LoginListener {
        void onSuccess();
        void onFailed(String code);
    }

    /**
     * Fired after the stored user info is saved or deleted; listeners then read the new state
     * through getLoginUserInfo.
     */
    public interface LoginUserInfoChangedListener {
        void onLoginUserInfoChanged();
    }

    /**
     * Storage is written before the cache, and the cache before listeners run, so a listener
     * reading getLoginUserInfo sees the new data, provided a token is already persisted. During a
     * fresh login the token is saved afterwards, so listeners called from here then get null.
     */
    private void saveUserInfo(String userInfoData){
        SharedData.addString(mContext, "userInfo", userInfoData);
        userInfoStr = userInfoData;
        for (LoginUserInfoChangedListener infoChangedListener : userInfoChangedListeners){
            infoChangedListener.onLoginUserInfoChanged();
        }

    }

    /**
     * Downloads the avatar with Glide and draws it onto its background with the user's real name.
     * The result is written as a JPEG named after the SignUtils.MD5 value of the URL, in the app's
     * external pictures folder. A logged-in user is needed, since getLoginUserInfo is read when
     * the image arrives.
     */
    private void saveAvatarBitmap(String avatarUrl) {
        if (SignUtils.MD5(avatarUrl).equals(SharedData.readString(mContext, "user_avatar_link"))) {
            Log.i("LoginManager", "url未发生变化，不需要重新下载！！！！");
            return;
        }

        Glide.with(mContext)
                .asBitmap()
                .load(avatarUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        FileOutputStream out = null;
                        Log.i("LoginManager", "saveAvatarBitmap！！！！");
                        File fileDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                        // Naming the file after the URL gives each avatar URL its own file, so a
                        // changed avatar path produces a new file name.
                        String savedFileName = SignUtils.MD5(avatarUrl) + ".jpg";
                        File file = new File(fileDir, savedFileName);
                        try {
                            out = new FileOutputStream(file);
                            // The version drawn on its background, not the raw download, is both
                            // kept in memory and written to disk, which is why init can load the
                            // saved file straight into avatarBitmapWithBg.
                            avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(resource, null, getLoginUserInfo().getRealname());
                            //压缩图片，第一个参数表示图片格式，第二个参数表示图片压缩质量，第三个参数表示压缩后图片保存的位置
                            avatarBitmapWithBg.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.flush();
                            // The name is stored only after compress and flush succeed. If writing
                            // throws, nothing is stored, so the next init finds no name and
                            // downloads again.
                            SharedData.addString(mContext,"user_avatar_link", savedFileName);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }finally {
                            // Closed in finally, so the stream is released whether or not writing
                            // failed.
                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i("LoginManager", "saveAvatarBitmap,  finish！！！！");
                        }

                    }
                });
    }

    /**
     * 删除用户登陆其他信息
     */
    private void deleteUserInfo(){
        // Removes the stored user JSON, the saved avatar file and its name. The cache is cleared
        // before listeners are notified, so they see no user.
        SharedData.delValue(mContext, "userInfo");

        //删除头像
        String savedFileName = SharedData.readString(mContext, "user_avatar_link");
        if (!TextUtils.isEmpty(savedFileName)) {
            // The path is rebuilt from the stored name the same way saveAvatarBitmap and init
            // build it.
            FileUtils.deleteFile(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + savedFileName);
            SharedData.delValue(mContext, "user_avatar_link");
        }

        userInfoStr = null;
        for (LoginUserInfoChangedListener infoChangedListener : userInfoChangedListeners){
            infoChangedListener.onLoginUserInfoChanged();
        }
    }

    /**
     * Lets a caller persist the in-memory token after a login that ended before storage, for
     * example for a user without a real name.
     */
    public void saveLoginToken() {
        saveLoginToken(loginToken);
    }

    private void saveLoginToken(String loginToken) {
        SharedData.addString(mContext, "token", loginToken);
    }

    private void deleteLoginToken() {
        SharedData.delValue(mContext, "token");
    }

    /**
     * The token goes first, so that when deleteUserInfo notifies listeners, isLogin is already
     * false and getLoginUserInfo returns null. Afterwards the avatar is reset to the default icon
     * with an empty name, so it no longer holds the previous user's image.
     */
    private void deleteLoginInfo(){
        /*先删除token*/
        deleteLoginToken();
        /*删除用户基础信息*/
        deleteUserInfo();

        avatarBitmapWithBg = ImageHandleUtil.getAvatarBitmapWithBg(ImageHandleUtil.drawableToBitmap(mContext.getResources().getDrawable(R.drawable.icon_default_avatar))
                , null, "");
    }

    /**
     * Reads the client's current common headers, or starts a new set if there are none, puts the
     * key and hands the set back to the client.
     */
    private void addHttpsHeaders(String key, String value) {
        HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();
        if (headers == null) {
            headers = new HttpHeaders();
        }

        headers.put(key, value);
        OkHttpUtils.getInstance().addCommonHeaders(headers);
    }

    /**
     * Does nothing when the client has no common headers; otherwise it drops the key and hands the
     * set back.
     */
    private void removeHttpsHeaders(String key) {
        HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();
        if (headers != null) {
            headers.remove(key);
            OkHttpUtils.getInstance().addCommonHeaders(headers);
        }

    }
}
