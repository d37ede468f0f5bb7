/*
 * Binds a list of users into leaderboard rows, one per user, showing rank, name, level and balance
 * as text.
 */
package com.galvalix.word.cross.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.fontView.TextBoxRubikRegular;
import com.galvalix.word.cross.model.User;

import java.util.ArrayList;

public class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {
    ArrayList<User> userList;
    Context mContext;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    /**
     * The list is kept as passed, so the caller's later changes appear only after it notifies the
     * adapter.
     */
    public LeaderBoardAdapter(Context context, ArrayList<User> userList) {
        this.mContext = context;
        this.userList = userList;
        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View leaderOne = LayoutInflater.from(parent.getContext()).inflate(R.layout.h_leaderboard, parent, false);
        return new ViewHolder(leaderOne);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The empty-string prefix turns each value into text. If a getter returns an int, calling
        // setText with it directly would treat it as a string resource id.
        holder.rank.setText("" + userList.get(position).getRank());
        holder.name.setText("" + userList.get(position).getUsername());
        holder.level.setText("" + userList.get(position).getCurrentlevel());
        holder.balance.setText( "" + userList.get(position).getCurrentbalance());

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView profile;
        private TextBoxRubikRegular rank, name, level, balance;

        public ViewHolder(View itemView) {
            super(itemView);

            profile = (ImageView) itemView.findViewById(R.id.img_profile);
            rank = (TextBoxRubikRegular) itemView.findViewById(R.id.tv_rank);
            name = (TextBoxRubikRegular) itemView.findViewById(R.id.tv_name);
            level = (TextBoxRubikRegular) itemView.findViewById(R.id.tv_level);
            balance = (TextBoxRubikRegular) itemView.findViewById(R.id.tv_balance);
        }
    }
}
