/*
 * Sends a Volley JSON request whose reply may come gzip-compressed, detecting this from the
 * leading magic bytes before parsing the text as a JSON object. GET parameters are appended to the
 * URL as a signed query string, while the general constructor turns a parameter map into a form
 * body, signed when asked. Each request gets high priority, a 30-second timeout with no retries,
 * and a cache key taken from the URL's hash. setRefreshCache and setCacheTtl, called before the
 * reply is parsed, decide how long the cached reply lives.
 */
package com.zalralio.car.net;

import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.zalralio.car.util.CommonUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GzipJsonRequest extends JsonRequest<JSONObject> {

    private Request.Priority priority;
    private boolean refreshCache;
    private long cacheTtl;


    public GzipJsonRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The query is always signed here, and the map is not passed on as a body.
        this(Request.Method.GET, buildUrl(url, params), null, listener, errorListener, true);
    }

    public GzipJsonRequest(String url, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        this(Request.Method.GET, url, null, listener, errorListener, true);
    }

    public GzipJsonRequest(int method, String url, Map<String,String> body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener, boolean sign) {
        super(method, url, CommonUtils.buildQueryString(body, sign), listener, errorListener);
        priority = Request.Priority.HIGH;
        Log.d("devuser", "url: " + url);
        // Timeout 30000 ms, zero retries and backoff multiplier 1, so one slow attempt fails after
        // 30 seconds.
        setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
    }

    private static String buildUrl(String url, Map<String, String> queryParams) {
        String queryString = CommonUtils.buildQueryString(queryParams, true);
        // Uses & when the URL already carries a query, so the existing parameters are kept.
        return url + (url.indexOf("?") == -1 ? "?" : "&") + queryString;
    }

    private int readShort(byte[] data) {
        // The second byte is masked to stay unsigned; for 0x1f, 0x8b this gives 0x1f00 | 0x8b =
        // 7936 + 139 = 8075.
        return data[0] << 8 | data[1] & 0xff;
    }

    private String decodeBody(byte[] data) {
        // the first two bytes read as the magic number
        byte[] magic = new byte[]{data[0], data[1]};
        int magic_number = readShort(magic);

        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(data);
            // if gzip (0x1f 0x8b)
            if (magic_number == 8075)
                in = new GZIPInputStream(in);

            // Lines are joined without separators, so line breaks in the body are dropped, and the
            // platform default charset decodes the bytes.
            BufferedReader fd = new BufferedReader(new InputStreamReader(in), 1000);
            String line = fd.readLine();
            while (line != null) {
                sb.append(line);
                line = fd.readLine();
            }
            in.close();
        } catch (Exception e) {
            // on failure, whatever was read so far is returned
            e.printStackTrace();
        }
        return sb.toString();
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = decodeBody(response.data);
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            // Without a refresh the reply is served from the cache for cacheTtl seconds, with no
            // second network call; with one, the server's cache headers decide.
            if (!refreshCache) {
                // Example: a cacheTtl of 86400 seconds gives ttl = now + 86,400,000 ms.
                entry.ttl = entry.softTtl = System.currentTimeMillis() + cacheTtl * 1000;
            }
            return Response.success(new JSONObject(jsonString), entry);
        } catch (JSONException je) {
            // A body that is not valid JSON is wrapped in a ParseError rather than thrown.
            return Response.error(new ParseError(je));
        }
    }

    public void setRefreshCache(boolean refreshCache) {
        this.refreshCache = refreshCache;
    }

    public void setCacheTtl(long cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    @Override
    public String getCacheKey() {
        // The key is the decimal string of the URL's hashCode, so for GET it reflects the query
        // parameters and for POST only the URL.
        return String.valueOf(getUrl().hashCode());
    }

    @Override
    public String getBodyContentType() {
        // Matches the form-encoded body built by buildQueryString, labelled with Volley's
        // parameter encoding, UTF-8 by default.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public Request.Priority getPriority() {
        return priority;
    }
}
