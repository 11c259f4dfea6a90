// Stand-in for the shop's API server: SMS codes, login tokens and users (in memory).
package server;

import com.google.gson.JsonObject;

import net.gardanex.ErrorMessages;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The SMS text goes to System.out, which stands for the user's phone. A code is good for one
 * login within CODE_TTL.
 */
class Accounts {
    static final long CODE_TTL = 5 * 60 * 1000;

    static class User {
        String uid, mobile, nickname, headerimg;
    }

    private final SecureRandom random = new SecureRandom();
    private final String images;
    private final Map<String, String[]> codes = new HashMap<>(); // mobile -> {code, 发送时间}
    private final Map<String, User> users = new HashMap<>(); // mobile -> user
    private final Map<String, User> tokens = new HashMap<>();

    Accounts(String images) {
        this.images = images;
    }

    Object sendSms(Map<String, String> form) throws ShopServer.ApiError {
        String mobile = ShopServer.value(form, "mobile");
        if (!mobile.matches("\\d{11}")) {
            throw new ShopServer.ApiError(ShopServer.FAILED, "请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[ShopServer] SMS to " + mobile + ": 您的验证码是" + code + "，5分钟内有效");
        return null;
    }

    Object login(Map<String, String> form) throws ShopServer.ApiError {
        String mobile = ShopServer.value(form, "mobile");
        String[] sent = codes.get(mobile);
        if (sent == null) {
            throw new ShopServer.ApiError(ErrorMessages.MESSAGE_CODE_ERROR, null);
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_TTL) {
            codes.remove(mobile);
            throw new ShopServer.ApiError(ErrorMessages.MESSAGE_CODE_OVERDUE, null);
        }
        if (!sent[0].equals(form.get("code"))) {
            throw new ShopServer.ApiError(ErrorMessages.MESSAGE_CODE_ERROR, null);
        }
        codes.remove(mobile);
        // The first login of a mobile creates its user; the map already holds it when the uid is
        // set, so the uid is 10000 plus the new size, e.g. 10001 for the first user.
        User user = users.computeIfAbsent(mobile, k -> new User());
        if (user.uid == null) {
            user.uid = String.valueOf(10000 + users.size());
            user.mobile = mobile;
            user.nickname = "用户" + mobile.substring(7);
            user.headerimg = images + "u" + user.uid + ".png";
        }
        String token = String.format("%032x", new BigInteger(128, random));
        tokens.put(token, user);
        JsonObject info = ShopServer.GSON.toJsonTree(user).getAsJsonObject();
        info.addProperty("token", token);
        return info;
    }

    /**
     * The user of the request's token; 1012 when none was sent or it is unknown.
     */
    User user(Map<String, String> form) throws ShopServer.ApiError {
        User user = tokens.get(ShopServer.value(form, "token"));
        if (user == null) {
            throw new ShopServer.ApiError(ErrorMessages.USER_NOT_LOGIN_ERROR, null);
        }
        return user;
    }

    Object userInfo(User user) {
        JsonObject info = new JsonObject();
        info.add("user", ShopServer.GSON.toJsonTree(user));
        return info;
    }

    Object logout(Map<String, String> form) throws ShopServer.ApiError {
        // user(form) runs first, so a missing or unknown token fails with the not-logged-in error
        // and removes nothing.
        user(form);
        tokens.remove(form.get("token"));
        return null;
    }
}
