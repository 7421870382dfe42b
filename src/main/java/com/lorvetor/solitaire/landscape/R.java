package com.lorvetor.solitaire.landscape;

public final class R {
    private R() {}

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0f0000;
        public static int ic_launcher_foreground = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f080203;
        public static int icon = 0x7f080208;
        public static int launch_screen = 0x7f080216;
        public static int logo = 0x7f080217;
        public static int notify_icon = 0x7f0802cb;
    }

    public static final class xml {
        private xml() {}
        public static int file_provider_paths = 0x7f150002;
        public static int network_security_config = 0x7f150005;
    }

    public static final class string {
        private string() {}
        public static int AdjustAppToken = 0x7f120000;
        public static int AdjustSecret = 0x7f120001;
        public static int ParseAppId = 0x7f120002;
        public static int ParseClientKey = 0x7f120003;
        public static int adjust_token_after_show_ad = 0x7f12001d;
        public static int adjust_token_purchase = 0x7f120004;
        public static int adjust_token_social_login = 0x7f120005;
        public static int admobAppId = 0x7f12001e;
        public static int app_name = 0x7f12009d;
        public static int applovinKey = 0x7f12009f;
        public static int facebook_app_id = 0x7f12012b;
        public static int facebook_authorities = 0x7f12012c;
        public static int facebook_provider = 0x7f12012d;
        public static int scheme = 0x7f12019b;
    }

    public static final class style {
        private style() {}
        public static int SplashScreenTheme = 0x7f13015d;
    }
}
