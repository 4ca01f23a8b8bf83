/*
 * Holds process-wide mutable configuration as public statics, including server addresses, terminal
 * and user identity, language, and playback and subtitle settings, which other classes such as
 * LogDataUtil read and overwrite directly. A few helpers derive values from these fields or from
 * ParameterManager. The bos address is split into host and port, and the year_hide entry into an
 * array. switchLang maps a language code to a tag, and getTerminalId resolves the terminal ID and
 * stores it for later calls.
 */
package com.cydara.v3.sdk.parameter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.DeviceIdUtil;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.base.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数
 */
public class Parameter
{
    /**
     * Server addresses are host:port strings without a scheme, and callers add the scheme and
     * path; adss lists entries of the same kind.
     */
    public static String ads = "ads01.svc.example:5502"; //ads广告的ip 和端口
    public static String[] adss = {"ads01.svc.example:5502","ads02.svc.example:5502"};
    public static String bos = "bos01.svc.example:2096"; // bos鉴权地址
    public static String bos1 = "bos01.svc.example:2096"; //第一次bos 请求地址
    public static String bos2 = "bos02.svc.example:2096"; //第二次bos 请求地址

    /**
     * 播控系统
     */
    public static String bps = "https://bps.svc.example"; //播控系统
    /**
     * Two scheme-qualified addresses separated by a bar, each with an explicit port.
     */
    public static String bps_server = "https://bps.svc.example:443|http://bps.svc.example:80"; //bpsserver
    public static String ups = "http://upsv3.svc.example:6156/ups/upgrades"; //ups 升级系统
    public static String res = "203.0.113.10/index.php";//资源转码系统地址
    public static String url = "";

    public static String asn2 = "app4";//灰度号
    public static final int bid = 1; //图片规则

    public static final String usn = "v3android"; //站ID
    public static  int terminalType = 3; //终端类型
    public static boolean isPad = false; //是否是Pad
    public static boolean isPortrait = true; //是否是竖屏 用于详情日历文件夹
    public static boolean isDetailPortrait = true; //是否是竖屏 用于节目详情文件夹
    public static  final  int   adtype = 2; //广告位type 只用于初始化 app启动广告
    public static int dev = 2; //广告位dev
    public static String area = ""; //地域化
    public static  String terminalId = ""; //终端ID
    public static String mac = ""; //机顶盒用mac
    public static String hver = ""; //版本号
    public static String sver = "";


    public static final boolean debug = false; //是否debug 包
    public static final boolean mpc_debug = true; //MPC是否debug 包
    public static final boolean search = true;
    public static String appversion  = "";//软件版本号
    /**
     * An empty value makes LogDataUtil.log return false without sending.
     */
    public static String logs = "logs.svc.example:6159" ; //logs 上传日志接口 ip port
    /**
     * Host:port used by both adLog and adLogList; it matches ads by default but is a separate
     * field, so the two can differ.
     */
    public static String ads_logs = "ads01.svc.example:5502"; //广告logs数据上传地址


    /**
     * The default 2 is ZH_HK, so switchLang(lang) gives zh-Hant until this field is changed.
     */
    public static int lang = 2 ; //当前语言，取值见 switchLang
    /**
     * Maps the numeric codes 1 to 5 to the tags declared below, for example 4 gives vi. Any other
     * code, such as 0 or 6, falls to the default and returns the literal zh_hk, which is not one
     * of the tag constants.
     */
    public static String switchLang(int lang){
        String resultLang;
        switch (lang){
            case ZH:{
                resultLang = Parameter.lang_zh;
            }
            break;
            case ZH_HK: {
                resultLang = Parameter.lang_zh_hant;
            }
            break;
            case EN:{
                resultLang = Parameter.lang_en;
            }
            break;
            case VN:{
                resultLang = Parameter.lang_vi;
            }
            break;
            case TH:{
                resultLang = Parameter.lang_th;
            }
            break;
            default:{
                resultLang = "zh_hk";
            }
            break;
        }
        return resultLang;
    }
    public static final String lang_vi  = "vi";
    public static final String lang_th  = "th";
    public static final String lang_en = "en";
    public static final String lang_zh = "zh-Hans";
    public static final String lang_zh_hant = "zh-Hant";
    public static final int VN = 4 ;
    public static final int TH = 5 ;
    public static final int EN = 3 ;
    public static final int ZH = 1 ;
    public static final int ZH_HK = 2 ;

   
    
    
    public static String prefixServer = "http://imgcache.svc.example/";//图片请求url前缀

