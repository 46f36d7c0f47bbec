package cn.garberio.screencast;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int b5_ff = 0x7f050025;

    public static final int black = 0x7f050032;

    public static final int black_text_21 = 0x7f050040;

    public static final int black_text_22 = 0x7f050041;

    public static final int black_text_33 = 0x7f050042;

    public static final int black_text_46 = 0x7f050043;

    public static final int black_text_66 = 0x7f050044;

    public static final int black_text_99 = 0x7f050045;

    public static final int black_text_aa = 0x7f050046;

    public static final int black_text_c2 = 0x7f050047;

    public static final int black_text_cc = 0x7f050048;

    public static final int black_text_ee = 0x7f050049;

    public static final int card_14 = 0x7f050059;

    public static final int card_bg = 0x7f05005a;

    public static final int colorAccent = 0x7f05005f;

    public static final int colorAccent_9d = 0x7f050060;

    public static final int colorAccent_f5 = 0x7f050061;

    public static final int colorAccent_fe = 0x7f050062;

    public static final int colorPrimary = 0x7f050063;

    public static final int colorPrimary_tran35 = 0x7f050067;

    public static final int coupon_f3 = 0x7f05006c;

    public static final int ct_f5 = 0x7f05006d;

    public static final int fb_4f = 0x7f0500af;

    public static final int fb_f5 = 0x7f0500b0;

    public static final int fb_f9 = 0x7f0500b1;

    public static final int ff_00 = 0x7f0500b2;

    public static final int ff_f9 = 0x7f0500b3;

    public static final int gray_d8 = 0x7f0500c0;

    public static final int gray_ef = 0x7f0500c3;

    public static final int gray_f0 = 0x7f0500c4;

    public static final int gray_f8 = 0x7f0500c7;

    public static final int gray_fa = 0x7f0500c8;

    public static final int gray_fafa = 0x7f0500c9;

    public static final int gray_fb = 0x7f0500ca;

    public static final int main_tab_select = 0x7f050231;

    public static final int main_tab_unselect = 0x7f050232;

    public static final int order_4a = 0x7f0502fa;

    public static final int order_66 = 0x7f0502fb;

    public static final int order_e8 = 0x7f0502fc;

    public static final int text_blue = 0x7f050346;

    public static final int text_orange = 0x7f05034c;

    public static final int transparent = 0x7f050351;

    public static final int wallet_08 = 0x7f050356;

    public static final int wallet_f8 = 0x7f050357;

    public static final int white = 0x7f050358;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_apply_1 = 0x7f070083;

    public static final int bg_apply_2 = 0x7f070084;

    public static final int bg_apply_3 = 0x7f070085;

    public static final int ic_home_device_more = 0x7f0700cf;

    public static final int ic_home_device_more_up = 0x7f0700d0;

    public static final int ic_home_header_bg = 0x7f0700d1;

    public static final int ic_home_logo = 0x7f0700d2;

    public static final int ic_home_refresh = 0x7f0700d3;

    public static final int ic_home_search_loading = 0x7f0700d4;

    public static final int ic_home_setting = 0x7f0700d5;

    public static final int ic_home_start_bg = 0x7f0700d6;

    public static final int ic_home_start_tv = 0x7f0700d7;

    public static final int ic_home_template_1 = 0x7f0700d8;

    public static final int ic_home_template_2 = 0x7f0700d9;

    public static final int ic_home_template_3 = 0x7f0700da;

    public static final int ic_home_template_4 = 0x7f0700db;

    public static final int ic_home_template_5 = 0x7f0700dc;

    public static final int ic_home_template_selected = 0x7f0700dd;

    public static final int ic_home_tv = 0x7f0700de;

    public static final int ic_home_wifi = 0x7f0700df;

    public static final int ic_launch_1 = 0x7f0700e1;

    public static final int ic_launch_2 = 0x7f0700e2;

    public static final int ic_launcher_background = 0x7f0700e4;

    public static final int ic_launcher_foreground = 0x7f0700e5;

    public static final int ic_setting_tv = 0x7f0700f3;

    public static final int ic_setting_tv_bg = 0x7f0700f4;

    public static final int loading = 0x7f070107;
  }

  public static final class font {
    private font() {}

    public static final int jingnanboboheibold2 = 0x7f080000;
  }

  public static final class id {
    private id() {}

    public static final int appWebActivity = 0x7f09005c;

    public static final int appWebFragment = 0x7f09005d;

    public static final int btn = 0x7f090089;

    public static final int btn_cancel = 0x7f09008c;

    public static final int btn_commit = 0x7f09008d;

    public static final int btn_confirm = 0x7f09008e;

    public static final int container_view = 0x7f0900bf;

    public static final int device_recycler = 0x7f0900e0;

    public static final int device_view = 0x7f0900e1;

    public static final int dmsServerFragment = 0x7f0900ec;

    public static final int feedbackFragment = 0x7f09010e;

    public static final int feedback_view = 0x7f09010f;

    public static final int header_view = 0x7f090130;

    public static final int homeFragment = 0x7f090134;

    public static final int item_view = 0x7f09015c;

    public static final int iv_doit = 0x7f090162;

    public static final int iv_icon = 0x7f090163;

    public static final int iv_l_1 = 0x7f090165;

    public static final int iv_l_2 = 0x7f090166;

    public static final int iv_logo = 0x7f090167;

    public static final int iv_more = 0x7f090168;

    public static final int iv_qr = 0x7f09016c;

    public static final int iv_selected = 0x7f09016d;

    public static final int iv_setting = 0x7f09016e;

    public static final int launcherFragment = 0x7f090172;

    public static final int line_view = 0x7f09017c;

    public static final int link_view = 0x7f09017e;

    public static final int ll_bottom = 0x7f090185;

    public static final int loading_view = 0x7f090195;

    public static final int main_navigation = 0x7f09019b;

    public static final int more_view = 0x7f0901d1;

    public static final int nav_host_fragment_activity_main = 0x7f0901ee;

    public static final int privacy_view = 0x7f090224;

    public static final int qr_bg_view = 0x7f09023a;

    public static final int questionFragment = 0x7f09023b;

    public static final int question_view = 0x7f09023c;

    public static final int refresh_view = 0x7f090242;

    public static final int rv = 0x7f090254;

    public static final int settingFragment = 0x7f09027f;

    public static final int start_btn = 0x7f0902ae;

    public static final int start_image = 0x7f0902af;

    public static final int subtitle_view = 0x7f0902b6;

    public static final int template_recycler = 0x7f0902c9;

    public static final int template_view = 0x7f0902ca;

    public static final int text_view = 0x7f0902d6;

    public static final int tf_subtitle = 0x7f0902dd;

    public static final int tf_title = 0x7f0902de;

    public static final int title_bar = 0x7f0902e4;

    public static final int title_view = 0x7f0902e7;

    public static final int tv_content = 0x7f090300;

    public static final int tv_custom_images = 0x7f090304;

    public static final int tv_custom_video = 0x7f090305;

    public static final int tv_device_title = 0x7f090309;

    public static final int tv_images = 0x7f09030c;

    public static final int tv_subtitle = 0x7f090316;

    public static final int tv_subtitle_num = 0x7f090317;

    public static final int tv_title = 0x7f090319;

    public static final int tv_title_num = 0x7f09031a;

    public static final int tv_value = 0x7f09031c;

    public static final int tv_version = 0x7f09031d;

    public static final int tv_view = 0x7f09031e;

    public static final int tv_wifi = 0x7f09031f;

    public static final int use_view = 0x7f090330;

    public static final int wifi_view = 0x7f090348;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0c0030;

    public static final int dialog_first_agreement = 0x7f0c0048;

    public static final int fragment_dms_server = 0x7f0c004c;

    public static final int fragment_feedback = 0x7f0c004d;

    public static final int fragment_home = 0x7f0c004e;

    public static final int fragment_launcher = 0x7f0c0050;

    public static final int fragment_question = 0x7f0c0051;

    public static final int fragment_setting = 0x7f0c0052;

    public static final int item_blank_space_view = 0x7f0c0056;

    public static final int item_home_choose_template = 0x7f0c0065;

    public static final int item_home_device = 0x7f0c0066;

    public static final int item_home_template = 0x7f0c0067;

    public static final int item_list_apply_view = 0x7f0c006a;

    public static final int item_list_cross_view = 0x7f0c006b;

    public static final int item_text_title_view = 0x7f0c0071;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0e0000;

    public static final int ic_launcher_round = 0x7f0e0001;
  }

  public static final class navigation {
    private navigation() {}

    public static final int main_navigation = 0x7f150000;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f120037;
  }

  public static final class style {
    private style() {}

    public static final int Button_MyTheme_OutlinedButton = 0x7f130121;

    public static final int Button_MyTheme_UnelevatedButton = 0x7f130122;

    public static final int RoundedStyle = 0x7f130166;

    public static final int RoundedStyle12 = 0x7f130167;

    public static final int RoundedStyle6 = 0x7f130168;

    public static final int SplashTheme = 0x7f1301b0;

    public static final int TextAppearance_App_Button = 0x7f1301b1;

    public static final int Theme_App = 0x7f13022a;
  }

  public static final class xml {
    private xml() {}

    public static final int appcenter_backup_rule = 0x7f150001;

    public static final int appcenter_data_extraction_rules = 0x7f150002;

    public static final int backup_rules = 0x7f150003;

    public static final int data_extraction_rules = 0x7f150004;
  }
}
