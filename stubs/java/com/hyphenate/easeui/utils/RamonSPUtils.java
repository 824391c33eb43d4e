// Stand-in for the app's modified EaseUI: chat partners' nick and avatar by conversation id, and two display switches from the server, kept in the IM preferences (PreferenceUtils.init).
package com.hyphenate.easeui.utils;

public class RamonSPUtils {
    private static final RamonSPUtils instance = new RamonSPUtils();

    public static RamonSPUtils getInstance() {
        return instance;
    }

    public void saveNickByCId(String cid, String nick) {
        put("nick_" + cid, nick);
    }

    public String getNickByCId(String cid) {
        return PreferenceUtils.preferences.getString("nick_" + cid, "");
    }

    public void saveHeadByCId(String cid, String head) {
        put("head_" + cid, head);
    }

    public String getHeadByCId(String cid) {
        return PreferenceUtils.preferences.getString("head_" + cid, "");
    }

    public void saveMimiStatue(boolean show) {
        PreferenceUtils.preferences.edit().putBoolean("mimi_statue", show).apply();
    }

    public void saveTTADStatue(boolean show) {
        PreferenceUtils.preferences.edit().putBoolean("ttad_statue", show).apply();
    }

    public boolean getTtadStatue() {
        return PreferenceUtils.preferences.getBoolean("ttad_statue", false);
    }

    private void put(String key, String value) {
        PreferenceUtils.preferences.edit().putString(key, value).apply();
    }
}
