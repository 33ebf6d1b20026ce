/*
 * Runs one API call through the queue from RequestManager and turns its JSON reply into a model
 * object chosen by an integer response type, reporting the result to an ApiCallback. The execute
 * methods record the URL and parameters, build a GzipJsonRequest that carries this object's cache
 * settings, and enqueue it with this object as both success and error listener. A reply whose
 * status is zero is parsed and delivered, and when saving is on its full text is written to a page
 * file under the cache path. loadFromCache and loadFromAssets read such a file back synchronously,
 * but only for the few response types parseData knows. Setters must run before executing or before
 * the reply arrives, because request building and reply parsing read the fields at those moments.
 */
package com.zalralio.car.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalralio.car.R;
import com.zalralio.car.data.AuthToken;
import com.zalralio.car.data.Article;
import com.zalralio.car.data.ArticleDetail;
import com.zalralio.car.data.ArticleList;
import com.zalralio.car.data.BrandData;
import com.zalralio.car.data.CalculatorData;
import com.zalralio.car.data.CarInfo;
import com.zalralio.car.data.CarListResponse;
import com.zalralio.car.data.CategoryMap;
import com.zalralio.car.data.ConfigData;
import com.zalralio.car.data.Goods;
import com.zalralio.car.data.GoodsList;
import com.zalralio.car.data.HomeData;
import com.zalralio.car.data.JiFenHistoryResult;
import com.zalralio.car.data.OrderPage;
import com.zalralio.car.data.PagedList;
import com.zalralio.car.data.ProvinceList;
import com.zalralio.car.data.ShopList;
import com.zalralio.car.data.SmsCodeRequest;
import com.zalralio.car.data.SmsCodeResult;
import com.zalralio.car.data.ThirdOrderList;
import com.zalralio.car.data.UserInfo;
import com.zalralio.car.data.UserProfile;
import com.zalralio.car.util.FileUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are read when the request is built and again when the reply arrives, so they apply to
 * whichever execute ran last on this instance.
 */
public class ApiRequest<T> implements Response.ErrorListener, Response.Listener<JSONObject> {
    private Context context;
    private Class<T> dataClass;
    private ApiCallback<T> callback;
    private String url;
    private Map<String, String> params;
    /**
     * Cache lifetime in seconds, since GzipJsonRequest multiplies it by 1000; the default 60*60*24
     * is one day, and a value of zero or less falls back to that day in the create methods.
     */
    private long cacheTtl = 60 * 60 * 24;
    /**
     * Passed to Volley's shouldCache; when false the reply is neither stored in nor read from
     * Volley's cache.
     */
    private boolean cacheEnabled = true;
    /**
     * True by default, so the server's cache headers govern expiry; when false GzipJsonRequest
     * pins the entry's lifetime to cacheTtl.
     */
    private boolean refreshCache = true;
    /**
     * When true, a successful reply is written to the page file at cachePath, which loadFromCache
     * can later read back.
     */
    private boolean saveResponse = false;

    /**
     * Names the page file and the asset read by the load methods, and becomes the Volley request's
     * tag when non-empty.
     */
    private String cachePath;
    /**
     * Selects which model onResponse and parseData build from the reply's data field; the default
     * 0 matches no branch.
     */
    private int responseType;

    private int requestMethod;

    /**
     * The callback may be null, in which case deliver and notifyError drop every result.
     */
    public ApiRequest(Context context, Class<T> dataClass, ApiCallback<T> callback) {
        this.context = context;
        this.dataClass = dataClass;
        this.callback = callback;
    }

    protected Context getContext() {
        return context;
    }

    /**
     * A null params map leaves the URL as given; otherwise the GzipJsonRequest constructor appends
     * a signed query string, so the cache key, which hashes the URL, varies with the parameters.
     */
    protected GzipJsonRequest createGetRequest(String url, Map<String, String> params) {
        GzipJsonRequest r;
        if (params == null) {
            r = new GzipJsonRequest(url, this, this);
        } else {
            r = new GzipJsonRequest(url, params, this, this);
        }

        // The settings are copied at build time, so changing the fields afterwards does not affect
        // a request already queued.
        r.setShouldCache(cacheEnabled);
        r.setRefreshCache(refreshCache);
        if (cacheTtl > 0) {
            r.setCacheTtl(cacheTtl);
        } else {
            // A non-positive TTL would make a pinned entry expire at once, so one day is used
            // instead.
            r.setCacheTtl(60L * 60 * 24);
        }
        if (!TextUtils.isEmpty(cachePath)) {
            // The cache path travels as the request's tag.
            r.setTag(cachePath);
        }
        return r;
    }

