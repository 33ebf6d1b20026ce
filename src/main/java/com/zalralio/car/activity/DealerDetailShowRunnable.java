/*
 * Fills DealerActivity's views from joinUsInfo on the UI thread. It shows the scroll view and
 * submit button and loads the preview image with Glide. It then places usedata into the
 * webview_base asset template and renders the result in descWebView.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.util.CommonUtils;

class DealerDetailShowRunnable implements Runnable {
    final DealerDetailCallback callback;

    DealerDetailShowRunnable(DealerDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Made visible only here, after a detail result has been stored, so the submit button
        // appears only once details exist.
        callback.activity.scrollView.setVisibility(View.VISIBLE);
        callback.activity.submitButton.setVisibility(View.VISIBLE);
        Glide.with(callback.activity)
                .load(callback.activity.joinUsInfo.imgpic)
                .placeholder(R.drawable.img_car_detail_default)
                .error(R.drawable.img_car_detail_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(callback.activity.prevImageView);

        final String template = CommonUtils.readAssetText(callback.activity, "webview_base");
        // The template's %1$s slot is filled by plain text replacement, not String.format, so %
        // characters in the body are left as they are.
        final String html = template.replace("%1$s", callback.activity.joinUsInfo.usedata);
        // A null base URL, with text/html and utf-8, renders the built string directly.
        callback.activity.descWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
