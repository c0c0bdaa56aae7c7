// Stand-in for the share service of Umeng's social-share SDK: no platform account exists on
// this machine, so a share is never sent.
package com.umeng.socialize;

public class ShareService {
	private ShareConfig config = new ShareConfig();

	public ShareConfig getConfig() {
		return config;
	}

	/** 分享text到platform，返回结果文字 */
	public String share(String platform, String text) {
		return "分享到" + platform + "失败：本机未配置平台账号";
	}
}
