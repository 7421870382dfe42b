/*
 * Maps rows of the Parse "ZenPnUser" class to typed getters and setters for a user id, a paid
 * flag, a current level and a list of installs. It also exposes the column names statically, so
 * callers can refer to the same names.
 */
package com.brilano.pn;

import com.parse.ParseClassName;
import com.parse.ParseObject;

import java.util.List;

@ParseClassName("ZenPnUser")
public class ZenPnUser extends ParseObject {
    private static final String userIdFieldName = "userId";
    private static final String isPaidFieldName = "isPaid";
    private static final String currentLevelFieldName = "currentLevel";
    private static final String installsFieldName = "installs";
    private static final String userIdOfGuest = "guest";

    /**
     * Parse needs a public no-argument constructor to create instances of registered subclasses.
     */
    public ZenPnUser() {
    }

    public String getUserId() {
        return getString(userIdFieldName);
    }

    public void setUserId(String userId) {
        setterImplementation(userIdFieldName, userId);
    }

    public boolean getIsPaid() {
        // Parse returns false here when the field has no value; getInt below returns 0 in the same
        // case.
        return getBoolean(isPaidFieldName);
    }

    public void setIsPaid(Boolean isPaid) {
        setterImplementation(isPaidFieldName, isPaid);
    }

    public int getCurrentLevel() {
        return getInt(currentLevelFieldName);
    }

    public void setCurrentLevel(Integer currentLevel) {
        setterImplementation(currentLevelFieldName, currentLevel);
    }

    public List<String> getInstalls() {
        return getList(installsFieldName);
    }

    public void addInstall(String install) {
        // addUnique appends the value only when it is not already in the array, so adding the same
        // install twice leaves one entry.
        addUnique(installsFieldName, install);
    }

    private void setterImplementation(String fieldName, Object value) {
        // Skipping put for an equal value keeps the field from being marked changed, so the next
        // save does not resend it.
        if (containsKey(fieldName) && get(fieldName).equals(value)) {
            // Key is already set, don't resubmit the value.
            return;
        }
        put(fieldName, value);
    }

    public static String getUserIdFieldName() {
        return userIdFieldName;
    }

    public static String getIsPaidFieldName() {
        return isPaidFieldName;
    }

    public static String getCurrentLevelFieldName() {
        return currentLevelFieldName;
    }

    public static String getInstallsFieldName() {
        return installsFieldName;
    }

    public static String getUserIdOfGuest() {
        return userIdOfGuest;
    }
}
