/*
 * Turns the channel chosen in the share dialog into a share of url. The FX_WEIXIN and FX_PYQ
 * branches build a webpage message with the app name, description and a 120x120 copy of the icon.
 * They put it in a request with a unique name and hand it to getWxApi().a(req), differing only in
 * the value set on c_3 and the toast class used. When getWxApi().a() returns false they post a
 * toast on the UI thread and send nothing. The FX_QQ and FX_KJ branches fill a Bundle and pass it
 * to shareApi with a fresh ShareListener.
 */
package com.bramerel.easyphotoplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.bramerel.easyphotoplayer.app.BaseApplication;
import com.bramerel.photoplayer.utility.ShareChannel;
import com.bramerel.photoplayer.utility.ShareChannelListener;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.platformtools.o;
import com.tencent.tauth.c;

import java.util.ArrayList;

class ShareHandler implements ShareChannelListener {
	/**
	 * context must be a PhotoPlayerMain for the FX_WEIXIN and FX_PYQ branches and an Activity for
	 * the other two, or the casts throw.
	 */
	private final Context context;
	private final String url;
	private final c shareApi;

	ShareHandler(Context context, String url, c shareApi) {
		this.context = context;
		this.url = url;
		this.shareApi = shareApi;
	}

	@Override
	public void onShare(ShareChannel shareType) {
		switch (shareType) {
		case FX_WEIXIN:
			if (!BaseApplication.getInstance().getWxApi().a()) {
				((PhotoPlayerMain) context)
						.runOnUiThread(new WeixinMissingToast(this, context));
				break;
			}
			// 初始化一个WXWebpageObject对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = context.getString(R.string.app_name);
			msg.description = context.getString(R.string.app_description);

			Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			// The full-size resource is scaled to 120x120 with filtering and then recycled, so
			// only the scaled copy is kept for the thumbnail bytes.
			Bitmap icon = Bitmap.createScaledBitmap(thumb, 120, 120, true);
			thumb.recycle();
			msg.thumbData = o.a(icon, true);

			// 构造一个Req
			j req = new j();

			// A timestamped name such as webpage12345; two shares in the same millisecond get the
			// same one.
			req.a = MediaUtils.makeUniqueName("webpage");
			req.b = msg;
			req.c_3 = 0;

			BaseApplication.getInstance().getWxApi().a(req);
			break;
		case FX_PYQ:
			if (!BaseApplication.getInstance().getWxApi().a()) {
				((PhotoPlayerMain) context)
						.runOnUiThread(new WeixinMissingToastTask(this, context));
				break;
			}
			// 初始化一个WXWebpageObject对象
			WXWebpageObject wpage = new WXWebpageObject();
			wpage.webpageUrl = url;

			// 用WXWebpageObject对象初始化一个WXMediaMessage对象
			WXMediaMessage wmsg = new WXMediaMessage(wpage);
			wmsg.title = context.getString(R.string.app_name);
			wmsg.description = context.getString(R.string.app_description);

			Bitmap wthumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
			Bitmap wicon = Bitmap.createScaledBitmap(wthumb, 120, 120, true);
			wthumb.recycle();
			wmsg.thumbData = o.a(wicon, true);

			// 构造一个Req
			j wreq = new j();

			wreq.a = MediaUtils.makeUniqueName("webpage");
			wreq.b = wmsg;
			wreq.c_3 = 1;

			BaseApplication.getInstance().getWxApi().a(wreq);

			break;
		case FX_QQ:
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title",
					"联播音乐和照片");
			params.putString("summary",
					"秀出动感，秀出精彩！");
			params.putString("targetUrl", url);
			// Here imageUrl is a single string, while the FX_KJ branch stores it as a one-element
			// list.
			params.putString("imageUrl",
					"http://pp.myapp.com/ma_pic2/0/shot_11043890_1_1449317475/550");
			params.putString("appName", "音乐照片播放器 ");
			shareApi.a((Activity) context, params, new ShareListener(new MediaUtils()));
			break;
		case FX_KJ:
			final Bundle qzoneParams = new Bundle();
			qzoneParams.putInt("req_type", 1);
			qzoneParams.putString("title",
					"联播音乐和照片");
			qzoneParams.putString("summary",
					"秀出动感，秀出精彩！");
			qzoneParams.putString("targetUrl", url);
			ArrayList<String> imgs = new ArrayList<String>();
			imgs.add("http://pp.myapp.com/ma_pic2/0/shot_11043890_1_1449317475/550");
			qzoneParams.putStringArrayList("imageUrl", imgs);
			shareApi.b((Activity) context, qzoneParams, new ShareListener(new MediaUtils()));
			break;
		// Any other channel is ignored.
		default:
			break;
		}
	}
}
