/*
 * Static helpers over three private SharedPreferences files: login_access_token holds the session
 * token, login_user_info the profile, and splash_launch_info the GPS province, GPS city and guide
 * flag. Each save opens its file, writes the keys and commits synchronously. Each load fills a
 * fresh object, using empty strings or zero for absent keys. Each clear wipes its whole file, and
 * clearing one file leaves the others intact.
 */
package com.zalralio.car.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SessionPrefs {
    /**
     * subLabel is the phone, label the uid and linkUrl the access token. iconUrl is the plain
     * password, which is hashed with the phone before it is stored. A token returned by
     * loadLoginToken already holds the hash, so saving it again would hash the hash. A null
     * password throws NullPointerException in hashPassword.
     */
    public static void saveLoginToken(Context context, LabelItem token) {
        SharedPreferences info = context.getSharedPreferences("login_access_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString("phone", token.subLabel);
        editor.putString("password", hashPassword(token.subLabel, token.iconUrl));
        editor.putString("uid", token.label);
        editor.putString("access_token", token.linkUrl);
        editor.commit();
    }

    /**
     * The saved token keeps the password only as this salted hash, which loadLoginToken returns as
     * iconUrl.
     */
    public static String hashPassword(String phone, String password) {
        try {
            // Uses PBKDF2 with HMAC-SHA1, 10000 iterations and 256-bit output, salted with the
            // preference file name plus the phone, so the same password under another phone hashes
            // differently. getBytes uses the platform default charset.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), ("login_access_token" + phone).getBytes(), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The exception is thrown while the put arguments are evaluated, so nothing is
            // committed and no password is stored.
            throw new IllegalStateException(e);
        }
    }

    public static void saveUserInfo(Context context, UserInfo info) {
        SharedPreferences pref = context.getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("name", info.name);
        editor.putString("phone", info.phone);
        editor.putInt("sex", info.sex);
        editor.putString("city", info.city);
        editor.putString("headerimg", info.headerimg);
        editor.putString("province", info.province);
        editor.putString("person_id", info.person_id);
        editor.putString("score", info.score);
        editor.putString("create_time", info.create_time);
        editor.commit();
    }

    public static void saveGpsProvince(Context context, String province) {
        SharedPreferences info = context.getSharedPreferences("splash_launch_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString("gps_province", province);
        editor.commit();
    }

    public static void setGuideShown(Context context, boolean flag) {
        SharedPreferences info = context.getSharedPreferences("splash_launch_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean("is_guide", flag);
        editor.commit();
    }

    public static boolean isGuideShown(Context context) {
        SharedPreferences info = context.getSharedPreferences("splash_launch_info", Context.MODE_PRIVATE);
        // Returns true when the key was never written.
        boolean isGuide = info.getBoolean("is_guide",true);
        return isGuide;
    }

    public static String getGpsProvince(Context context) {
        SharedPreferences info = context.getSharedPreferences("splash_launch_info", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no province was saved, and the same holds for
        // getGpsCity.
        String province = info.getString("gps_province", "");
        return province;
    }

    public static void saveGpsCity(Context context, String city) {
        SharedPreferences info = context.getSharedPreferences("splash_launch_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = info.edit();
        editor.putString("gps_city", city);
        editor.commit();
    }

    public static String getGpsCity(Context context) {
        SharedPreferences info = context.getSharedPreferences("splash_launch_info", Context.MODE_PRIVATE);
        String city = info.getString("gps_city", "");
        return city;
    }

    public static UserInfo loadUserInfo(Context context) {
        UserInfo info = new UserInfo();
        SharedPreferences sp = context.getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
        info.name = sp.getString("name", "");
        info.phone = sp.getString("phone", "");
        // sex defaults to 0, matching the UserInfo field default.
        info.sex = sp.getInt("sex", 0);
        info.province = sp.getString("province", "");
        info.city = sp.getString("city", "");
        info.headerimg = sp.getString("headerimg", "");
        info.person_id = sp.getString("person_id", "");
        info.score = sp.getString("score", "");
        info.create_time = sp.getString("create_time", "");
        return info;
    }

    public static void clearUserInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_user_info", Context.MODE_PRIVATE);
        // Removes every key in the profile file, not only the keys saveUserInfo writes.
        sp.edit().clear().commit();
    }

    public static LabelItem loadLoginToken(Context context) {
        LabelItem result = new LabelItem();
        SharedPreferences sp = context.getSharedPreferences("login_access_token", Context.MODE_PRIVATE);
        result.subLabel = sp.getString("phone", "");
        result.iconUrl = sp.getString("password", "");
        result.label = sp.getString("uid", "");
        result.linkUrl = sp.getString("access_token", "");
        return result;
    }

    public static void clearLoginToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences("login_access_token", Context.MODE_PRIVATE);
        sp.edit().clear().commit();
    }
}
