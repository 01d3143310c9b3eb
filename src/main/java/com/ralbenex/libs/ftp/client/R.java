package com.ralbenex.libs.ftp.client;

@SuppressWarnings({"unused", "WeakerAccess"})
public final class R {
    private R() {
    }

    public static final class string {
        public static int host_key_changed = 0x7f11007e;
        public static int host_key_changed_msg = 0x7f11007f;
        public static int host_key_unknown = 0x7f110080;
        public static int host_key_unknown_msg = 0x7f110081;
        public static int mtm_accept_cert = 0x7f1100f0;
        public static int mtm_accept_server_name = 0x7f1100f1;
        public static int mtm_cert_details = 0x7f1100f2;
        public static int mtm_cert_details_properties = 0x7f1100f3;
        public static int mtm_cert_expired = 0x7f1100f4;
        public static int mtm_decision_abort = 0x7f1100f5;
        public static int mtm_decision_always = 0x7f1100f6;
        public static int mtm_parsing_err = 0x7f1100f7;
        public static int mtm_trust_anchor = 0x7f1100f8;
        public static int mtm_unknown_err = 0x7f1100f9;

        private string() {
        }
    }

}
