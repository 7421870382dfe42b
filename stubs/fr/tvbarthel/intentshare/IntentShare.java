package fr.tvbarthel.intentshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of the IntentShare library (not served): deliver() lists the apps that
 * take the share intent (from the PackageManager) in a plain dialog, sends the intent to the one
 * chosen and reports onCompleted with its package, or onCanceled when none is chosen or none
 * exists. Mail apps get the mail subject and body, Twitter the Twitter body, and an extra provider
 * can keep the image from its app.
 */
public class IntentShare {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    private final Context mContext;
    private final List<ExtraProvider> mExtraProviders = new ArrayList<>();
    private String mText = "";
    private String mMailSubject = "";
    private String mMailBody = "";
    private String mTwitterBody = "";
    private Uri mImage;
    private IntentShareListener mListener;

    private IntentShare(Context context) {
        mContext = context;
    }

    public static IntentShare with(Context context) {
        return new IntentShare(context);
    }

    public IntentShare text(String text) {
        mText = text;
        return this;
    }

    public IntentShare mailSubject(String subject) {
        mMailSubject = subject;
        return this;
    }

    public IntentShare mailBody(String body) {
        mMailBody = body;
        return this;
    }

    public IntentShare twitterBody(String body) {
        mTwitterBody = body;
        return this;
    }

    public IntentShare addExtraProvider(ExtraProvider extraProvider) {
        mExtraProviders.add(extraProvider);
        return this;
    }

    public IntentShare image(Uri image) {
        mImage = image;
        return this;
    }

    public IntentShare listener(IntentShareListener listener) {
        mListener = listener;
        return this;
    }

    public void deliver() {
        final PackageManager pm = mContext.getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(buildIntent(null), 0);
        if (apps.isEmpty()) {
            mListener.onCanceled();
            return;
        }
        CharSequence[] labels = new CharSequence[apps.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = apps.get(i).loadLabel(pm);
        }
        new AlertDialog.Builder(mContext)
                .setItems(labels, (dialog, which) -> {
                    ActivityInfo app = apps.get(which).activityInfo;
                    Intent intent = buildIntent(app.packageName);
                    intent.setClassName(app.packageName, app.name);
                    mContext.startActivity(intent);
                    mListener.onCompleted(app.packageName);
                })
                .setOnCancelListener(dialog -> mListener.onCanceled())
                .show();
    }

    private Intent buildIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String text = mText;
        boolean withImage = mImage != null;
        if (packageName != null) {
            if (isMailApp(packageName)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, mMailSubject);
                text = mMailBody;
            } else if (TWITTER_PACKAGE.equals(packageName)) {
                text = mTwitterBody;
            }
            for (ExtraProvider provider : mExtraProviders) {
                if (provider.mPackageName.equals(packageName) && provider.mImageDisabled) {
                    withImage = false;
                }
            }
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (withImage) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, mImage);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        return intent;
    }

    private boolean isMailApp(String packageName) {
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(mail, 0)) {
            if (info.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * What one app gets beside the common share: here, whether the image is left out for it.
     */
    public static class ExtraProvider {
        private final String mPackageName;
        private boolean mImageDisabled = false;

        public ExtraProvider(String packageName) {
            mPackageName = packageName;
        }

        public ExtraProvider disableImage() {
            mImageDisabled = true;
            return this;
        }
    }
}
