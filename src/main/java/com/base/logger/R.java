package com.base.logger;

public final class R {
    private R() {}

    public static final class raw {
        public static final int log4j2 = 2131689493;

        private raw() {}
    }
}
