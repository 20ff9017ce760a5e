// Stand-in (stubs/) for the WeChat SDK's factory, written from the app's calls; not the real SDK.
// It talks to the WeChat app with plain intents: no login, no server.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	static final String WEIXIN_PACKAGE = "com.tencent.mm";

	/**
	 * appId and checkSignature are ignored in this stub, unlike the WeChat SDK, which keeps the
	 * app id for its requests.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context.getApplicationContext());
	}

	private static class WXApi implements IWXAPI {
		private final Context context;

		WXApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean a() {
			try {
				context.getPackageManager().getPackageInfo(WEIXIN_PACKAGE, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean a(BaseReq req) {
			if (!a() || !(req instanceof j)) {
				return false;
			}
			j send = (j) req;
			Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WEIXIN_PACKAGE)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.putExtra("transaction", send.a)
					.putExtra("title", send.b.title)
					.putExtra("description", send.b.description)
					.putExtra("webpageUrl", send.b.mediaObject.webpageUrl)
					.putExtra("thumbData", send.b.thumbData)
					.putExtra("scene", send.c_3);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean registerApp(String appId) {
			// Always true here; the SDK registers the app id with WeChat.
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(BaseResp.EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResp resp = new BaseResp();
			resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, 0);
			handler.onResp(resp);
			return true;
		}
	}
}
