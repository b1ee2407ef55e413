package com.obrinex.framework;

public final class R {
    private R() {}

    public static final class anim {
        public static final int ping=0x7f010018;

        private anim() {}
    }

    public static final class attr {
        public static final int backgroundColor=0x7f020035;

        public static final int circleProgressBarStyle=0x7f020050;

        public static final int progressColor=0x7f02010e;

        public static final int progressStartDegree=0x7f02010f;

        public static final int progressStrokeWidth=0x7f020110;

        public static final int progressTimerStyle=0x7f020111;

        public static final int textColor=0x7f020141;

        public static final int widthOfTimerLine=0x7f020166;

        private attr() {}
    }

    public static final class color {
        public static final int darkFont=0x7f040032;

        public static final int transparent=0x7f04006a;

        private color() {}
    }

    public static final class drawable {
        public static final int close_btn=0x7f060076;

        public static final int close_btn2=0x7f060077;

        public static final int download_button_back=0x7f060078;

        public static final int empty_star=0x7f060079;

        public static final int full_star=0x7f06007a;

        public static final int half_star=0x7f06007e;

        public static final int mute_button=0x7f06008b;

        public static final int progress_bar=0x7f0600c8;

        public static final int remove_ads_round=0x7f0600c9;

        public static final int round=0x7f0600cb;

        public static final int rounded_button=0x7f0600cc;

        public static final int sound_off_btn=0x7f0600ce;

        public static final int sound_on_btn=0x7f0600cf;

        public static final int timer_back_1=0x7f0600d0;

        public static final int unmute_button=0x7f0600d4;

        private drawable() {}
    }

    public static final class font {
        public static final int sf_pro_display_regular=0x7f070004;

        private font() {}
    }

    public static final class id {
        public static final int activity_player=0x7f08003e;

        public static final int background_layout=0x7f080049;

        public static final int circularProgressbar=0x7f080064;

        public static final int close=0x7f080068;

        public static final int cr=0x7f08006c;

        public static final int download_button=0x7f080076;

        public static final int game_title=0x7f080081;

        public static final int icon=0x7f080091;

        public static final int interstitial=0x7f0800a6;

        public static final int mywebview=0x7f0800c2;

        public static final int progress=0x7f0800df;

        public static final int progress_timer=0x7f0800e2;

        public static final int progressbar=0x7f0800e3;

        public static final int sound_button=0x7f080105;

        public static final int star1=0x7f08010e;

        public static final int star2=0x7f08010f;

        public static final int star3=0x7f080110;

        public static final int star4=0x7f080111;

        public static final int star5=0x7f080112;

        public static final int stars_container=0x7f080113;

        public static final int textView=0x7f080131;

        public static final int video_downcounter=0x7f080149;

        public static final int video_view=0x7f08014a;

        public static final int votes=0x7f080150;

        public static final int webview=0x7f080151;

        private id() {}
    }

    public static final class layout {
        public static final int default_launchscreen=0x7f0b0022;

        public static final int html_video_activity=0x7f0b0023;

        public static final int native_layout=0x7f0b0027;

        public static final int offer_activity=0x7f0b0037;

        public static final int progress_timer=0x7f0b0038;

        public static final int second_ssd_activity=0x7f0b0039;

        public static final int video_activity=0x7f0b0040;

        public static final int webview_launchscreen=0x7f0b0041;

        private layout() {}
    }

    public static final class raw {
        public static final int splash=0x7f0d0004;

        private raw() {}
    }

    public static final class string {
        public static final int app_name=0x7f0e001e;

        public static final int progress_timer_description=0x7f0e003a;

        private string() {}
    }

    public static final class style {
        public static final int Widget_CircularProgressBar=0x7f0f016d;

        public static final int Widget_ProgressTimer=0x7f0f0170;

        private style() {}
    }

    public static final class styleable {
        public static final int CircularProgressBar_progressColor=0;

        public static final int CircularProgressBar_progressStartDegree=1;

        public static final int CircularProgressBar_progressStrokeWidth=2;

        public static final int[] CircularProgressBar={
            0x7f02010e, 0x7f02010f, 0x7f020110
        };
        public static final int ProgressTimer_android_max=1;

        public static final int ProgressTimer_android_progress=2;

        public static final int ProgressTimer_android_text=3;

        public static final int ProgressTimer_android_textSize=0;

        public static final int ProgressTimer_backgroundColor=4;

        public static final int ProgressTimer_progressColor=5;

        public static final int ProgressTimer_textColor=6;

        public static final int ProgressTimer_widthOfTimerLine=7;

        public static final int[] ProgressTimer={
            0x01010095, 0x01010136, 0x01010137, 0x0101014f, 
            0x7f020035, 0x7f02010e, 0x7f020141, 0x7f020166
        };

        private styleable() {}
    }
}
