package com.huawei.hms.networkkit.embedded;

public final class R {
    private R() {}

    public static final class string {
        public static int spec_ip_0 = 2131689592;

        public static int spec_ip_1 = 2131689593;

        public static int spec_ip_2 = 2131689594;

        public static int networkkit_httpdns_domain = 2131689572;

        private string() {

        }
    }

    public static final class array {
        public static int networkkit_httpdns_anycastip_array = 2130903047;
        public static int huawei_module_network_services = 2130903045;

        private array() {

        }
    }
}
