package com.jalnotor.sdk.logs;

public class LogsConstant {
	/*
	 * 终端类型
	 */
	public enum Type {
		// 用户终端
		TERMINAL(1);
		private int value;

		private Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/*
	 * 事件分类 1：GETINFO 2：EXCEPTION 4：ACTION 5：STATUS 7:STATISTICS 8:MONITOR
	 */
	public enum SubType {
		/**
		 * Declaration order differs from the numeric codes, so ordinal() never equals getValue();
		 * only getValue() is written into the "subtype" field.
		 */
		EXCEPTION(2), ACTION(4), STATISTICS(7), MONITOR(8), GETINFO(1), STATUS(5);
		private int value;

		private SubType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/*
	 * 范围
	 */
	public enum Extend {
		// 异常上报
		EXCEPTION_BLOCK("playcatton"),// 播放卡顿
		EXCEPTION_PLAY_FAIL("playfailed"),// 播放失败
		EXCEPTION_EPG_FAIL("epgfailed"),// 频道列表获取失败
		EXCEPTION_FILE("file"),// 文件错误
		EXCEPTION_UPGRADE("upgrade"),// 下载升级包失败
		EXCEPTION_INSTALL("install"),// 安装升级包失败

		// 行为上报
		ACTION_LOGIN("login"),// 登录
		ACTION_UPGRADE("upgrade"),// 版本升级
		ACTION_STANDBY("standby"),// 待机
		ACTION_REBOOT("reboot"),// 重启
		ACTION_PLAY("play"),// 播放
		ACTION_START("start"),// 开始播放
		ACTION_STOP("stop"),// 停止播放
		ACTION_PAUSE("pause"),// 暂停播放
		ACTION_INSTALL("install"),// 安装待升级软件
		ACTION_FAVORITE("favorite"),// 收藏

		// 统计汇报
		STATISTICS_LIVE("channel"),// 直播
		STATISTICS_VOD("vod"),// 点播
		STATISTICS_PLAYBACK("playback"),// 回看
		STATISTICS_AD("ad"),// 广告
		STATISTICS_FLOW("flow"),//流量

		// 监控上报

		MONITOR_SYSTEM("system"), // 系统状态
		MONITOR_CHECK("check"), // 检测
		GET_INFO("get"),
		EXCEPTION_BUFFERING_START("bufferingstart"),
		EXCEPTION_BUFFERING_END("bufferingend"),
		EXCEPTION_EPG("epgfailed"),
		
		STATUS("location"),// 页面停留
		FLOW("flow"),; // 流量

		private String value;

		private Extend(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

}
