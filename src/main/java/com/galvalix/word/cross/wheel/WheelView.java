package com.galvalix.word.cross.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical reel of its adapter's item views. visibleItems items share the height, the current
 * item in the middle; a cyclic wheel wraps from the last item to the first. scroll moves the reel
 * by a number of items over a time, slowing down towards the end.
 */
public class WheelView extends View {

    private AbstractWheelAdapter viewAdapter;
    private boolean isCyclic;
    private int visibleItems = 5;
    // Reel position in items; the fraction is how far it sits between two items.
    private float position;
    // Item views by drawing slot, handed back to the adapter as convertView.
    private final List<View> itemViews = new ArrayList<View>();

    public WheelView(Context context) {
        super(context);
    }

    public void setViewAdapter(AbstractWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public void setCurrentItem(int index) {
        position = index;
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        invalidate();
    }

    /**
     * Negative itemsToScroll moves towards lower indexes. A wheel that is not cyclic stops at its
     * first and last items.
     */
    public void scroll(int itemsToScroll, int time) {
        ValueAnimator animator = ValueAnimator.ofFloat(position, position + itemsToScroll);
        animator.setDuration(time);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                if (!isCyclic) {
                    position = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, position));
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int itemHeight = getHeight() / visibleItems;
        int first = (int) Math.floor(position) - visibleItems / 2 - 1;
        int last = (int) Math.floor(position) + visibleItems / 2 + 1;
        while (itemViews.size() <= last - first) {
            itemViews.add(null);
        }
        for (int i = first; i <= last; i++) {
            int index = isCyclic ? ((i % count) + count) % count : i;
            if (index < 0 || index >= count) {
                continue;
            }
            View item = viewAdapter.getItem(index, itemViews.get(i - first), null);
            itemViews.set(i - first, item);
            // An item keeps the size its layout params ask for, else it fills its slot.
            ViewGroup.LayoutParams params = item.getLayoutParams();
            int width = params != null && params.width > 0 ? params.width : getWidth();
            int height = params != null && params.height > 0 ? params.height : itemHeight;
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, height);
            canvas.save();
            canvas.translate((getWidth() - width) / 2f, (i - position) * itemHeight + (getHeight() - height) / 2f);
            item.draw(canvas);
            canvas.restore();
        }
    }
}
