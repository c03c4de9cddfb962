package com.prisavel.viewpager;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int mNormalColor = 0x7f0600ec;
        public static final int mSelectedColor = 0x7f0600ed;

        private color() {
        }
    }

    public static final class id {
        public static final int indicator_container = 0x7f090118;
        public static final int scroll_view = 0x7f0903b2;
        public static final int title_container = 0x7f090413;

        private id() {
        }
    }

    public static final class layout {
        public static final int pager_navigator_layout = 0x7f0c022a;
        public static final int pager_navigator_layout_no_scroll = 0x7f0c022b;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int ViewPager2_android_orientation = 0x00000000;
        public static final int[] ViewPager2 = {0x010100c4};

        private styleable() {
        }
    }
}
