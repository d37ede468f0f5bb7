/*
 * Turns server JSON replies into Wordans and User models. Every parser expects a top-level object
 * whose "payload" value is fetched as a string and parsed again, so the payload may arrive as real
 * JSON or as JSON text. On a JSONException each parser prints the trace and returns what it built
 * so far.
 */
package com.galvalix.word.cross.util;

import android.util.Log;

import com.galvalix.word.cross.model.User;
import com.galvalix.word.cross.model.Wordans;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseEditData {

    /**
     * Upper-cases each word and capitalises the first letter of each hint. For example, hint
     * "fruit" becomes "Fruit".
     */
    public static ArrayList<Wordans> JsonParserWord(String result) {
        ArrayList<Wordans> wordans = new ArrayList<>();
        try {
            Log.e("result", "" + result);
            JSONObject jObj = new JSONObject(result);
            JSONArray jsonArray = new JSONArray(jObj.getString("payload"));
            Log.e("payload", "" + jsonArray.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                Wordans word = new Wordans();
                JSONObject object = jsonArray.getJSONObject(i);
                word.setWord(object.getString("word").toUpperCase());
                String hint = object.getString("hint");
                int level = object.getInt("wordlevel");
                word.setLevel(level);
                // An empty hint makes substring(0,1) throw StringIndexOutOfBoundsException, which
                // the JSONException handler below does not catch.
                word.setHint(hint.substring(0,1).toUpperCase() + hint.substring(1));
                wordans.add(word);
            }
        } catch(JSONException e){
            e.printStackTrace();
        }
        return wordans;
    }
    public static User JsonParserUser(String result) {
        User user = new User();
        try {
            Log.e("result", "" + result);
            JSONObject jObj = new JSONObject(result);
            JSONObject payload = new JSONObject(jObj.getString("payload"));
            Log.e("payload", "" + payload.toString());

            // The id must be numeric. It is read as an int and stored as text, so "id": "abc"
            // throws, and the returned User has no id set.
            user.setId(""+payload.getInt("id"));


        } catch(JSONException e){
            e.printStackTrace();
        }
        return user;
    }
    public static ArrayList<User> JsonParserUserList(String result) {
        ArrayList<User> users = new ArrayList<>();
        try {
            JSONObject jObj = new JSONObject(result);
            JSONArray jsonArray = new JSONArray(jObj.getString("payload"));

            for (int i = 0; i < jsonArray.length(); i++) {
                User user = new User();
                JSONObject object = jsonArray.getJSONObject(i);
                user.setId(object.getString("id"));
                user.setCurrentlevel(object.getString("currentlevel"));
                user.setUsername(object.getString("username"));
                user.setCurrentbalance(object.getString("currentbalance"));
                user.setUserid(object.getString("userid"));
                // The rank is the 1-based position in the payload order, so the server's ordering
                // decides ranks. The third entry gets "3".
                user.setRank("" + (i + 1));
                users.add(user);
            }
        } catch(JSONException e){
            e.printStackTrace();
        }
        return users;
    }
}
