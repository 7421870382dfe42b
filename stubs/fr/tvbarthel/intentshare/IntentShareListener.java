package fr.tvbarthel.intentshare;

/**
 * Small working replacement of the IntentShare library (not served): told which app the share
 * went to, or that none was chosen.
 */
public abstract class IntentShareListener {
    public abstract void onCompleted(String packageName);

    public abstract void onCanceled();
}
