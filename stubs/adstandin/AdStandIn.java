package adstandin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.IntConsumer;

/**
 * Shared part of the ad-service stand-ins in stubs/ (Google Mobile Ads, AppLovin and MAX, Audience
 * Network, Fyber, Amazon APS; the services are not rebuilt). A load succeeds for a non-empty unit
 * id while the device has an active network and is reported on the main looper; a full-screen ad is
 * a plain dialog with a Close button; a banner is a coloured placeholder view.
 */
public final class AdStandIn {
    /**
     * Why a load fails; the values are the AdMob error codes the callers name (1 invalid request, 2
     * network error).
     */
    public static final int OK = 0;
    public static final int NO_UNIT = 1;
    public static final int NO_NETWORK = 2;

    private AdStandIn() {
    }

    public static int problem(Context context, String unitId) {
        if (unitId == null || unitId.isEmpty()) {
            return NO_UNIT;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected()) ? OK : NO_NETWORK;
    }

    public static String describe(int problem) {
        return problem == NO_UNIT ? "Invalid request: the ad unit id is empty" : "Network error: no network connection";
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Loads as an ad service would: onLoaded or onFailed(problem) runs on the main looper. */
    public static void load(Context context, String unitId, Runnable onLoaded, IntConsumer onFailed) {
        final int problem = problem(context, unitId);
        post(() -> {
            if (problem == OK) {
                onLoaded.run();
            } else {
                onFailed.accept(problem);
            }
        });
    }

    /**
     * A placeholder ad: the label in white on the given colour; a tap runs onClick (may be null).
     */
    public static TextView placeholder(Context context, String label, int color, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.run());
        }
        return view;
    }

    /**
     * Shows a full-screen ad as a dialog: onShown once it is on screen, onClosed once it is
     * dismissed.
     */
    public static Dialog showFullScreen(Context context, String label, int color,
                                        Runnable onShown, Runnable onClick, Runnable onClosed) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(color);
        box.addView(placeholder(context, label, color, onClick),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(close);
        dialog.setContentView(box);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
