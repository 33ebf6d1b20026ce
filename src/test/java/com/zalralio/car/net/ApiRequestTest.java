package com.zalralio.car.net;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The envelope every job rests on: another status than 0 delivers its message, none is malformed. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private Object data;
    private int error = -1;
    private int httpCode;
    private String message;

    private ApiRequest<Object> request(int type) {
        ApiRequest<Object> request = new ApiRequest<Object>(RuntimeEnvironment.getApplication(), Object.class, new ApiCallback<Object>() {
            @Override
            public void onDataChanged(Object result, ApiRequest<Object> request) {
                data = result;
            }

            @Override
            public void onErrorHappened(int code, int status, String description, ApiRequest<Object> request) {
                error = code;
                httpCode = status;
                message = description;
            }
        });
        request.setResponseType(type);
        return request;
    }

    @Test
    public void anotherStatusIsAServerErrorWithItsMessage() throws Exception {
        request(29).onResponse(new JSONObject("{\"status\":6,\"msg\":\"账号或密码错误\"}"));
        assertEquals(5, error);
        assertEquals(6, httpCode);
        assertEquals("账号或密码错误", message);

        request(29).onResponse(new JSONObject("{\"Code\":3,\"Message\":\"旧格式\"}"));
        assertEquals(3, httpCode);
        assertEquals("旧格式", message);
    }

    @Test
    public void aReplyWithoutStatusOrMessageIsMalformed() throws Exception {
        request(29).onResponse(new JSONObject("{\"data\":{}}"));
        assertEquals(2, error);
        assertEquals("数据解析错误", message);

        error = -1;
        request(29).onResponse(new JSONObject("{\"status\":1}"));
        assertEquals(2, error);
        assertNull(data);
    }
}
