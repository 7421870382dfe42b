package net.aihelp.config;

/**
 * Stand-in for the AIHelp support SDK (support-chat service, not rebuilt): the user info handed to
 * AIHelpSupport.updateUserInfo, made with its Builder.
 */
public class UserConfig {
    private final String userId;
    private final String customData;

    private UserConfig(String userId, String customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public String getUserId() {
        return userId;
    }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public UserConfig build() {
            return new UserConfig(userId, customData);
        }
    }
}