    /**
     * Unlike GET, the parameters go into the form body rather than the URL, so the cache key of a
     * POST depends only on the URL.
     */
    protected GzipJsonRequest createPostRequest(String url, Map<String, String> params, boolean sign) {
        GzipJsonRequest r;
        // The params become a form body, signed only when sign is true.
        r = new GzipJsonRequest(Request.Method.POST, url, params, this, this, sign);

        r.setShouldCache(cacheEnabled);
        r.setRefreshCache(refreshCache);
        if (cacheTtl > 0) {
            r.setCacheTtl(cacheTtl);
        } else {
            r.setCacheTtl(60L * 60 * 24);
        }
        if (!TextUtils.isEmpty(cachePath)) {
            r.setTag(cachePath);
        }
        return r;
    }

    /**
     * Cache settings and cachePath must be set before this call because the request is built from
     * them now, while responseType is read later when the reply arrives.
     */
    public void executeGet(String url, Map<String, String> params) {
        this.url = url;
        this.params = params;
        requestMethod = Request.Method.GET;
        // Enqueuing returns at once; the reply comes back later through onResponse or
        // onErrorResponse.
        RequestManager.getInstance().getQueue(getContext()).add(createGetRequest(url, params));
    }

    /**
     * sign is handed to the body encoder only; the URL is sent as given.
     */
    public void executePost(String url, Map<String, String> params, boolean sign) {
        this.url = url;
        this.params = params;
        requestMethod = Request.Method.POST;
        RequestManager.getInstance().getQueue(context).add(createPostRequest(url, params, sign));
    }

