/*
 * Activity that shows a leaderboard list. It builds its layout in code, then after layout looks up
 * the list, time text and back button and starts a background request to the leaderboard endpoint
 * with the stored game id appended. When the reply is a JSON object whose "success" field is
 * "true", the user list parsed from it fills a vertical RecyclerView; other replies show a "Try
 * again" toast. Any click delivered to onClick finishes the activity.
 */
package com.galvalix.word.cross;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galvalix.word.cross.adapter.LeaderBoardAdapter;
import com.galvalix.word.cross.fontView.TextBoxRubikLight;
import com.galvalix.word.cross.model.User;
import com.galvalix.word.cross.uihelper.SimpleDividerItemDecoration;
import com.galvalix.word.cross.util.ParseEditData;
import com.galvalix.word.cross.util.WebService;
import com.galvalix.word.cross.view.AbstractRelativeLayout;
import com.galvalix.word.cross.view.LeaderBoardView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardScreen extends BaseActivity implements View.OnClickListener {

    //initialized unique id for the views
    public static final int ID_LIST = 3;
    public static final int ID_BACK = 4;
    public static final int ID_TIME_LEFT = 2;
    private SharedPreferences.Editor prefEditor;
    private SharedPreferences prefs;
    private ImageView backbutton;
    private TextBoxRubikLight timeleft;
    private AbstractRelativeLayout mainLayout;
    private RecyclerView scoreList;
    private LinearLayoutManager lineralayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new LeaderBoardView(this);
        // Deferred with post so that initViews has run before init looks up the children and
        // starts the request.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        });
        setContentView(mainLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //initialize views
    private void init() {
        scoreList = (RecyclerView) mainLayout.findViewById(ID_LIST);
        timeleft = (TextBoxRubikLight) mainLayout.findViewById(ID_TIME_LEFT);
        backbutton =(ImageView)mainLayout.findViewById(ID_BACK);
        new GetUserTask(0, 0).execute();
    }

    //setting data in list
    private void settableView(ArrayList<User> friendschallengeslist) {
        // Each call creates a new adapter and adds another divider decoration to the same
        // RecyclerView.
        LeaderBoardAdapter mAdapter = new LeaderBoardAdapter(this, friendschallengeslist);
        lineralayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        scoreList.setLayoutManager(lineralayoutManager);
        // Fixed size tells the RecyclerView that adapter changes do not alter its own dimensions.
        scoreList.setHasFixedSize(true);
        scoreList.addItemDecoration(new SimpleDividerItemDecoration(
                this
        ));
        scoreList.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View view) {
        finish();
    }

    /**
     * doInBackground runs off the main thread; its return value is passed to onPostExecute, which
     * runs on the main thread and may touch views.
     */
    class GetUserTask extends AsyncTask<Void, String, String> {
        ArrayList<User> userList = new ArrayList<>();

        public GetUserTask(int weekOfMonth, int month) {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null or non-JSON response lands in the catch blocks and leaves the list unset;
                // a non-JSON one (as a failed request returns "") asks to try again.
                JSONObject reply = new JSONObject(result);
                // A reply without a "success" key throws JSONException and shows the retry toast.
                String status = reply.getString("success");
                if (status.equals("true")) {
                    // The parser reads the whole reply text again, not the JSONObject built above.
                    userList = ParseEditData.JsonParserUserList(result);
                    Log.e("Usersze", "" + userList.size());
                    settableView(userList);
                } else {
                    showToast("Try again");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                showToast("Try again");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Request URL is the leaderboard base constant followed by the stored game id, which
            // is empty when none is stored.
            StringBuilder url = new StringBuilder();
            url.append(WebService.LEADERBOARD);
            url.append(prefs.getString("gameid", "") + "");
            WebService webservice = new WebService();
            return webservice.getRequest(url.toString());
        }
    }
}
