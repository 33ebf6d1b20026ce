/*
 * Receives the upload reply for the slot in selectedIndex. Either outcome closes the loading
 * dialog. A non-empty URL is stored in imageUrls under that slot, and the slot's label is
 * recoloured and marked as uploaded.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class UploadResultCallback implements ApiCallback<String> {
    final zhengxinActivity activity;

    UploadResultCallback(zhengxinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(String data, ApiRequest<String> request) {
        activity.dismissLoading();
        if (!TextUtils.isEmpty(data)) {
            activity.imageUrls.put(activity.selectedIndex, data);
            // textIds is indexed by selectedIndex, so the index must still hold the clicked slot,
            // not -1, when the reply arrives.
            TextView textView = activity.findView(activity.rootLayout, activity.textIds[activity.selectedIndex]);
            textView.setTextColor(activity.getResources().getColor(R.color.home_car_jiage_color));
            textView.setText("已上传");

            ToastHelper.INSTANCE.showMessage("上传图片成功");
        } else {
            ToastHelper.INSTANCE.showMessage("上传图片失败");
        }

        // Cleared after both the success and the empty-reply branch; the error branch leaves
        // selectedIndex unchanged.
        activity.selectedIndex = -1;
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<String> request) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
