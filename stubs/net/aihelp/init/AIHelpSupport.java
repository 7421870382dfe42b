package net.aihelp.init;

import android.content.Context;
import android.content.Intent;

import net.aihelp.config.UserConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Stand-in for the AIHelp support SDK (support-chat service, not rebuilt): it keeps the user info
 * it is given, and show() opens a plain support screen (SupportActivity) naming the entrance and
 * the user. There is no chat service behind it. It opens the screen from the running game activity.
 */
public class AIHelpSupport {
    private static UserConfig sUserConfig = new UserConfig.Builder().build();

    public static void updateUserInfo(UserConfig config) {
        sUserConfig = config;
    }

    static UserConfig getUserConfig() {
        return sUserConfig;
    }

    public static void show(String entranceId) {
        Context context = Cocos2dxActivity.getContext();
        context.startActivity(new Intent(context, SupportActivity.class)
                .putExtra(SupportActivity.EXTRA_ENTRANCE_ID, entranceId));
    }
}
