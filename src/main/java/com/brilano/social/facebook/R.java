package com.brilano.social.facebook;

public final class R
{
    private R() {}

    public static final class drawable
    {
        public static int ic_launcher = 2131231234;

        private drawable() {}
    }

    public static final class string
    {
        public static int app_name = 2131886237;

        private string() {}
    }

    public static final class style
    {
        public static int AppBaseTheme = 2131951622;
        public static int AppTheme = 2131951656;

        private style() {}
    }
}
