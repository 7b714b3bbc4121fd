package com.raltenia.end.wallpaper.manager;

/**
 * App ids and ad slot (code) ids of the ad networks. csj = 穿山甲, gdt = 优量汇, ks = 快手 (its ids
 * are parsed as long), baidu = 百度. kp = 开屏, cp = 插屏, sp = 激励视频, banner = 横幅;
 * bz = 壁纸, dtbz = 动态壁纸, tx = 头像, bqb = 表情包, wd = 我的.
 */
public class AdvertConstant {

    public static final String CSJ_APP_ID = "5000001";
    public static final String GDT_APP_ID = "1200000001";
    public static final String KS_APP_ID = "500100001";
    public static final String BAIDU_APP_ID = "a1b2c3d4";

    // 穿山甲
    public static final String csj_kp_codeid = "887000001";
    public static final String csj_cp_codeid = "947000001";
    public static final String csj_sp_bz_codeid = "947000011";
    public static final String csj_sp_dtbz_codeid = "947000012";
    public static final String csj_sp_tx_codeid = "947000013";
    public static final String csj_sp_bqb_codeid = "947000014";
    public static final String csj_banner_bz_codeid = "947000021";
    public static final String csj_banner_wd_codeid = "947000022";

    // 优量汇
    public static final String gdt_kp_codeid = "9000000000000001";
    public static final String gdt_cp_codeid = "9000000000000002";
    public static final String gdt_sp_bz_codeid = "9000000000000011";
    public static final String gdt_sp_dtbz_codeid = "9000000000000012";
    public static final String gdt_sp_tx_codeid = "9000000000000013";
    public static final String gdt_sp_bqb_codeid = "9000000000000014";
    public static final String gdt_banner_bz_codeid = "9000000000000021";
    public static final String gdt_banner_wd_codeid = "9000000000000022";

    // 快手
    public static final String ks_kp_codeid = "5001000001";
    public static final String ks_cp_codeid = "5001000002";
    public static final String ks_sp_bqb_codeid = "5001000014";
}
