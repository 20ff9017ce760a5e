/*
 * Horizontally scrolling adapter view that keeps as children only the items covering its width.
 * Touches go through a GestureDetector whose listener moves scrollX on a drag or starts the
 * Scroller on a fling, then requests layout. onLayout clamps scrollX to 0..maxScrollX, removes
 * children that have left the view, adds adapter views at either end and positions all children
 * from leftOffset. While a fling runs, each layout posts a LayoutRequester so the next frame lays
 * out again. Adapter changes arrive through ListDataObserver.
 */
package com.bramerel.newpackage;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.bramerel.photoplayer.utility.BitmapFileStore;

public class HorizontialListView extends AdapterView<ListAdapter> {
	public boolean enabled = true;
	/**
	 * Shared by all instances: cleared by ListGestureListener when a move exceeds 2 pixels, and
	 * set again by handleDown on each new touch.
	 */
	public static boolean scrollAllowed = true;

	/**
	 * Target scroll position in pixels. lastScrollX is the position the children were last laid
	 * out for, and their difference is the shift applied in the next layout.
	 */
	protected int scrollX;
	protected int lastScrollX;
	protected Scroller scroller;
	private GestureDetector gestureDetector;

	protected ListAdapter adapter;

	/**
	 * Stays at Integer.MAX_VALUE until the last adapter item has been added, so no right limit
	 * applies before then.
	 */
	private int maxScrollX = Integer.MAX_VALUE;
	/**
	 * Index of the item just left of the first child, -1 while item 0 is shown. rightItemIndex is
	 * the next item to add on the right, and leftOffset is the first child's x before the pending
	 * shift.
	 */
	private int leftItemIndex = -1;
	private int rightItemIndex = 0;
	private int leftOffset = 0;

	private Context context;

	boolean dataChanged = false;

	private DataSetObserver dataObserver = new ListDataObserver(this);

