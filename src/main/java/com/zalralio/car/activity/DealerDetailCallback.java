/*
 * Receives the join-us article for DealerActivity. Both outcomes hide the progress indicator. A
 * non-null result is stored in joinUsInfo and DealerDetailShowRunnable is posted to the UI thread.
 * An error only shows its message as a toast.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleDetail;
import com.zalralio.car.util.ToastHelper;

class DealerDetailCallback implements ApiCallback<ArticleDetail> {
    final DealerActivity activity;

    DealerDetailCallback(DealerActivity activity) {
        this.activity = activity;
    }

    public void handleDetailResult(ArticleDetail result, ApiRequest<ArticleDetail> req) {
        activity.hideProgress();
        if (result != null) {
            // Must be assigned before the runnable is queued, because the runnable reads
            // joinUsInfo from the activity rather than being handed it.
            activity.joinUsInfo = result;
            activity.runOnUiThread(new DealerDetailShowRunnable(this));
        }
    }

    @Override
    public void onDataChanged(ArticleDetail result, ApiRequest<ArticleDetail> apiRequest) {
        handleDetailResult(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<ArticleDetail> apiRequest) {
        activity.hideProgress();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
