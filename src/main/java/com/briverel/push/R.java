package com.briverel.push;

public final class R {
    private R() {}

    public static final class id {
        public static final int huawei = 2131296517;
        public static final int oppo = 2131297079;
        public static final int vivo = 2131298022;
        public static final int xiaomi = 2131298040;

        private id() {}
    }

    public static final class layout {
        public static final int activity_push_oppo = 2131493040;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131689500;

        private string() {}
    }
}