	private GestureDetector.OnGestureListener gestureListener = new ListGestureListener(
			this);

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initState();
	}

	/**
	 * Returns to the unscrolled state and creates a fresh Scroller and GestureDetector.
	 */
	private synchronized void initState() {
		leftItemIndex = -1;
		rightItemIndex = 0;
		leftOffset = 0;
		lastScrollX = 0;
		scrollX = 0;
		maxScrollX = Integer.MAX_VALUE;
		scroller = new Scroller(getContext());
		gestureDetector = new GestureDetector(getContext(), gestureListener);
		gestureDetector.setIsLongpressEnabled(true);
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	public void clearSelection() {

	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		// The adapter must not be null, since the observer is registered on it directly.
		this.adapter.registerDataSetObserver(dataObserver);
		reset();
	}

	final synchronized void reset() {
		initState();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		try {
			if (adapter == null) {
				return;
			}

			// Rebuilds from item 0 and keeps the old position. With lastScrollX now 0, dx is
			// -oldX, so fillRight adds items until their edge passes width+oldX and layoutChildren
			// shifts them left by oldX. Example: oldX 300 and width 480 fill to 780.
			if (dataChanged) {
				int oldCurrentX = lastScrollX;
				initState();
				removeAllViewsInLayout();
				scrollX = oldCurrentX;
				dataChanged = false;

			}

			if (scroller.computeScrollOffset()) {
				scrollX = scroller.getCurrX();
			}

			if (scrollX < 0) {
				scrollX = 0;
				scroller.forceFinished(true);
			}

			if (scrollX > maxScrollX) {

				scrollX = maxScrollX;
				scroller.forceFinished(true);
			}

			// dx is how far the children move. Example: going from scrollX 0 to 50 gives dx -50,
			// which moves the children 50 pixels left.
			int dx = lastScrollX - scrollX;

			// remove some invisible views
			removeOffscreen(dx);

			// draw new element
			fillViews(dx);

			// move the view with scrolling
			layoutChildren(dx);

			lastScrollX = scrollX;

			// A fling still running needs another layout on the next frame to advance.
			if (!scroller.isFinished()) {
				post(new LayoutRequester(this));
			}
		} catch (Exception e) {
			// Any exception abandons this pass; lastScrollX is not updated if the throw came
			// before it.
			BitmapFileStore.writeLog("---onLayout:" + e.getMessage());
		}
	}

	// add some views
	private void fillViews(int dx) {
		View lastChild = getChildAt(getChildCount() - 1);
		int rightEdge = lastChild != null ? lastChild.getRight() : 0;
		fillRight(rightEdge, dx);

		View firstChild = getChildAt(0);
		int leftEdge = firstChild != null ? firstChild.getLeft() : 0;
		fillLeft(leftEdge, dx);
	}

	// draw views when scrolling to the left
	private void fillLeft(int leftEdge, int dx) {

		// Adds earlier items while the first child's shifted left edge is still right of 0. Each
		// added item moves leftOffset back by its width, so it lands before the old first child.
		while (leftEdge + dx > 0 && leftItemIndex >= 0) {
			View child = adapter.getView(leftItemIndex, null, this);
			if (child == null) {
				break;
			}
			addChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftItemIndex--;
			leftOffset -= child.getMeasuredWidth();
		}
	}

	// draw views when scrolling to right
	private void fillRight(int rightEdge, int dx) {

		// Adds later items until the shifted right edge reaches the view's width or the adapter
		// runs out; a null convertView means every item is freshly created.
		while (rightEdge + dx < getWidth() && rightItemIndex < adapter.getCount()) {
			
			
			View child = adapter.getView(rightItemIndex, null, this);
			if (child == null) {
				break;
			}
			addChild(child, -1);

			rightEdge += child.getMeasuredWidth();

			if (rightItemIndex == adapter.getCount() - 1) {
				// The end becomes known once the last item is added. Example: lastScrollX 0,
				// rightEdge 1500 and width 480 give maxScrollX 1020; items narrower than the
				// view give 0, so they stay at the left edge.
				maxScrollX = Math.max(0, lastScrollX + rightEdge - getWidth());
			}

			rightItemIndex++;

		}

	}

	/**
	 * Adds the child without requesting a new layout and measures it with at most the view's width
	 * and height. Missing params default to fill parent, which lets the child take up to the full
	 * size.
	 */
	private void addChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();

		if (params == null) {
			params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
		}

		addViewInLayout(child, viewPos, params, true);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(),
				MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(),
				MeasureSpec.AT_MOST));
	}

	// remove the imvisible views for memory's sake
	private void removeOffscreen(int dx) {
		View child = getChildAt(0);

		// Removing from the left adds the removed width to leftOffset, so the remaining children
		// keep their positions.
		while (child != null && child.getRight() + dx <= 0) {

			leftOffset += child.getMeasuredWidth();
			removeViewInLayout(child);
			leftItemIndex++;
			child = getChildAt(0);

		}

		child = getChildAt(getChildCount() - 1);

		while (child != null && child.getLeft() + dx >= getWidth()) {
			removeViewInLayout(child);
			// Decrementing lets the item be added again when the user scrolls back.
			rightItemIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	
	
	/**
	 * Applies the shift to leftOffset, then lays the children out edge to edge from it, each at
	 * top 0 with its measured size.
	 */
	private void layoutChildren(int dx) {
		int childCount = getChildCount();

		if (childCount > 0) {
			leftOffset += dx;

			int left = leftOffset;

			for (int i = 0; i < childCount; i++) {

				View child = getChildAt(i);

				int width = child.getMeasuredWidth();

				child.layout(left, 0, left + width, child.getMeasuredHeight());

				left += width;

			}
		}
	}

	protected boolean handleFling(MotionEvent e1, MotionEvent e2, float vX,
			float vY) {
		synchronized (this) {
			synchronized (this) {

				// Velocity is negated, because a leftward fling (negative vX) must increase
				// scrollX, and halved, with the end bounded to 0..maxScrollX. Example: vX -2000
				// starts at 1000 px/s.
				scroller.fling(scrollX, 0, (int) -vX / 2, 0, 0, maxScrollX, 0,
						0);
			}
			requestLayout();

		}

		return true;
	}

	protected boolean handleDown(MotionEvent e) {

		// Stops any running fling, so touching down halts the scroll.
		scroller.forceFinished(true);
		HorizontialListView.scrollAllowed = true;

		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the detector before normal dispatch, so the children still receive
		// touches.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

}
