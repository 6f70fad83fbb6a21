/*
 * Process-wide static settings: server URLs derived from baseUrl, the login query pattern, device
 * identifiers and the last server status and message, plus a lazily created singleton that keeps
 * the top-level bouquet list.
 */
package com.obvidor.smart;

import com.obvidor.smart.entity.PageInfo;

import java.util.ArrayList;

public class AppConfig {
    private static AppConfig instance = null;

    public static String baseUrl = "http://tv-portal.example";
    /**
     * MessageFormat pattern filled by LoginTask and SubscriptionCheckTask with the activation
     * code, uid, serial and model, in that order.
     */
    public static String loginParamsFormat = "login={0}&uid={1}&serial={2}&model={3}";

    /**
     * These URLs are computed once when the class loads, so assigning baseUrl later does not
     * change them.
     */
    public static String bouquetsUrl = baseUrl + "/pack.php?";
    public static String bouquetChannelsUrl = baseUrl + "/pack.php?pack_id=";
    public static String channelsUrl = baseUrl + "/channels.php?pack_id=";
    public static String activationUrl = baseUrl + "/act.php?"; // login code & id & model

    public static String updateUrl = baseUrl + "/apk_update.json";

    public static String uid = "";
    public static String activationCode = "";
    public static String selectedChannelTitle = "";
    public static String serial = "";
    public static String model = "";

    public static String status = "";
    public static String message = "";

    public static String unused = "";

    public ArrayList<PageInfo> bouquets;

    private AppConfig() {
        bouquets = new ArrayList<>();
    }

    /**
     * Puts the session values back to their empty start.
     */
    public static void init() {
        // uid, serial and model are left as they are.
        activationCode = "";
        selectedChannelTitle = "";
        status = "";
        message = "";
    }

    public static AppConfig getInstance() {
        if (instance == null)
            instance = new AppConfig();

        return instance;
    }
}
