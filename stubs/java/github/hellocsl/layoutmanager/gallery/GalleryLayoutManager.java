// Stand-in for the GalleryLayoutManager library (not served by any registry): own gallery layout manager with snapping and item selection.
package github.hellocsl.layoutmanager.gallery;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays out equally sized items in one row (or column) with the selected item in the centre of the
 * list, its neighbours beside it. A scroll or fling settles with one item centred (LinearSnapHelper);
 * that item is then the selected one and the listener hears of it. Item sizes are taken from the
 * first item.
 */
public class GalleryLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }

    private final int mOrientation;
    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private RecyclerView mRecyclerView;
    private OnItemSelectedListener mOnItemSelectedListener;

    /**
     * Main-axis size of one item, decorations and margins included; 0 until the first layout.
     */
    private int mItemSize;
    /**
     * Distance scrolled along the main axis: item i is centred when it equals i * mItemSize.
     */
    private int mScrollOffset;
    private int mInitialPosition;
    private int mCurSelectedPosition = RecyclerView.NO_POSITION;

    /**
     * @param orientation RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1)
     */
    public GalleryLayoutManager(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Becomes the layout manager of recyclerView; selectedPosition is centred and selected on the
     * first layout.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        mRecyclerView = recyclerView;
        mInitialPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectCenterItem();
                }
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /**
     * Position of the selected item; RecyclerView.NO_POSITION before the first layout with items.
     */
    public int getCurSelectedPosition() {
        return mCurSelectedPosition;
    }

    private void selectCenterItem() {
        View center = mSnapHelper.findSnapView(this);
        if (center == null) return;
        int position = getPosition(center);
        if (position == mCurSelectedPosition) return;
        mCurSelectedPosition = position;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mRecyclerView, center, position);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        if (count == 0) {
            removeAndRecycleAllViews(recycler);
            mScrollOffset = 0;
            return;
        }
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        int itemSize = getMainSize(first);
        detachAndScrapView(first, recycler);

        if (mCurSelectedPosition == RecyclerView.NO_POSITION) {
            mScrollOffset = Math.min(mInitialPosition, count - 1) * itemSize;
        } else if (mItemSize != 0 && mItemSize != itemSize) {
            // Keeps the same item centred when the item size changes.
            mScrollOffset = mScrollOffset * itemSize / mItemSize;
        }
        mItemSize = itemSize;
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, (count - 1) * mItemSize));
        fill(recycler);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (mRecyclerView != null && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            mRecyclerView.post(this::selectCenterItem);
        }
    }

    /**
     * Lays out the items that fall inside the list; item i starts at
     * centre - size / 2 + i * size - scrollOffset along the main axis.
     */
    private void fill(RecyclerView.Recycler recycler) {
        if (mItemSize == 0) return;
        boolean horizontal = mOrientation == RecyclerView.HORIZONTAL;
        int mainStart = horizontal ? getPaddingLeft() : getPaddingTop();
        int mainSpace = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
        int crossStart = horizontal ? getPaddingTop() : getPaddingLeft();
        int crossSpace = horizontal ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
        int firstStart = mainStart + mainSpace / 2 - mItemSize / 2 - mScrollOffset;

        int first = Math.max(0, (mainStart - firstStart) / mItemSize - 1);
        int last = Math.min(getItemCount() - 1, (mainStart + mainSpace - firstStart) / mItemSize + 1);
        for (int i = first; i <= last; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int start = firstStart + i * mItemSize;
            int cross = getCrossSize(child);
            int crossOffset = crossStart + (crossSpace - cross) / 2;
            if (horizontal) {
                layoutDecoratedWithMargins(child, start, crossOffset, start + mItemSize, crossOffset + cross);
            } else {
                layoutDecoratedWithMargins(child, crossOffset, start, crossOffset + cross, start + mItemSize);
            }
        }
    }

    private int getMainSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == RecyclerView.HORIZONTAL
                ? getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    private int getCrossSize(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return mOrientation == RecyclerView.HORIZONTAL
                ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    /**
     * Scrolls by delta, stopping with the first or last item centred; returns the distance moved.
     */
    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0 || delta == 0) return 0;
        int target = Math.max(0, Math.min(mScrollOffset + delta, (getItemCount() - 1) * mItemSize));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        // Items that scrolled out of the list go back to the pool.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
        return consumed;
    }

    /**
     * Direction towards targetPosition, for the snap scroller.
     */
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        int direction = targetPosition * mItemSize < mScrollOffset ? -1 : 1;
        return mOrientation == RecyclerView.HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }
}
