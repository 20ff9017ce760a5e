/*
 * Drives the share dialog of the main screen and the result screen of the chat SDK under
 * Robolectric. The share helper opens the dialog from the menu, taps one channel button and
 * returns the activity that tap started, so each test can check both the path where no app is
 * installed and the intent sent once the target packages exist. The result test feeds each error
 * code to WXEntryActivity and checks the toast it shows before finishing.
 */
package com.bramerel.easyphotoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.bramerel.easyphotoplayer.stylesetting.Setting;
import com.bramerel.easyphotoplayer.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {
	/**
	 * The application's shadow records started activities, which is where share looks for the
	 * intent a tap launched.
	 */
	private final Application app = RuntimeEnvironment.getApplication();


	/** Opens the share dialog from the menu and taps the channel's button; returns what was started. */
	private Intent share(PhotoPlayerMain main, int channel) {
		// Menu item 2 opens the share dialog; its buttons sit in the first child of the content
		// frame in channel order, and every tap must dismiss the dialog. Null comes back when the
		// tap started nothing.
		shadowOf(main).clickMenuItem(2);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(channel).performClick();
		assertFalse(dialog.isShowing());
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * A bare PackageInfo is enough for the shadow package manager to report the package name as
	 * installed.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	@Test
	public void eachChannelReachesItsApp() throws Exception {
		PhotoPlayerMain main = Robolectric.buildActivity(PhotoPlayerMain.class).setup().get();
		// With neither package installed, channels 0 and 2 start nothing and leave a toast
		// instead, the second one starting with onError:code:-1.
		assertNull(share(main, 0));
		assertEquals("没有安装微信喔", ShadowToast.getTextOfLatestToast());
		assertNull(share(main, 2));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError:code:-1"));

		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		// Channels 0 and 1 go to the same package and differ only in the scene extra, 0 against 1;
		// channels 2 and 3 share the other package and differ in the target extra. Both pairs
		// carry Setting.shareLink, under webpageUrl and targetUrl respectively.
		Intent chat = share(main, 0);
		assertEquals("com.tencent.mm", chat.getPackage());
		assertEquals(main.getString(R.string.app_name), chat.getStringExtra("title"));
		assertEquals(Setting.shareLink, chat.getStringExtra("webpageUrl"));
		assertEquals(0, chat.getIntExtra("scene", -1));
		assertEquals(1, share(main, 1).getIntExtra("scene", -1));
		Intent qq = share(main, 2);
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertEquals(Setting.shareLink, qq.getStringExtra("targetUrl"));
		assertEquals("qq", qq.getStringExtra("target"));
		assertEquals("qzone", share(main, 3).getStringExtra("target"));
	}

	@Test
	public void weixinResultShowsItsToastThenCloses() {
		// Codes 0, -2 and -4 each have their own message and any other code, here 7, gets the
		// unknown one; the entry activity shows it during create and finishes at once, so create
		// alone is enough.
		int[] codes = { 0, -2, -4, 7 };
		int[] texts = { R.string.errcode_success, R.string.errcode_cancel, R.string.errcode_deny, R.string.errcode_unknown };
		for (int i = 0; i < codes.length; i++) {
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
					new Intent().putExtra(BaseResp.EXTRA_ERR_CODE, codes[i])).create().get();
			assertEquals(app.getString(texts[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(entry.isFinishing());
		}
	}
}
