/*
 * Holds integer ids for drawable images as named constants in the nested Drawable class, so other
 * code can refer to an image by name instead of by its number. Nothing here computes anything:
 * each constant is a fixed int, and every one except openxad_initialize is set in its own
 * declaration. Because openxad_initialize is set in a static block, callers read it when Drawable
 * is initialized instead of having it copied into their compiled code like the others.
 */
package com.brirovia.adlibs;

/**
 * Drawable resource ids used by the ad library.
 */
public final class AdLibsResources {

    /**
     * The values are distinct and rise in declaration order, so no two names share an id; a new
     * entry needs a value not already used here.
     */
    public static final class Drawable {
        /**
         * These are constant expressions, so the compiler copies each value into any class that
         * reads it; changing one here reaches such a class only after that class is recompiled
         * too.
         */
        public static final int cast_ic_notification_0=2130837505;
        public static final int cast_ic_notification_1=2130837506;
        public static final int cast_ic_notification_2=2130837507;
        public static final int cast_ic_notification_connecting=2130837508;
        public static final int cast_ic_notification_on=2130837509;
        public static final int common_full_open_on_phone=2130837511;
        public static final int common_google_signin_btn_icon_dark=2130837512;
        public static final int common_google_signin_btn_icon_dark_disabled=2130837513;
        public static final int common_google_signin_btn_icon_dark_focused=2130837514;
        public static final int common_google_signin_btn_icon_dark_normal=2130837515;
        public static final int common_google_signin_btn_icon_dark_pressed=2130837516;
        public static final int common_google_signin_btn_icon_light=2130837517;
        public static final int common_google_signin_btn_icon_light_disabled=2130837518;
        public static final int common_google_signin_btn_icon_light_focused=2130837519;
        public static final int common_google_signin_btn_icon_light_normal=2130837520;
        public static final int common_google_signin_btn_icon_light_pressed=2130837521;
        public static final int common_google_signin_btn_text_dark=2130837522;
        public static final int common_google_signin_btn_text_dark_disabled=2130837523;
        public static final int common_google_signin_btn_text_dark_focused=2130837524;
        public static final int common_google_signin_btn_text_dark_normal=2130837525;
        public static final int common_google_signin_btn_text_dark_pressed=2130837526;
        public static final int common_google_signin_btn_text_light=2130837527;
        public static final int common_google_signin_btn_text_light_disabled=2130837528;
        public static final int common_google_signin_btn_text_light_focused=2130837529;
        public static final int common_google_signin_btn_text_light_normal=2130837530;
        public static final int common_google_signin_btn_text_light_pressed=2130837531;
        public static final int common_ic_googleplayservices=2130837532;
        public static final int common_plus_signin_btn_icon_dark=2130837533;
        public static final int common_plus_signin_btn_icon_dark_disabled=2130837534;
        public static final int common_plus_signin_btn_icon_dark_focused=2130837535;
        public static final int common_plus_signin_btn_icon_dark_normal=2130837536;
        public static final int common_plus_signin_btn_icon_dark_pressed=2130837537;
        public static final int common_plus_signin_btn_icon_light=2130837538;
        public static final int common_plus_signin_btn_icon_light_disabled=2130837539;
        public static final int common_plus_signin_btn_icon_light_focused=2130837540;
        public static final int common_plus_signin_btn_icon_light_normal=2130837541;
        public static final int common_plus_signin_btn_icon_light_pressed=2130837542;
        public static final int common_plus_signin_btn_text_dark=2130837543;
        public static final int common_plus_signin_btn_text_dark_disabled=2130837544;
        public static final int common_plus_signin_btn_text_dark_focused=2130837545;
        public static final int common_plus_signin_btn_text_dark_normal=2130837546;
        public static final int common_plus_signin_btn_text_dark_pressed=2130837547;
        public static final int common_plus_signin_btn_text_light=2130837548;
        public static final int common_plus_signin_btn_text_light_disabled=2130837549;
        public static final int common_plus_signin_btn_text_light_focused=2130837550;
        public static final int common_plus_signin_btn_text_light_normal=2130837551;
        public static final int common_plus_signin_btn_text_light_pressed=2130837552;
        public static final int ic_plusone_medium_off_client=2130837553;
        public static final int ic_plusone_small_off_client=2130837554;
        public static final int ic_plusone_standard_off_client=2130837555;
        public static final int ic_plusone_tall_off_client=2130837556;
        /**
         * Entries are ordered by name as text, not by number, so inappad_10 follows inappad_1:
         * inappad_1 plus one gives 2130837559, which is inappad_10, not inappad_2 (2130837560).
         * Code choosing an image by its number must go by name rather than add an offset to
         * inappad_1.
         */
        public static final int inappad_1=2130837558;
        public static final int inappad_10=2130837559;
        public static final int inappad_2=2130837560;
        public static final int inappad_3=2130837561;
        public static final int inappad_4=2130837562;
        public static final int inappad_5=2130837563;
        public static final int inappad_6=2130837564;
        public static final int inappad_7=2130837565;
        public static final int inappad_8=2130837566;
        public static final int inappad_9=2130837567;
        /**
         * The world series keeps the same text order and continues straight on from inappad_9, so
         * both series form one unbroken run from 2130837558 to 2130837577.
         */
        public static final int inappad_world_1=2130837568;
        public static final int inappad_world_10=2130837569;
        public static final int inappad_world_2=2130837570;
        public static final int inappad_world_3=2130837571;
        public static final int inappad_world_4=2130837572;
        public static final int inappad_world_5=2130837573;
        public static final int inappad_world_6=2130837574;
        public static final int inappad_world_7=2130837575;
        public static final int inappad_world_8=2130837576;
        public static final int inappad_world_9=2130837577;
        public static final int mk_icon=2130837578;
        /**
         * A blank final with no initializer, which Java requires the static block below to assign
         * exactly once. Since it is not a constant expression, it cannot be a case label in a
         * switch.
         */
        public static final int openxad_initialize;
        /**
         * The remaining ids continue the sequence upward from openxad_initialize's value.
         */
        public static final int places_ic_clear=2130837580;
        public static final int places_ic_search=2130837581;
        public static final int powered_by_google_dark=2130837582;
        public static final int powered_by_google_light=2130837583;

        static {
            // Assigns the value between mk_icon and places_ic_clear, keeping the run unbroken;
            // without this assignment the class does not compile.
            openxad_initialize=2130837579;
        }
    }
}
