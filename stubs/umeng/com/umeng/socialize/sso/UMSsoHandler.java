// Stand-in for the sign-in (SSO) handler of Umeng's social-share SDK: there is no sign-in
// service here, so a result handed to it does nothing.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
