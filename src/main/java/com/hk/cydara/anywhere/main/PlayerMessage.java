/*
 * Holds shared int message codes grouped by prefix (player, control, device, lookback, tag) plus
 * three string keys. Codes repeat across groups, so a value only has meaning inside the group that
 * reads it.
 */
package com.hk.cydara.anywhere.main;

public class PlayerMessage {

	public static final int MSG_PLAYER_LOAD = 0x0000000A;//初始化数据。实际就是载入。
	public static final int MSG_PLAYER_INIT = 0x00FFFF00;//初始化数据

	public static final int MSG_PLAYER_LOADING = 0x0000000B;//加载数据
	public static final int MSG_PLAYER_LOADFINISH = 0x0000000C;//加载完成
	/**
	 * MSG_PLAYER_NULL and MSG_PLAYER_CONTROLLER are both 0, so they cannot be told apart by value.
	 */
	public static final int MSG_PLAYER_NULL = 0x00000000;
	public static final int MSG_PLAYER_CONTROLLER = 0x00000000;//点击页面
	public static final int MSG_PLAYER_CHANNEL = 0x00000001;//点击频道
	public static final int MSG_PLAYER_LOOKBACK = 0x00000002;//点击回看
	public static final int MSG_PLAYER_SELECT = 0x00000005;//点击频道选择
	public static final int MSG_PLAYER_DEFINITION = 0x00000006;//点击清晰度
	public static final int MSG_PLAYER_SETTING = 0x00000007;//点击设置
	public static final int MSG_PLAYER_PAUSE = 0x00000008;//暂停播放
	public static final int MSG_PLAYER_SEEK = 0x00000009;//找播放位置

	public static final int MSG_PLAYER_DEVICE = 0x00000040;//更新设备数据

	/**
	 * Control codes reuse low values: MUTE is 0 like MSG_PLAYER_NULL, and GETPLAYINFOR is 0x0A
	 * (10), the same as MSG_PLAYER_LOAD.
	 */
	public static final int MSG_CONTROL_MUTE = 0x00000000;//静音 
	public static final int MSG_CONTROL_SEEK = 0x00000001;//找位置
	public static final int MSG_CONTROL_GETPLAYINFOR = 0x0000000A;//获取播放信息

	public static final int MSG_CONTROL_PLAY = 0x00000000;
	public static final int MSG_CONTROL_PLAY_ERROR = 0x00000064;
	public static final int MSG_CONTROL_PLAY_URL_SEEK = 0x00000014;

	public static final int MSG_PLAYER_RESTART = 0x00000017;//重新播放
	public static final int MSG_PLAYER_EXIT_NORMAL = 0x00000000;//正常退出
	public static final int MSG_PLAYER_EXIT_ERROR = 0x00000001;//异常退出
	/**
	 * EXIT is 0x00FFFFFF (16777215), far from the exit-reason codes NORMAL 0 and ERROR 1.
	 */
	public static final int MSG_PLAYER_EXIT = 0x00FFFFFF;//退出界面

	public static final int MSG_PLAYER_SETTING_SET = 0x00000018;//设置页面

	public static final int MSG_PLAYER_BUFF_START = 0x00000019;//开始缓冲
	public static final int MSG_PLAYER_BUFF_END = 0x0000001A;//结束缓冲




	public static final int MSG_PLAYER_MESSAGE = 0x00000011;//返回参数
	/**
	 * MEDIA is 0x14 (20), equal to MSG_CONTROL_PLAY_URL_SEEK; with the codes from 0x11 to 0x1A
	 * these player messages fill 17 to 26 without gaps.
	 */
	public static final int MSG_PLAYER_MEDIA = 0x00000014;//返回媒体资源
	public static final int MSG_PLAYER_AD = 0x00000012;//返回播放广告
	public static final int MSG_PLAYER_ADTIME = 0x00000013;//记录播放广告时间

	public static final int MSG_PLAYER_QUALITY_SELECT_TOPLAY =0x00000016;//切换清晰度后的播放消息

	public static final int MSG_PLAYER_SERIAL_SELECT_TOPLAY =0x00000015;//切换集的播放消息




	public static final String MediaBean = "mediaBean";
	public static final String ChannelPosition = "position";
	public static final String MediaBeanList = "mediaBeanList";

	public static final int MSG_DEVICE_STARTSEARCH = 0x00000000;
	public static final int MSG_DEVICE_SEARCHING = 0x00000001;
	/**
	 * SEARCH (0x51, 81) and QR_START (0x99, 153) sit apart from the small device codes 0, 1, 6 and
	 * 7.
	 */
	public static final int MSG_DEVICE_SEARCH = 0x00000051;
	public static final int MSG_DEVICE_UPDATE = 0x00000006;
	public static final int MSG_DEVICE_QR = 0x00000007;
	public static final int MSG_DEVICE_QR_START = 0x00000099;

	public static final int MSG_LOOKBACK_UPDATE = 0x00000001;
	public static final int MSG_LOOKBACK_DATA = 0x00000000;
 	/**
 	 * DATEn equals n + 3, e.g. DATE1 is 4 and DATE7 is 0x0A (10), the same value as
 	 * MSG_PLAYER_LOAD.
 	 */
 	public static final int MSG_LOOKBACK_DATE1 = 0x00000004;
	public static final int MSG_LOOKBACK_DATE2 = 0x00000005;
	public static final int MSG_LOOKBACK_DATE3 = 0x00000006;
	public static final int MSG_LOOKBACK_DATE4 = 0x00000007;
	public static final int MSG_LOOKBACK_DATE5 = 0x00000008;
	public static final int MSG_LOOKBACK_DATE6 = 0x00000009;
	public static final int MSG_LOOKBACK_DATE7 = 0x0000000A;




	public static final int TAG_PLAYER_DEVICE = 0x00000003;
	public static final int TAG_DEVICE_SEARCH = 0x00000005;
}
