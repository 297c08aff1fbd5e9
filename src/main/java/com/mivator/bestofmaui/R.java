package com.mivator.bestofmaui;

public final class R {
    public static final class anim {
        public static final int bottom_down=0x7f040000;
        public static final int bottom_up=0x7f040001;
        public static final int left_right=0x7f040002;
        public static final int right_left=0x7f040003;
    }
    public static final class attr {
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int mapType=0x7f010000;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f080000;
        public static final int ga_reportUncaughtExceptions=0x7f080001;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f050009;
        public static final int common_signin_btn_dark_text_default=0x7f050000;
        public static final int common_signin_btn_dark_text_disabled=0x7f050002;
        public static final int common_signin_btn_dark_text_focused=0x7f050003;
        public static final int common_signin_btn_dark_text_pressed=0x7f050001;
        public static final int common_signin_btn_default_background=0x7f050008;
        public static final int common_signin_btn_light_text_default=0x7f050004;
        public static final int common_signin_btn_light_text_disabled=0x7f050006;
        public static final int common_signin_btn_light_text_focused=0x7f050007;
        public static final int common_signin_btn_light_text_pressed=0x7f050005;
        public static final int common_signin_btn_text_dark=0x7f05000a;
        public static final int common_signin_btn_text_light=0x7f05000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int address_icon=0x7f020000;
        public static final int alart=0x7f020001;
        public static final int appicon=0x7f020002;
        public static final int back=0x7f020003;
        public static final int big_box=0x7f020004;
        public static final int black_box=0x7f020005;
        public static final int call_icon=0x7f020006;
        public static final int category_icon01=0x7f020007;
        public static final int category_icon02=0x7f020008;
        public static final int category_icon03=0x7f020009;
        public static final int category_icon04=0x7f02000a;
        public static final int category_icon05=0x7f02000b;
        public static final int category_icon06=0x7f02000c;
        public static final int category_icon07=0x7f02000d;
        public static final int category_icon08=0x7f02000e;
        public static final int click_arrow=0x7f02000f;
        public static final int common_signin_btn_icon_dark=0x7f020010;
        public static final int common_signin_btn_icon_disabled_dark=0x7f020011;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020012;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f020013;
        public static final int common_signin_btn_icon_disabled_light=0x7f020014;
        public static final int common_signin_btn_icon_focus_dark=0x7f020015;
        public static final int common_signin_btn_icon_focus_light=0x7f020016;
        public static final int common_signin_btn_icon_light=0x7f020017;
        public static final int common_signin_btn_icon_normal_dark=0x7f020018;
        public static final int common_signin_btn_icon_normal_light=0x7f020019;
        public static final int common_signin_btn_icon_pressed_dark=0x7f02001a;
        public static final int common_signin_btn_icon_pressed_light=0x7f02001b;
        public static final int common_signin_btn_text_dark=0x7f02001c;
        public static final int common_signin_btn_text_disabled_dark=0x7f02001d;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02001e;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02001f;
        public static final int common_signin_btn_text_disabled_light=0x7f020020;
        public static final int common_signin_btn_text_focus_dark=0x7f020021;
        public static final int common_signin_btn_text_focus_light=0x7f020022;
        public static final int common_signin_btn_text_light=0x7f020023;
        public static final int common_signin_btn_text_normal_dark=0x7f020024;
        public static final int common_signin_btn_text_normal_light=0x7f020025;
        public static final int common_signin_btn_text_pressed_dark=0x7f020026;
        public static final int common_signin_btn_text_pressed_light=0x7f020027;
        public static final int dining_name_sep=0x7f020028;
        public static final int download=0x7f020029;
        public static final int fail=0x7f02002a;
        public static final int faorite_btn=0x7f02002b;
        public static final int faorite_btn_hower=0x7f02002c;
        public static final int feedback_btn=0x7f02002d;
        public static final int i_icon=0x7f02002e;
        public static final int ic_launcher=0x7f02002f;
        public static final int left=0x7f020030;
        public static final int load=0x7f020031;
        public static final int location_icon=0x7f020032;
        public static final int logo=0x7f020033;
        public static final int map_green_pin=0x7f020034;
        public static final int map_icon=0x7f020035;
        public static final int map_pin=0x7f020036;
        public static final int map_pin1=0x7f020037;
        public static final int map_pin2=0x7f020038;
        public static final int map_pin3=0x7f020039;
        public static final int map_pin4=0x7f02003a;
        public static final int map_pin5=0x7f02003b;
        public static final int map_pin6=0x7f02003c;
        public static final int map_pin7=0x7f02003d;
        public static final int map_pin8=0x7f02003e;
        public static final int map_pin9=0x7f02003f;
        public static final int map_pop_up_arrow_icon=0x7f020040;
        public static final int more_btn=0x7f020041;
        public static final int nav01=0x7f020042;
        public static final int nav02=0x7f020043;
        public static final int nav03=0x7f020044;
        public static final int nav04=0x7f020045;
        public static final int nav05=0x7f020046;
        public static final int nav06=0x7f020047;
        public static final int nav07=0x7f020048;
        public static final int nav08=0x7f020049;
        public static final int nav_back_sep=0x7f02004a;
        public static final int navigation_bar=0x7f02004b;
        public static final int no_img=0x7f02004c;
        public static final int other_btn=0x7f02004d;
        public static final int pop_up_back=0x7f02004e;
        public static final int right=0x7f02004f;
        public static final int settings=0x7f020050;
        public static final int slider_img=0x7f020051;
        public static final int small_box=0x7f020052;
        public static final int splash=0x7f020053;
        public static final int stub=0x7f020054;
        public static final int success=0x7f020055;
        public static final int top_bar=0x7f020056;
        public static final int update_btn=0x7f020057;
    }
    public static final class id {
        public static final int Address=0x7f06001d;
        public static final int back_btn=0x7f060005;
        public static final int category_listView=0x7f060008;
        public static final int description=0x7f060013;
        public static final int description_layout=0x7f060012;
        public static final int description_listView=0x7f06001b;
        public static final int detail_layout=0x7f060017;
        public static final int download_amazon=0x7f06002b;
        public static final int facebook_link=0x7f06001a;
        public static final int favorite_btn=0x7f06000b;
        public static final int favorite_list_view=0x7f060009;
        public static final int feedback_btn=0x7f060020;
        public static final int hybrid=0x7f060004;
        public static final int imageButton1=0x7f06000f;
        public static final int imageButton2=0x7f06000e;
        public static final int imageView1=0x7f06001e;
        public static final int image_set=0x7f06000d;
        public static final int info_text=0x7f060027;
        public static final int item_position=0x7f060028;
        public static final int map=0x7f060007;
        public static final int map_icon=0x7f06001f;
        public static final int menu_btn=0x7f060026;
        public static final int menu_item_name=0x7f06002a;
        public static final int menu_listView=0x7f060025;
        public static final int menu_name=0x7f060006;
        public static final int middle=0x7f060011;
        public static final int middle_layout=0x7f060024;
        public static final int none=0x7f060000;
        public static final int normal=0x7f060001;
        public static final int offer_text=0x7f060016;
        public static final int phone_no=0x7f06001c;
        public static final int progressBar=0x7f06002e;
        public static final int progressBar1=0x7f060010;
        public static final int rootLayout=0x7f06002c;
        public static final int satellite=0x7f060002;
        public static final int side_image=0x7f060029;
        public static final int slide_imageLayout=0x7f06000c;
        public static final int special_offer_layout=0x7f060014;
        public static final int terrain=0x7f060003;
        public static final int textView1=0x7f060015;
        public static final int text_layout=0x7f060021;
        public static final int title=0x7f060022;
        public static final int title_discription=0x7f060023;
        public static final int twitter_link=0x7f060019;
        public static final int viewpager=0x7f06000a;
        public static final int webView=0x7f06002d;
        public static final int website_link=0x7f060018;
    }
    public static final class layout {
        public static final int activity_splash_screen=0x7f030000;
        public static final int dining=0x7f030001;
        public static final int favorite=0x7f030002;
        public static final int full_image=0x7f030003;
        public static final int full_view_map=0x7f030004;
        public static final int image_slider2=0x7f030005;
        public static final int image_slider_description_cell=0x7f030006;
        public static final int item_image=0x7f030007;
        public static final int main_screen=0x7f030008;
        public static final int map_marker=0x7f030009;
        public static final int menu_cell=0x7f03000a;
        public static final int menu_list_item=0x7f03000b;
        public static final int music_detail=0x7f03000c;
        public static final int social_web=0x7f03000d;
        public static final int without_map=0x7f03000e;
    }
    public static final class string {
        public static final int app_name=0x7f070016;
        public static final int auth_client_availability_notification_title=0x7f07000f;
        public static final int auth_client_play_services_err_notification_msg=0x7f070010;
        public static final int auth_client_requested_by_msg=0x7f070011;
        public static final int common_google_play_services_enable_button=0x7f070006;
        public static final int common_google_play_services_enable_text=0x7f070005;
        public static final int common_google_play_services_enable_title=0x7f070004;
        public static final int common_google_play_services_install_button=0x7f070003;
        public static final int common_google_play_services_install_text_phone=0x7f070001;
        public static final int common_google_play_services_install_text_tablet=0x7f070002;
        public static final int common_google_play_services_install_title=0x7f070000;
        public static final int common_google_play_services_unknown_issue=0x7f070009;
        public static final int common_google_play_services_unsupported_text=0x7f07000b;
        public static final int common_google_play_services_unsupported_title=0x7f07000a;
        public static final int common_google_play_services_update_button=0x7f07000c;
        public static final int common_google_play_services_update_text=0x7f070008;
        public static final int common_google_play_services_update_title=0x7f070007;
        public static final int common_signin_button_text=0x7f07000d;
        public static final int common_signin_button_text_long=0x7f07000e;
        public static final int ga_trackingId=0x7f070015;
        public static final int hello_world=0x7f070017;
        public static final int location_client_ulr_inactive_age_under_13=0x7f070012;
        public static final int location_client_ulr_inactive_age_unknown=0x7f070013;
        public static final int location_client_ulr_inactive_unknown_restriction=0x7f070014;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
    public static final class styleable {
        /** Attributes that can be used with a MapAttrs.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #MapAttrs_cameraBearing com.mivator.bestofmaui:cameraBearing}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLat com.mivator.bestofmaui:cameraTargetLat}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTargetLng com.mivator.bestofmaui:cameraTargetLng}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraTilt com.mivator.bestofmaui:cameraTilt}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_cameraZoom com.mivator.bestofmaui:cameraZoom}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_mapType com.mivator.bestofmaui:mapType}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiCompass com.mivator.bestofmaui:uiCompass}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiRotateGestures com.mivator.bestofmaui:uiRotateGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiScrollGestures com.mivator.bestofmaui:uiScrollGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiTiltGestures com.mivator.bestofmaui:uiTiltGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomControls com.mivator.bestofmaui:uiZoomControls}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_uiZoomGestures com.mivator.bestofmaui:uiZoomGestures}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_useViewLifecycle com.mivator.bestofmaui:useViewLifecycle}</code></td><td></td></tr>
           <tr><td><code>{@link #MapAttrs_zOrderOnTop com.mivator.bestofmaui:zOrderOnTop}</code></td><td></td></tr>
           </table>
           @see #MapAttrs_cameraBearing
           @see #MapAttrs_cameraTargetLat
           @see #MapAttrs_cameraTargetLng
           @see #MapAttrs_cameraTilt
           @see #MapAttrs_cameraZoom
           @see #MapAttrs_mapType
           @see #MapAttrs_uiCompass
           @see #MapAttrs_uiRotateGestures
           @see #MapAttrs_uiScrollGestures
           @see #MapAttrs_uiTiltGestures
           @see #MapAttrs_uiZoomControls
           @see #MapAttrs_uiZoomGestures
           @see #MapAttrs_useViewLifecycle
           @see #MapAttrs_zOrderOnTop
         */
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#cameraBearing}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:cameraBearing
        */
        public static final int MapAttrs_cameraBearing = 1;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#cameraTargetLat}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:cameraTargetLat
        */
        public static final int MapAttrs_cameraTargetLat = 2;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#cameraTargetLng}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:cameraTargetLng
        */
        public static final int MapAttrs_cameraTargetLng = 3;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#cameraTilt}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:cameraTilt
        */
        public static final int MapAttrs_cameraTilt = 4;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#cameraZoom}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:cameraZoom
        */
        public static final int MapAttrs_cameraZoom = 5;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#mapType}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:mapType
        */
        public static final int MapAttrs_mapType = 0;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#uiCompass}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:uiCompass
        */
        public static final int MapAttrs_uiCompass = 6;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#uiRotateGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:uiRotateGestures
        */
        public static final int MapAttrs_uiRotateGestures = 7;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#uiScrollGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:uiScrollGestures
        */
        public static final int MapAttrs_uiScrollGestures = 8;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#uiTiltGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:uiTiltGestures
        */
        public static final int MapAttrs_uiTiltGestures = 9;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#uiZoomControls}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:uiZoomControls
        */
        public static final int MapAttrs_uiZoomControls = 10;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#uiZoomGestures}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:uiZoomGestures
        */
        public static final int MapAttrs_uiZoomGestures = 11;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#useViewLifecycle}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:useViewLifecycle
        */
        public static final int MapAttrs_useViewLifecycle = 12;
        /**
          <p>This symbol is the offset where the {@link com.mivator.bestofmaui.R.attr#zOrderOnTop}
          attribute's value can be found in the {@link #MapAttrs} array.
          @attr name com.mivator.bestofmaui:zOrderOnTop
        */
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
