package im.getsocial.sdk.min;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import im.getsocial.sdk.usermanagement.PublicUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the likers loaded so far; rendering starts the loading.
 */
class LikersListView extends ActivityLikersContract.ActivityLikersView {

    private final List<UserSuggestion> likers = new ArrayList<>();
    private UserSuggestionAdapter adapter;

    @Override
    public View createView(Context context) {
        adapter = new UserSuggestionAdapter(context);
        adapter.setItems(likers);
        final ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void render() {
        session.presenter().loadInitial();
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
