package im.getsocial.sdk.min;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the likers loaded so far; the first render loads the first page, reaching the last row the next.
 */
class LikersListView extends ActivityLikersContract.ActivityLikersView {

    private final List<UserSuggestion> likers = new ArrayList<>();
    private UserSuggestionAdapter adapter;
    private boolean loadStarted;
    private int loadMoreAt;

    @Override
    public View createView(Context context) {
        adapter = new UserSuggestionAdapter(context);
        adapter.setItems(likers);
        final ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // The next page is asked for once per list size, so an end of list that stays visible asks once.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > loadMoreAt && firstVisibleItem + visibleItemCount == totalItemCount) {
                    loadMoreAt = totalItemCount;
                    session.presenter().loadMore();
                }
            }
        });
        return listView;
    }

    @Override
    public void render() {
        // A later render shows the likers loaded so far.
        if (!loadStarted) {
            loadStarted = true;
            session.presenter().loadInitial();
        }
    }

    @Override
    public void showLikers(List<PublicUser> users) {
        likers.clear();
        for (PublicUser user : users) {
            likers.add(new UserSuggestion(user));
        }
        // Likers may arrive before the android view is made; createView then shows them.
        if (adapter != null) {
            adapter.setItems(likers);
        }
    }
}
