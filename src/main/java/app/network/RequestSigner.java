/*
 * Builds the parameter map sent with a request. Caller parameters are copied in order, with null
 * or empty values turned into empty strings, followed by appv, apiv, ptf, time and, when the
 * session has one, token. A signature string is built from the signed keys and values, the common
 * values, a token prefix and a fixed seed. It is cut to 100 characters, passed to
 * EncryptUtil.encrypt and stored as ev.
 */
package app.network;

import android.text.TextUtils;

import app.common.UserSession;
import app.util.EncryptUtil;
import app.util.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 签名计算类
 */
public class RequestSigner {
    /**
     * 对参数进行签名计算
     *
     * @param combinationParas 参数
     * @return map
     */
    public static LinkedHashMap<String, String> signParams(LinkedHashMap<String, String> combinationParas) {
        LinkedHashMap<String, String> paras = new LinkedHashMap<>();

        // 通用参数默认值
        long time = System.currentTimeMillis() / 1000;
        String appv = "1";
        String apiv = "1.1.0";
        String ptf = "2";
        String token = "";
        String encrypt = "";
        String token_part = "";
        if (null == combinationParas) {
            combinationParas = new LinkedHashMap<>();
        }
        for (Map.Entry<String, String> entry : combinationParas.entrySet()) {
            // 获取参数名
            String key = entry.getKey();
            Logger.getInstance().error("helloTAG", "参数->key=" + key);
            // 获取参数值
            String value = entry.getValue();
            Logger.getInstance().error("helloTAG", "参数->value=" + value);
            // 要求都不能为空
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
            // 添加到参数表中
            paras.put(key, value);
            Logger.getInstance().error("helloTAG", "key.contains(KEY_P_) if--------------前");
            boolean isC = TextUtils.equals(key, "c");
            boolean isM = TextUtils.equals(key, "m");
            boolean isA = TextUtils.equals(key, "a");
            // 以 p_ 开头及 c、m、a 参数不参与签名
            if (!key.startsWith("p_") && !isC && !isM && !isA) {
                Logger.getInstance().error("helloTAG", "截取前->value=" + value + ",length=" + value.length());
                if (!TextUtils.isEmpty(value) && value.length() > 10) {
                    value = value.substring(0, 10);
                }
                Logger.getInstance().error("helloTAG", "截取后->value=" + value + ",length=" + value.length());
                // Example: key mobile with value 12345678901 appends m1234567890, then key code
                // with value 1234 appends c1234.
                encrypt += key.substring(0, 1) + value;
                Logger.getInstance().error("helloTAG", "截取后->halfEncStr=" + encrypt + ",length=" + encrypt.length());
                Logger.getInstance().error("helloTAG", "key.contains(KEY_P_) if--------------中");
            }
            Logger.getInstance().error("helloTAG", "key.contains(KEY_P_) if--------------后");
        }

        // 将公共参数加入
        paras.put("appv", appv);
        paras.put("apiv", apiv);
        paras.put("ptf", ptf);
        paras.put("time", "" + time);
        // 获取token加入
        token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            paras.put("token", token);
            // Example: a 32-character token contributes "t" followed by its first 10 characters.
            token_part = "t" + (token.length() > 10 ? token.substring(0, 10) : token);
        }
        String seed = "YOUR_SIGN_SECRET";
        // 加密并加入参数表
        String encStr = "APP" + encrypt + "a" + appv + "a" + apiv + "p" + ptf + "t" + time + "" + token_part + "" + ptf + "" + seed;
        if (encStr.length() > 100) {
            encStr = encStr.substring(0, 100);
        }
        encStr = EncryptUtil.encrypt(encStr);
        Logger.getInstance().error("helloTAG", "ev->" + encStr + ",length=" + encStr.length());
        paras.put("ev", encStr);
        return paras;
    }

}
