package com.telvavio.plus.gp;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131034153;
        public static int colorPrimary = 2131034154;
        public static int colorPrimaryDark = 2131034155;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int activity_horizontal_margin = 2131099729;
        public static int activity_vertical_margin = 2131099730;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int ic_launcher = 2131165271;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 2131427356;
    }

    public static final class menu {
        private menu() {
        }

        public static int main = 2131492864;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131558428;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131623941;
        public static int AppTheme_AppBarOverlay = 2131623942;
        public static int AppTheme_NoActionBar = 2131623943;
        public static int AppTheme_PopupOverlay = 2131623944;
    }
}
