/*
 * Sends blocking HTTP GET, POST, PATCH and DELETE requests to the game server and returns the
 * response body as a string. The URL constants join Constants.DEFAULT_SERVER_ADDRESS with port
 * 5000 and a path. Each method builds a new DefaultHttpClient with the connect and socket timeouts
 * from Constants and executes one request. On any exception a method returns an empty string, so
 * callers cannot tell a failure from an empty body. Because execute blocks, calls must run off
 * Android's main thread, where network access throws NetworkOnMainThreadException.
 */
package com.galvalix.word.cross.util;

import android.util.Log;

import com.google.gson.JsonObject;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebService {

    /**
     * Built once at class load from the server address, so later changes to the address are not
     * seen.
     */
    public static final String SINGLE_PLAYER = "http://" + Constants.DEFAULT_SERVER_ADDRESS + ":5000/singleplayer/";
    public static final String USER_SESSION =  "http://" + Constants.DEFAULT_SERVER_ADDRESS + ":5000/usersession/";
    public static final String USER_CREATE = "http://" + Constants.DEFAULT_SERVER_ADDRESS + ":5000/usercreate";
    public static final String LEADERBOARD = "http://" + Constants.DEFAULT_SERVER_ADDRESS + ":5000/userleaderboard/";
    public static final String FEEDBACK = "http://" + Constants.DEFAULT_SERVER_ADDRESS + ":5000/feedback";


    /**
     * Returns the body text of a GET to Url, or "" if connecting, reading or decoding fails.
     */
    public String getRequest(String Url) {
        String result = "";

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.

        int timeoutConnection = Constants.timeoutConnection;
        // Waits at most 20000 ms for the connection to be established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = Constants.timeoutSocket;
        // Waits at most 50000 ms between incoming data packets once connected.
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

        HttpGet httpGet = new HttpGet(Url);

        try {

            HttpResponse httpResponse = httpClient.execute(httpGet);
            // EntityUtils decodes using the charset in the response's Content-Type, falling back
            // to ISO-8859-1. A response with no entity throws here and ends up as "".
            result = EntityUtils.toString(httpResponse.getEntity());


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("url", "" + Url);
        Log.e("result", "" + result);
        return result;
    }

    /**
     * Sends postJson's compact JSON text as the body. A null postJson throws a
     * NullPointerException at the log call, which runs before the try block and so is not caught.
     */
    public String postRequest(String Url, JsonObject postJson) {
        String result = "";

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.

        int timeoutConnection = Constants.timeoutConnection;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = Constants.timeoutSocket;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpResponse response = null;
        Log.e("post", "" + postJson.toString());
        try {
            HttpPost httppost = new HttpPost(Url);
            StringEntity se = new StringEntity(postJson.toString());
            httppost.setEntity(se);
            // Marks the body as JSON for the server; the entity itself carries no JSON content
            // type.
            httppost.addHeader("Content-Type", "application/json");
            response = httpclient.execute(httppost);
            Log.e("post", "" + response);
            // Leaves result as "" when no response object was obtained.
            if (response != null)
                result = EntityUtils.toString(response.getEntity());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("post", "" + result);
        return result;
    }

    /**
     * Same flow as getRequest but with DELETE. The response body is returned, or "" on any
     * failure.
     */
    public String deleteRequest(String Url) {
        String result = "";

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.

        int timeoutConnection = Constants.timeoutConnection;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = Constants.timeoutSocket;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);


        HttpDelete httpDelete = new HttpDelete(Url);

        try {

            HttpResponse httpResponse = httpClient.execute(httpDelete);
            result = EntityUtils.toString(httpResponse.getEntity());


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("url", "" + Url);
        Log.e("result", "" + result);
        return result;
    }

    /**
     * Mirrors postRequest but sends through HttpPatch, which keeps HttpPost's entity support while
     * reporting PATCH as the method. The JSON body therefore travels with the PATCH.
     */
    public String patchRequest(String Url , JsonObject postJson) {
        String result = "";

        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is established.

        int timeoutConnection = Constants.timeoutConnection;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        int timeoutSocket = Constants.timeoutSocket;
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient httpclient = new DefaultHttpClient(httpParameters);
        HttpResponse response = null;
        try {
            HttpPatch httppatch = new HttpPatch(Url);
            StringEntity se = new StringEntity(postJson.toString());
            httppatch.setEntity(se);
            httppatch.addHeader("Content-Type", "application/json");
            response = httpclient.execute(httppatch);
            Log.e("patch", "" + response);
            if (response != null)
                result = EntityUtils.toString(response.getEntity());

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.e("post", "" + result);
        return result;
    }
}