    public static final String download_dir = "";
	
    
    public static int type = 1;    //订阅类型
    public static long uin = 0L;    //tot用户ID
    public static long tin = 0L;    //tot终端ID。
    public static int netType = 4;  //网络类型
    public static String token  = "";   //tot token
    public static int ulevel = 0; //用户登录等级
    public static String com_2 = "";
    public static String policy = "msc";   //线路
    public static String param = "";   //线路参数
    public static String protocol = "HLS";  //协议
    public static long ssutc = 0L;  //直播 回看
    public static long esutc = 0L;

    /**
     * Kept separately from the int timeZone below, so setting one does not update the other.
     */
    public static String timezone = "8" ; //回看使用的时区
    public static int timeZone = 8; //当前设备的timezone

    public static String fingerpt = ""; //防伪码内容 初始化获取
    public static int default_font_size = 17; //默认的字幕大小字号
    public static int default_bottom = 13;  //默认的字幕外边距

    public static String subtitle_language = "zho"; //当前字幕语言
    public static String audio_language = "zho";  //当前声音语言


    //点播使用的text
    public static  String authen_message = ""; //鉴权不通过的信息

    public static String no_matchsub_list_message = "";  //无匹配字幕列表使用的message

    /**
     * Bar-separated fields that start with the host; the backup entry below uses the same
     * five-field layout.
     */
    public static String mpc_mis_main = "mis.svc.example|5000|0|5002|1" ; //主mis服务器配置

    //备用mis服务器配置
    public static String mpc_mis_backup = "mis-backup.svc.example|5000|0|5002|1" ;

    //应用市场链接
    public static String appUrlWeb = "https://play.google.com/store/apps/details?id=com.example.app";
    public static String googlePlay = "com.android.vending";

    public static String trial_prompt = ""; //订阅成功之前的提示语。

    public static boolean downloadAble = false; //是否可以下载。
    public static boolean udiskable = false;
    public static boolean loginSuccess = false; //是否登录成功。

    public static String fav = "";


    public static int ams_timeout = 5 * 60; //ams过期时间，客户端控制

    /**
     * Returns null when year_hide is empty, so callers must check for null. A value like a|b
     * becomes {a, b}; the bar is escaped because split takes a regular expression, where a bare
     * bar would match the empty string.
     */
    public static String[] getYearHideArray(){
        String[] array = null;
        if (!ParameterManager.getInstance().get("year_hide").equals("")){
            String str = ParameterManager.getInstance().get("year_hide");
            Log.i("ParameterManager", "get year_hide: "+str);
            if (str.contains("|")){
                array = str.split("\\|");
            }else {
                array = new String[]{str};
            }
        }

        return array;
    }

    //bos服务器host
    public static String getBosHost(){
        // Takes the part of bos before the first colon, for example bos01.svc.example from
        // bos01.svc.example:2096, and returns an empty string when bos is empty or has no colon.
        String host = "";
        String key = Parameter.bos;
        if (!TextUtils.isEmpty(key)){
            if (key.contains(":")){
                String[] array = key.split(":");
                host = array[0];
            }
        }
        return host;
    }

    //bos服务器端口
    public static String getBosPort(){
        // Takes the second colon-separated part of bos, which is 2096 for the default, and returns
        // an empty string when bos is empty or has no colon.
        String port = "";
        String key = Parameter.bos;
        if (!TextUtils.isEmpty(key)){
            if (key.contains(":")){
                String[] array = key.split(":");
                port = array[1];
            }
        }
        return port;
    }

    /**
     * Returns the stored terminalId from ParameterManager when one is present. Otherwise it tries
     * the MAC address, falls back to the device UUID, and writes the chosen value back so that
     * later calls find it stored.
     */
    public static String getTerminalId(Context context){
        String result = ParameterManager.getInstance().get("terminalId");
        if (TextUtils.isEmpty(result)) {
            String macAddress = NetWorkUtil.getMac(context);
            if (macAddress!=null && !macAddress.equals("")){
                result = macAddress;
            }
            if (result==null || result.equals("")){
                result = DeviceIdUtil.getDeviceUuid(context).toString();
            }
            ParameterManager.getInstance().set("terminalId", result);
        }
        Log.i("terminalId", "" + result);
        return result;
    }

    /**
     * LogDataUtil reads user as the uid of ad logs; it starts as null, and org.json then leaves
     * uid out of the body.
     */
    public static String user;
    public static String passwd;
    /**
     * A plain HashMap from string keys to AdResultBean, shared by all callers through this static
     * field.
     */
    public static Map<String,AdResultBean> adCacheMap = new HashMap<String, AdResultBean>();

}
