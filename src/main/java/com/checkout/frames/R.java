package com.checkout.frames;

public final class R {
    private R() {
    }

    public static final class drawable {

        public static final int cko_ic_arrow_back = 2131231129;

        public static final int cko_ic_caret_right = 2131231130;

        public static final int cko_ic_cross_clear = 2131231131;

        public static final int cko_ic_cross_close = 2131231132;

        public static final int cko_ic_error = 2131231133;

        public static final int cko_ic_search = 2131231143;

        private drawable() {
        }
    }

    public static final class string {

        public static final int cko_accepted_cards_title = 2132017891;

        public static final int cko_add_billing_address = 2132017892;

        public static final int cko_base_invalid_card_number_error = 2132017893;

        public static final int cko_base_invalid_expiry_date_error = 2132017894;

        public static final int cko_base_invalid_past_expiry_date_error = 2132017895;

        public static final int cko_billing_address = 2132017896;

        public static final int cko_billing_address_info = 2132017897;

        public static final int cko_billing_form_button_save = 2132017898;

        public static final int cko_billing_form_input_field_address_line_one = 2132017899;

        public static final int cko_billing_form_input_field_address_line_one_error = 2132017900;

        public static final int cko_billing_form_input_field_address_line_two = 2132017901;

        public static final int cko_billing_form_input_field_address_line_two_error = 2132017902;

        public static final int cko_billing_form_input_field_city = 2132017903;

        public static final int cko_billing_form_input_field_city_error = 2132017904;

        public static final int cko_billing_form_input_field_phone_country_error = 2132017905;

        public static final int cko_billing_form_input_field_phone_number_error = 2132017906;

        public static final int cko_billing_form_input_field_phone_subtitle = 2132017907;

        public static final int cko_billing_form_input_field_phone_title = 2132017908;

        public static final int cko_billing_form_input_field_post_code_error = 2132017909;

        public static final int cko_billing_form_input_field_postcode = 2132017910;

        public static final int cko_billing_form_input_field_state = 2132017911;

        public static final int cko_billing_form_input_field_state_error = 2132017912;

        public static final int cko_card_holder_name_title = 2132017913;

        public static final int cko_card_number_title = 2132017914;

        public static final int cko_cardholder_name_error = 2132017915;

        public static final int cko_content_description_dynamic_image = 2132017916;

        public static final int cko_content_description_image = 2132017917;

        public static final int cko_country_picker_screen_title = 2132017918;

        public static final int cko_cvv_component_error = 2132017919;

        public static final int cko_cvv_component_subtitle = 2132017920;

        public static final int cko_cvv_component_title = 2132017921;

        public static final int cko_edit_billing_address = 2132017922;

        public static final int cko_expiry_date_component_placeholder = 2132017923;

        public static final int cko_expiry_date_component_subtitle = 2132017924;

        public static final int cko_expiry_date_component_title = 2132017925;

        public static final int cko_input_field_optional_info = 2132017926;

        public static final int cko_pay = 2132017927;

        public static final int cko_payment_details_title = 2132017928;

        public static final int cko_search_county_placeholder = 2132017929;

        private string() {
        }
    }
}
