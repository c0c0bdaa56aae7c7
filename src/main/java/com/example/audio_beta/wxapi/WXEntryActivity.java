/*
 * Adds nothing of its own; all of its behaviour is inherited from Umeng's WXCallbackActivity.
 */
package com.example.audio_beta.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;


public class WXEntryActivity extends WXCallbackActivity
{

}
