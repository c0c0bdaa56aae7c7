// Stand-in for the config of Umeng's social-share SDK: no sign-in (SSO) handler is registered.
package com.umeng.socialize;

import com.umeng.socialize.sso.UMSsoHandler;

public class ShareConfig {
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
