/*
 * Activity that receives callbacks from the WeChat SDK. On creation it hands its launching intent
 * to the shared IWXAPI from BaseApplication, with itself as the handler. Requests are ignored. A
 * response's error code is mapped to a string resource, shown as a long toast, and then the
 * activity finishes.
 */
package com.bramerel.easyphotoplayer.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.bramerel.easyphotoplayer.R;
import com.bramerel.easyphotoplayer.app.BaseApplication;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = BaseApplication.getInstance().getWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {

        int result = 0;

        // 0 maps to success, -4 to deny, -2 to cancel, and any other code, for example -1, to
        // unknown.
        switch (resp.errCode) {
            case 0:
                result = R.string.errcode_success;
                break;
            case -4:
                result = R.string.errcode_deny;
                break;
            case -2:
                result = R.string.errcode_cancel;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, getString(result), Toast.LENGTH_LONG).show();
        // The toast is shown by the system, so it stays visible after this activity closes.
        finish();
    }
}
