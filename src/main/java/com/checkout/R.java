package com.checkout;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static final int cko_ic_scheme_amex = 2131231134;

        public static final int cko_ic_scheme_diners = 2131231135;

        public static final int cko_ic_scheme_discover = 2131231136;

        public static final int cko_ic_scheme_jcb = 2131231137;

        public static final int cko_ic_scheme_mada = 2131231138;

        public static final int cko_ic_scheme_maestro = 2131231139;

        public static final int cko_ic_scheme_mastercard = 2131231140;

        public static final int cko_ic_scheme_placeholder = 2131231141;

        public static final int cko_ic_scheme_visa = 2131231142;

        private drawable() {
        }
    }
}