    /**
     * Reads the page file saved by onResponse synchronously; returns null when cachePath is empty,
     * the file is absent, the JSON is invalid, or responseType is not one parseData handles.
     */
    public T loadFromCache() {
        if (!TextUtils.isEmpty(cachePath)) {
            byte[] data = FileUtils.readPageFile(cachePath);
            String strResult = null;
            if (data != null) {
                try {
                    // Cached files are written by onResponse as UTF-8 JSON text; the platform
                    // charset is only a fallback.
                    strResult = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    strResult = new String(data);
                }

                try {
                    // The stored text is the entire reply, so parseData extracts its data field
                    // just as onResponse does.
                    JSONObject jsonObj = new JSONObject(strResult);
                    return parseData(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Parses like loadFromCache, but cachePath is opened as a path inside the assets of the given
     * context rather than as a saved page file.
     */
    public T loadFromAssets(Context context) {
        if (!TextUtils.isEmpty(cachePath)) {
            DataInputStream in = null;
            byte[] data = null;

            try {
                InputStream is = context.getResources().getAssets().open(cachePath);
                in = new DataInputStream(is);
                // available() is taken as the asset's full size, and readFully then fills exactly
                // that many bytes.
                data = new byte[in.available()];
                in.readFully(data);
            } catch (IOException ignore) {
                ignore.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            String strResult = null;
            if (data != null) {
                try {
                    strResult = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException ignore) {
                    strResult = new String(data);
                }

                try {
                    JSONObject jsonObj = new JSONObject(strResult);
                    return parseData(jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    // only the response types that can be stored as a page file are parsed here
    private T parseData(JSONObject obj) {
        T data = null;
        Object json = null;
        try {
            // A reply without a data key leaves json null, and that null is passed on to the
            // model's parse.
            json = obj.get("data");
        } catch (JSONException ignore) {
        }

        if (responseType == 11) {
            data = (T) new GoodsList();
            ((GoodsList) data).parse(json);
        } else if (responseType == 12) {
            data = (T) new CategoryMap();
            ((CategoryMap) data).parse((JSONObject) json);
        } else if (responseType == 20) {
            data = (T) new ProvinceList();
            ((ProvinceList) data).parse(json);
        } else if (responseType == 35) {
            data = (T) new ThirdOrderList();
            ((ThirdOrderList) data).parse(json);
        }
        return data;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Error code 0 for a null error, otherwise 1 with the HTTP status when a response arrived,
        // or 0 when none did.
        if (error == null) {
            notifyError(0, 0, null);
        } else {
            notifyError(1, error.networkResponse != null ? error.networkResponse.statusCode : 0,
                    null);
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("devuser", "response:" + response.toString());
        // The status is read from status, falling back to Code; a reply carrying neither is
        // reported as data error 2 and nothing is delivered.
        int status = 0;
        try {
            status = response.getInt("status");
        } catch (JSONException ignore) {
            try {
                status = response.getInt("Code");
            } catch (JSONException ig) {
                notifyError(2, 0, null);
                return;
            }
        }
        // Only status 0 counts as success; any other value goes to the error branch below, carried
        // in the httpCode slot.
        if (status == 0) {
            // json stays null when the reply has no data field; branches that cast it to
            // JSONObject then pass null to parse, while types 9, 15 and 17 deliver null
            // themselves.
            Object json = null;
            try {
                json = response.get("data");
            } catch (JSONException ignore) {
            }

            // responseType selects the model the data is parsed into
            if (responseType == 1) {
                SmsCodeResult result = new SmsCodeResult();
                result.parse((JSONObject) json);
                deliver((T) result);
            } else if (responseType == 2) {
                SmsCodeRequest result = new SmsCodeRequest();
                result.parse((JSONObject) json);
                deliver((T) result);
            } else if (responseType == 3) {
                AuthToken token = new AuthToken();
                token.parse((JSONObject) json);
                deliver((T) token);
            } else if (responseType == 4) {
                // Types that deliver null report success with no payload; the caller learns only
                // that the status was 0.
                deliver(null);
            } else if (responseType == 5) {
                UserInfo user = new UserInfo();
                user.parse((JSONObject) json);
                deliver((T) user);
            } else if (responseType == 6) {
                deliver(null);
            } else if (responseType == 8) {
                deliver(null);
            } else if (responseType == 7) {
                UserProfile profile = new UserProfile();
                profile.parse((JSONObject) json);
                deliver((T) profile);
            } else if (responseType == 9) {
                if (json == null) {
                    deliver(null);
                } else {
                    OrderPage page = new OrderPage();
                    page.parse(json);
                    deliver((T) page);
                }
            } else if (responseType == 17) {
                if (json == null) {
                    deliver(null);
                } else {
                    OrderPage page = new OrderPage();
                    page.parse(json);
                    deliver((T) page);
                }
            } else if (responseType == 10) {
                deliver(null);
            } else if (responseType == 11) {
                GoodsList data = new GoodsList();
                data.parse(json);
                deliver((T) data);
            } else if (responseType == 12) {
                CategoryMap data = new CategoryMap();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 13) {
                PagedList data = new PagedList();
                data.parsePage((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 14) {
                Goods data = new Goods();
                data.parse((JSONObject) json, 2);
                deliver((T) data);
            } else if (responseType == 15) {
                if (json == null) {
                    deliver(null);
                } else {
                    JiFenHistoryResult data = new JiFenHistoryResult();
                    data.parse(json);
                    deliver((T) data);
                }
            } else if (responseType == 16) {
                deliver(null);
            } else if (responseType == 21) {
                BrandData data = new BrandData();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 22) {
                HomeData data = new HomeData();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 23) {
                CarListResponse data = new CarListResponse();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 24) {
                CarInfo data = new CarInfo();
                data.parse((JSONObject) json, 2);
                deliver((T) data);
            } else if (responseType == 25) {
                deliver(null);
            } else if (responseType == 26) {
                deliver(null);
            } else if (responseType == 27) {
                ShopList data = new ShopList();
                data.parse(json);
                deliver((T) data);
            } else if (responseType == 28) {
                // For type 28, T must be String: the first element of an array, or the object
                // itself, supplies imgurl.
                String data = null;
                try {
                    if (json instanceof JSONArray) {
                        JSONArray array = (JSONArray) json;
                        // An empty array, a missing key or any other data shape leaves data null,
                        // so null is delivered instead of an empty string; for example, an array
                        // whose first element has imgurl "a.png" delivers "a.png".
                        if (array != null && array.length() > 0) {
                            data = array.getJSONObject(0).getString("imgurl");
                        }
                    } else if (json instanceof JSONObject) {
                        data = ((JSONObject) json).getString("imgurl");
                    }
                } catch (JSONException e) {
                }
                if (TextUtils.isEmpty(data)) {
                    deliver(null);
                } else {
                    deliver((T) data);
                }
            } else if (responseType == 29) {
                ConfigData data = new ConfigData();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 30) {
                ArticleDetail data = new ArticleDetail();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 31) {
                deliver(null);
            } else if (responseType == 32) {
                deliver(null);
            } else if (responseType == 33) {
                ArticleList articleList = new ArticleList();
                articleList.parse((JSONObject) json);
                deliver((T) articleList);
            } else if (responseType == 34) {
                Article data = new Article();
                data.parse((JSONObject) json);
                deliver((T) data);
            } else if (responseType == 18) {
                deliver(null);
            } else if (responseType == 19) {
                CalculatorData data = new CalculatorData();
                data.parse(json);
                deliver((T) data);
            } else if (responseType == 20) {
                ProvinceList data = new ProvinceList();
                data.parse(json);
                deliver((T) data);
            } else if (responseType == 35) {
                ThirdOrderList thirdOrderList = new ThirdOrderList();
                thirdOrderList.parse(json);
                deliver((T) thirdOrderList);
            }


            // Saving runs after delivery, so the callback sees the data before the page file is
            // written; a responseType matching no branch still saves but invokes no callback.
            if (saveResponse && !TextUtils.isEmpty(cachePath)) {
                FileUtils.savePageFile(cachePath, response.toString().getBytes());
            }
        } else {
            // The message comes from msg, falling back to Message, and both absent yields data
            // error 2 with httpCode 0; for example, status 3 with msg "expired" calls
            // notifyError(5, 3, "expired").
            try {
                String message = response.getString("msg");
                notifyError(5, status, message);
            } catch (JSONException igone) {
                try {
                    String message = response.getString("Message");
                    notifyError(5, status, message);
                } catch (JSONException e) {
                    notifyError(2, 0, null);
                }
            }
        }

    }


    /**
     * Maps an error code to the text handed to the callback: codes 0 to 3 use fixed string
     * resources and ignore desc, while 5 and any other code use desc, or the data-error string
     * when desc is null or empty.
     */
    protected void notifyError(int error, int httpCode, String desc) {
        if (callback != null) {
            String strErr = null;
            switch (error) {
                case 0:
                    strErr = context.getResources().getString(R.string.request_http_disable);
                    break;
                case 1:
                    strErr = context.getResources().getString(R.string.request_http_error);
                    break;
                case 2:
                    strErr = context.getResources().getString(R.string.request_data_error);
                    break;
                case 3:
                    strErr = context.getResources().getString(R.string.request_data_empty);
                    break;
                case 5:
                default:
                    if (TextUtils.isEmpty(desc)) {
                        desc = context.getResources().getString(R.string.request_data_error);
                    }
                    strErr = desc;
                    break;
            }
            // httpCode is passed through untouched, so for code 5 it holds the server's status
            // value rather than an HTTP status.
            callback.onErrorHappened(error, httpCode, strErr, this);
        }
    }

    /**
     * Null is delivered as is, so callers must treat null as a valid success for types that carry
     * no payload.
     */
    protected void deliver(T data) {
        if (callback != null) {
            callback.onDataChanged(data, ApiRequest.this);
        }
    }

    /**
     * Must be set before the reply arrives and before the load methods run, since both read it
     * then.
     */
    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    /**
     * Affects only requests built after this call.
     */
    public final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Has an effect only when cachePath is also non-empty.
     */
    public final void setSaveResponse(boolean saveResponse) {
        this.saveResponse = saveResponse;
    }

    /**
     * Must be set before executing for the tag to be attached; the load methods read it at call
     * time.
     */
    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }
}
