/*
 * Turns a GraphQL field name and a parameter map into a request body and sends it through
 * RestClient under ServerUrl.apiPrefix, with the field name also used as the api name. The public
 * query and mutate entry points call buildGqlBody and then sendRequest. The variants without
 * explicit callbacks use the shared static error and failure callbacks, which toast and log.
 * Bodies are JSON objects whose single "query" key holds the GraphQL text, mutations included. The
 * token flag adds an UnTokenError handler: mutations and raw requests always set it, and queries
 * let the caller choose.
 */
package britenex.sleep.async;

import britenex.sleep.config.ServerUrl;
import britenex.sleep.helper.error.UnTokenError;

import com.example.common.LogUtils;
import com.example.common.global.AppGlobals;
import com.example.common.networking.RestClient;
import com.example.common.networking.RestClientBuilder;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装GraphQL查询与api的调用
 */
public class RestHelper {
    public static final String TAG = "RestHelper";
    /**
     * MUTATION and QUERY_OPERATION are operation keywords written into the GraphQL text, while
     * QUERY is used as the JSON key of the body; QUERY and QUERY_OPERATION share a value but play
     * different roles.
     */
    public static final String MUTATION = "mutation";
    public static final String QUERY = "query";
    public static final String QUERY_OPERATION = "query";

    /**
     * Default error handler: shows the server's message as a toast through the application
     * context, so it needs no Activity, and logs it.
     */
    static IError errorCallback= new IError() {
        @Override
        public void onError(int code, String msg) {
            ToastyUtil.showShortIconToastStyle2(AppGlobals.getApplication(), msg);
            LogUtils.log(TAG, "onError:" + msg);
        }
    };
    /**
     * Default failure handler; IFailure carries no detail, so a fixed network-error message is
     * shown.
     */
    static IFailure failureCallback = new IFailure() {
        @Override
        public void onFailure() {
            LogUtils.log(TAG, "onFailure:网络错误");
            ToastyUtil.showShortIconToastStyle2(AppGlobals.getApplication(), "网络错误");
        }
    };
    static ISuccess successCallback = new ISuccess() {
        @Override
        public void onSuccess(String response) {
            LogUtils.log(TAG, "45" + response);
        }
    };

    /**
     * 请求接口
     * @param callApiName 接口名称
     * @param graphQLStr 请求参数
     * @param token 为 true 时附加 UnTokenError 处理
     */
    private static void sendRequest(String callApiName,
                                    String graphQLStr,
                                    boolean token,
                                    ISuccess success,
                                    IFailure failure,
                                    IError error) {
        // The full request body is logged before sending.
        LogUtils.log(TAG, "57"+graphQLStr);
        RestClientBuilder builder = RestClient.builder();
        // Only when token is true is an UnTokenError handler attached; otherwise the builder keeps
        // whatever it has by default.
        if (token){
            builder.unTokenError(new UnTokenError());
        }
        builder.apiName(callApiName)
                .urlPrefix(ServerUrl.apiPrefix)
                .raw(graphQLStr)
                .failure(failure)
                .error(error)
                .success(success)
                .build().execute();
    }

    /**
     * Fixes token to true; used by both mutate variants and sendRawRequest.
     */
    private static void sendRequestWithToken(String callApiName,
                                             String graphQLStr,
                                             ISuccess success,
                                             IFailure failure,
                                             IError error) {
        sendRequest(callApiName, graphQLStr, true, success, failure, error);
    }

    /**
     * Queries with the token handler and the shared default failure and error callbacks.
     */
    public static void queryWithToken( String callApiName,
                                       Map<String, Object> params,
                                       ISuccess onSuccess){
        query(callApiName,params,true,onSuccess);
    }
    public static void queryWithTokenCallbacks(String callApiName,
                                               Map<String, Object> params,
                                               ISuccess success,
                                               IFailure failure,
                                               IError error){
        queryWithCallbacks(callApiName,params,true,success,failure,error);
    }


