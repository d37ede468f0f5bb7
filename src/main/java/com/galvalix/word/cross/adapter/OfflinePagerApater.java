/*
 * Builds one page for each OfflineStatus.heading entry. Each page holds a vertical list backed by
 * an OfflineSectionAdapter for that page index, a header, and a cost line showing half of the
 * page's winAmount entry. The page that matches the saved "lockedgroup" scrolls its list so the
 * saved locked child comes into view; every other page starts at the top.
 */
package com.galvalix.word.cross.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalix.word.cross.R;
import com.galvalix.word.cross.gameutil.OfflineStatus;

public class OfflinePagerApater extends PagerAdapter{

    private final Context mContext;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;

    /**
     * The preferences are only read here, to choose the starting scroll of each page.
     */
    public OfflinePagerApater(Context context) {
        this.mContext = context;

        prefs = mContext.getSharedPreferences("prefname", Context.MODE_PRIVATE);
        prefEditor = prefs.edit();

    }

    @Override
    public int getCount() {
        return OfflineStatus.heading.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without attaching and then added by hand, so the root view can be returned as
        // the page key.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.h_soloheading, container, false);

        container.addView(itemView);
        final RecyclerView list = (RecyclerView) itemView.findViewById(R.id.list_item);
        final TextView header = (TextView) itemView.findViewById(R.id.header);
        final TextView size = (TextView) itemView.findViewById(R.id.size);

        final LinearLayoutManager gameManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(gameManager);
        // Each page gets its own section adapter, built from nothing but the page index and
        // context.
        list.setAdapter(new OfflineSectionAdapter(position,mContext));

        header.setText("" + OfflineStatus.heading[position]);
        // The cost shown is half of the page's winAmount entry.
        size.setText("   " + (OfflineStatus.winAmount[position] / 2) + " To Play");


        // "lockedgroup" defaults to 0, so with nothing saved the first page matches. "lockedchild"
        // then defaults to the position, 0, which causes no scroll.
        if (prefs.getInt("lockedgroup",0) == position){
            int lc = prefs.getInt("lockedchild", position);
            if (lc > 0){
                // Scrolls to the item just before the locked one: a saved "lockedchild" of 4
                // scrolls to item 3.
                list.scrollToPosition(lc-1);
            }
        }else {
            list.scrollToPosition(0);
        }



        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned as this page's key.
        container.removeView((View) object);
    }
}