    /**
     * For example callApiName "setName" with {name:"a"} posts
     * {"query":"mutation{setName(name:\"a\")}"}, with the default toast callbacks.
     */
    public static void mutate(String callApiName,
                              Map<String, Object> gParams,
                              ISuccess snSuccess) {
        final JSONObject postBody = buildGqlBody(QUERY,MUTATION,callApiName, gParams);
        if (postBody != null) {
            sendRequestWithToken(callApiName, postBody.toString(), snSuccess, failureCallback, errorCallback);
        } else {
            LogUtils.log(TAG, "params fail");
        }
    }

    public static void mutateWithCallbacks(String callApiName,
                                           Map<String, Object> gParams,
                                           ISuccess snSuccess,
                                           IFailure failure,
                                           IError error) {
        final JSONObject postBody = buildGqlBody(QUERY,MUTATION,callApiName, gParams);
        if (postBody != null) {
            sendRequestWithToken(callApiName, postBody.toString(), snSuccess, failure, error);
        } else {
            LogUtils.log(TAG, "params fail");
        }
    }

    /**
     * paramsJson is sent unchanged, so the caller must supply the whole body; a null body is only
     * logged and nothing is sent.
     */
    public static void sendRawRequest(String callApiName,
                                      String paramsJson,
                                      ISuccess success,
                                      IFailure failure,
                                      IError error){
        if (paramsJson != null) {
            sendRequestWithToken(callApiName, paramsJson, success, failure, error);
        } else {
            LogUtils.log(TAG, "params fail");
        }
    }

    /**
     * 查询带参数
     */
    public static void query(String callApiName,
                             Map<String, Object> gParams,
                             boolean token,
                             ISuccess snSuccess) {
        queryWithCallbacks(callApiName,gParams,token,snSuccess,failureCallback,errorCallback);
    }


    /**
     * 查询 带参数 指定 callback
     */
    public static void queryWithCallbacks(String callApiName,
                                          Map<String, Object> gParams,
                                          boolean token,
                                          ISuccess snSuccess,
                                          IFailure snFailure,
                                          IError snError) {
        // Same body shape as mutate, but with the "query" keyword, e.g. {"query":"query{users}"}
        // for an empty map.
        final JSONObject postBody = buildGqlBody(QUERY,QUERY_OPERATION, callApiName, gParams);
        if (postBody != null) {
            sendRequest(callApiName, postBody.toString(), token, snSuccess, snFailure, snError);
        } else {
            LogUtils.log(TAG, "params fail");
        }
    }





    /**
     * 拼接 GraphQL 语句，如 query{field(name:"value")}，以 key 为键放入 JSONObject
     * @return JSONObject
     */
    private static JSONObject buildGqlBody(String key, String qm, String field, Map<String, Object> gParams) {
        // Builds text of the form qm{field(k1:v1,k2:v2)} and stores it under key.
        JSONObject json = null;
        try {
            json = new JSONObject();
            StringBuilder sb = new StringBuilder();
            sb.append(qm).append("{").append(field);
            // A null or empty map gives no parentheses, e.g. query{users}.
            if (gParams != null && gParams.size() > 0) {
                sb.append("(");
                // Arguments appear in the map's iteration order.
                Iterator<String> keys = gParams.keySet().iterator();
                String paramName;
                while (keys.hasNext()) {
                    paramName = keys.next();
                    sb.append(paramName);
                    sb.append(":");
                    Object o = gParams.get(paramName);
                    if (o instanceof String) {
                        // 转义反斜杠与引号，避免破坏语句
                        String value = ((String) o).replace("\\", "\\\\").replace("\"", "\\\"");
                        sb.append("\"").append(value).append("\"");
                    } else {
                        // Other values are appended through String.valueOf, unquoted: 5 gives 5,
                        // true gives true, and null gives null.
                        sb.append(o);
                    }
                    // A comma goes between arguments, never after the last.
                    if (keys.hasNext()) {
                        sb.append(",");
                    }
                }
                sb.append(")");
            }
            sb.append("}");
            json.put(key, sb.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
