/*
 * Shows adapter items as a slideshow in which three page slots form a ring: one holds the current
 * adapter position, the slot after it in the ring holds the next position and the slot before it
 * holds the previous one. setAdapter fills the ring. Each performFling, started by the right D-pad
 * key through startFling, advances the position, animates the old slot out and the incoming slot
 * in with one of several effects, then reloads the freed slot with the position after the new
 * current one. The hosting activity's animationEffect picks the effect and its slideInterval sets
 * the durations; random mode rewrites animationEffect on every fling. Touch events go to a
 * GestureDetector whose listener is built around this gallery.
 */
package com.bramerel.easyphotoplayer.play;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bramerel.easyphotoplayer.MediaUtils;
import com.bramerel.easyphotoplayer.R;
import com.bramerel.photoplayer.utility.BitmapSplitter;
import com.bramerel.photoplayer.utility.TileGrid;
import com.bramerel.photoplayer.utility.TileInfo;

import java.util.List;
import java.util.Random;

public class FlingGallery2 extends FrameLayout {

	/**
	 * The hosting activity. The constructor casts the context to it, so this view must be created
	 * from a PlayFlingActivity or construction throws ClassCastException.
	 */
	PlayFlingActivity activity;
	Context context;
	/**
	 * Tiles per side for the tile effect (a 15 by 15 grid), and the strip count for the strip
	 * effect.
	 */
	private static int tileCount = 15;

	/**
	 * Extra gap added to the page width when computeOffset places the neighbouring slots.
	 */
	private int paddingWidth = 0;
	/**
	 * When true, stepping past either end of the adapter continues from the other end.
	 */
	private boolean wrapAround = true;
	/**
	 * Set from the last layout pass; performFling scrolls the spare slot by this amount to park
	 * it.
	 */
	int width = 0;
	
	private int height = 0;
	private int flingDirection = 0;
	/**
	 * Adapter position on screen; performFling advances it before any animation starts.
	 */
	private int currentPosition = 0;
	/**
	 * Slot in pages (0 to 2) that shows currentPosition; setAdapter resets it to 0.
	 */
	private int currentIndex = 0;
	
	private int pageHeight;
	Adapter adapter;
	/**
	 * Slot before currentIndex in the ring at the last fling, which that fling reloads with
	 * nextPosition.
	 */
	private int previousIndex = 0;

	/**
	 * Adapter position after currentPosition, loaded into the freed slot at the end of each fling.
	 */
	private int nextPosition = 0;

	/**
	 * When false, touch events skip the gesture detector and are reported as not consumed.
	 */
	private boolean canTouch = true;

	Boolean isFlipping = false;
	/**
	 * Slot that was current when the last transition began; it is recorded before the slots swap
	 * roles.
	 */
	int lastIndex = 0;

	/**
	 * Written only by random-mode effect 6, before that effect's out animation starts.
	 */
	int pendingIndex = 0;

	/**
	 * The three page slots. Their roles rotate by moving currentIndex; the array itself is never
	 * reordered.
	 */
	PageSlot[] pages;

	/**
	 * Set once a fling finds animationEffect at 0. From then on every fling draws a random effect
	 * from 0 to 6 and uses the first switch in performFling.
	 */
	private boolean transitionStarted = false;

	private GestureDetector gestureDetector;

	/**
	 * When set, performFling empties the current slot before a random-mode effect and then clears
	 * the flag.
	 */
	private boolean needsClear = false;

	public FlingGallery2(Context context) {
		this(context, null);
	}

	public FlingGallery2(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlingGallery2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activity = (PlayFlingActivity) context;
		this.context = context;
		adapter = null;
		// Before the first layout pass getHeight returns 0, so this holds 0 at construction.
		pageHeight = this.getHeight();

		// Each slot gets its index and this gallery. setAdapter must run before any fling so that
		// the slots hold pages.
		pages = new PageSlot[3];
		pages[0] = new PageSlot(this, 0, this);
		pages[1] = new PageSlot(this, 1, this);
		pages[2] = new PageSlot(this, 2, this);

		// The detector receives events only through handleTouch, which bypasses it while canTouch
		// is false.
		this.gestureDetector = new GestureDetector(new GalleryGestureListener(
				this));

	}

	/**
	 * Returns pos minus one. Below the first position it gives the last position when wrapAround
	 * is set, otherwise first minus one (-1). With 5 items, 0 gives 4 when wrapping and -1 when
	 * not.
	 */
	private int getPreviousPosition(int pos) {
		int prevPos = pos - 1;
		if (prevPos < getFirstPosition()) {
			prevPos = getFirstPosition() - 1;
			if (wrapAround) {
				prevPos = getLastPosition();
			}
		}

		return prevPos;
	}

	/**
	 * Horizontal offset for a slot relative to currentIndex. The slot before it in the ring gets
	 * width plus paddingWidth, the slot after it gets the negative of that, and the current slot
	 * gets 0. With width 480, padding 20 and current slot 1, slot 0 gives 500, slot 2 gives -500
	 * and slot 1 gives 0.
	 */
	int computeOffset(int index, int currentIndex) {
		int offset = width + paddingWidth;
		if (index != getPrevIndex(currentIndex)) {
			if (index == getNextIndex(currentIndex)) {
				offset *= -1;
			} else {
				offset = 0;
			}
		}
		return offset;
	}

	/**
	 * Attached to the out animation of most effects. Effects that clear the outgoing slot instead
	 * of animating it never attach it.
	 */
	Animation.AnimationListener outListener = new FlingScrollEndListener(this);

	/**
	 * Attached only to the out animation of random-mode effect 6, in place of outListener.
	 */
	Animation.AnimationListener spreadListener = new FlingPageSwapListener(this);

	/**
	 * Rebuilds the slot's content as a grid of image tiles cut from the pending view's picture,
	 * each cell animating for a time set by its place in the grid. The pending view's tag is the
	 * picture path, so it must be a String. Any exception, including a failed load that leaves the
	 * bitmap null, is printed and leaves the content as far as it got.
	 */
	private void spreadTiles(PageSlot currentPage) {
		try {
			long millis = System.currentTimeMillis();
			// Picks one of three duration patterns, used for every cell in this call.
			int r = new Random(millis).nextInt(3);
			String srcUrl = (String) currentPage.pendingView.getTag();
			Bitmap originalBitmap;
			// PNG files are only sampled down by 2. Other files try a scaled load first, then
			// sampling by 2 and then by 4 while the result is still null.
			if (srcUrl.toUpperCase().endsWith("PNG")) {
				originalBitmap = MediaUtils.loadSampledBitmap(context, srcUrl,
						2);
			} else {
				originalBitmap = MediaUtils.loadScaledBitmap(context, srcUrl);
				if (originalBitmap == null) {
					originalBitmap = MediaUtils.loadSampledBitmap(context,
							srcUrl, 2);
				}
				if (originalBitmap == null) {
					originalBitmap = MediaUtils.loadSampledBitmap(context,
							srcUrl, 4);
				}
			}
			// The loop reads tiles as row*columns+col, so the list must hold rows*columns tiles in
			// row-major order.
			List<TileInfo> tileList = BitmapSplitter.splitIntoTiles(
					originalBitmap, tileCount, tileCount);
			// for each row, add a linear layout
			currentPage.content.removeAllViews();
			// Raises the slot above its siblings so the tiles draw over the other slots during the
			// effect.
			currentPage.content.bringToFront();
			LinearLayout rowLayoutParent = new LinearLayout(context);
			currentPage.content.addView(rowLayoutParent,
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT,
							LinearLayout.LayoutParams.FILL_PARENT));
			rowLayoutParent.setOrientation(LinearLayout.VERTICAL);
			rowLayoutParent.setGravity(Gravity.CENTER);
			TileGrid grid = BitmapSplitter.computeTileGrid(originalBitmap,
					tileCount, tileCount);
			// Each row is as wide as the whole bitmap and as tall as the first tile in that row.
			int layoutWidth = originalBitmap.getWidth();
			int layoutHeight = originalBitmap.getHeight();
			for (int row = 0; row < grid.rows; row++) {
				LinearLayout rowLayout = new LinearLayout(context);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
						layoutWidth, tileList.get(row * grid.columns).bitmap
								.getHeight()));
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);
				rowLayoutParent.addView(rowLayout);
				for (int col = 0; col < grid.columns; col++) {
					LinearLayout cellLayout = new LinearLayout(context);
					cellLayout.setLayoutParams(new LinearLayout.LayoutParams(
							tileList.get(row * grid.columns + col).bitmap
									.getWidth(), tileList.get(
									row * grid.columns + col).bitmap
									.getHeight()));
					cellLayout.setGravity(Gravity.CENTER);
					ImageView cellContent = new ImageView(context);
					cellContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
					cellContent.setImageBitmap(tileList.get(
							row * grid.columns + col).bitmap);
					cellLayout.addView(cellContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					rowLayout.addView(cellLayout);

					// add animation
					float scaleFactor = 1;
					// Pattern 0 scales by distance from the grid centre. columns/2 and rows/2 use
					// integer division, so in a 15 by 15 grid both are 7. The tile at column 0,
					// row 0 gives a=-7 and b=-7, so 49/49 = 1 (full duration). Any tile in column
					// 7 or row 7 gives 0.
					if (r == 0) {// centered
						int a = tileList.get(row * grid.columns + col).column
								- grid.columns / 2;
						int b = tileList.get(row * grid.columns + col).row
								- grid.rows / 2;
						scaleFactor = (float) (Math.abs(a * b))
								/ (((float) (grid.columns / 2) * (grid.rows / 2)));
					} else if (r == 1) {
						// Pattern 1 grows toward the bottom right. Row 14, column 14 gives
						// 196/225, about 0.87. Any tile in row 0 or column 0 gives 0.
						scaleFactor = (float) (row * col)
								/ (((float) grid.rows * grid.columns));
					} else {
						// Pattern 2 grows toward the bottom left. Column 0, row 14 gives
						// 15*14/225, about 0.93.
						scaleFactor = (float) Math.abs((grid.columns - col)
								* row)
								/ (((float) grid.rows * grid.columns));
					}
					// Caps each cell at the full 0.7 share of the slide interval.
					if (scaleFactor > 1) {
						scaleFactor = 1;
					}
					Animation anim;
					// Multiplication and modulo bind left to right, so this tests whether row*col
					// is even. Every tile in row 0 or column 0 therefore uses the left-right
					// spread.
					if (row * col % 2 == 0) {
						anim = AnimationUtils.loadAnimation(context,
								R.anim.spread_left_right);
					} else {
						anim = AnimationUtils.loadAnimation(context,
								R.anim.spread_up_down);
					}
					// With slideInterval 3000 and a scale of 0.5, the cell animates for about 1050
					// ms. A scale of 0 gives a zero duration.
					anim.setDuration((long) (activity.slideInterval * 0.7 * scaleFactor));
					cellLayout.setAnimation(anim);
					cellLayout.startLayoutAnimation();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the laid-out size for later offsets. When the bounds change, it re-positions all
	 * three slots around currentIndex.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		width = r - l;
		height = b - t;

		if (changed) {
			pages[0].scrollContent(0, 0, currentIndex);
			pages[1].scrollContent(0, 0, currentIndex);
			pages[2].scrollContent(0, 0, currentIndex);
		}
	}

	/**
	 * Rebuilds the slot's content as strips of the pending picture, laid side by side or stacked,
	 * all sharing one animation instance. orientation is compared with LinearLayout.HORIZONTAL
	 * (0), and any other value gives stacked strips. Picture loading and exception handling match
	 * spreadTiles.
	 */
	private void slideStrips(PageSlot currentPage, Animation anim,
			int orientation) {
		try {
			currentPage.content.removeAllViews();
			String srcUrl = (String) currentPage.pendingView.getTag();
			Bitmap originalBitmap;
			if (srcUrl.toUpperCase().endsWith("PNG")) {
				originalBitmap = MediaUtils.loadSampledBitmap(context, srcUrl,
						2);
			} else {
				originalBitmap = MediaUtils.loadScaledBitmap(context, srcUrl);
				if (originalBitmap == null) {
					originalBitmap = MediaUtils.loadSampledBitmap(context,
							srcUrl, 2);
				}
				if (originalBitmap == null) {
					originalBitmap = MediaUtils.loadSampledBitmap(context,
							srcUrl, 4);
				}
			}
			List<TileInfo> tileList;
			if (orientation == LinearLayout.HORIZONTAL) {
				tileList = BitmapSplitter.splitEvenTiles(originalBitmap,
						tileCount, 1);
				currentPage.content.setOrientation(LinearLayout.HORIZONTAL);
				currentPage.content.setGravity(Gravity.CENTER);
			} else {
				tileList = BitmapSplitter.splitEvenTiles(originalBitmap, 1,
						tileCount);
				currentPage.content.setOrientation(LinearLayout.VERTICAL);
				currentPage.content.setGravity(Gravity.CENTER);
			}
			// Side-by-side strips take their own bitmap width and the full height and fit their
			// image. Stacked strips take the full width and their own height and show their image
			// unscaled and centred.
			for (int i = 0; i < tileList.size(); i++) {
				LinearLayout tileLayout = new LinearLayout(context);
				if (orientation == LinearLayout.HORIZONTAL) {
					tileLayout.setLayoutParams(new LinearLayout.LayoutParams(
							tileList.get(i).bitmap.getWidth(),
							LayoutParams.FILL_PARENT));
					tileLayout.setOrientation(LinearLayout.HORIZONTAL);
					tileLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					tileLayout.setLayoutParams(new LinearLayout.LayoutParams(
							LayoutParams.FILL_PARENT, tileList.get(i).bitmap
									.getHeight()));
					tileLayout.setOrientation(LinearLayout.VERTICAL);
					tileLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				}

				ImageView tileView = new ImageView(context);
				if (orientation == LinearLayout.HORIZONTAL) {
					tileView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				} else {
					tileView.setScaleType(ImageView.ScaleType.CENTER);
				}
				tileView.setImageBitmap(tileList.get(i).bitmap);
				tileLayout.addView(tileView, new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				currentPage.content.addView(tileLayout);
				// Every strip gets the same anim object, so all strips share one timing.
				tileLayout.setAnimation(anim);
				tileLayout.startLayoutAnimation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The left D-pad key is consumed but does nothing. The right key starts a fling, and other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			startFling();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return handleTouch(event);
	}

	/**
	 * Returns what the gesture detector reports. While canTouch is false, every event returns
	 * false and the detector never sees it.
	 */
	private boolean handleTouch(MotionEvent event) {
		boolean consumed = false;
		if (canTouch) {
			consumed = gestureDetector.onTouchEvent(event);

			if (event.getAction() == MotionEvent.ACTION_UP) {

			}
		}
		return consumed;
	}

	/**
	 * Mirror of getPreviousPosition: past the last position it gives the first when wrapAround is
	 * set, otherwise last plus one. With 5 items, 4 gives 0 when wrapping. With an empty adapter
	 * the last position is 0, so 0 gives 1 and then wraps back to 0.
	 */
	private int getNextPosition(int currentPos) {
		int nextPos = currentPos + 1;
		if (nextPos > getLastPosition()) {
			nextPos = getLastPosition() + 1;
			if (wrapAround) {
				nextPos = getFirstPosition();
			}
		}

		return nextPos;
	}

	/**
	 * Slot before pos in the three-slot ring: 0 gives 2, 1 gives 0 and 2 gives 1.
	 */
	private int getPrevIndex(int pos) {
		return pos == 0 ? 2 : pos - 1;
	}

	/**
	 * Slot after pos in the ring: 2 gives 0. Only meaningful for pos 0 to 2.
	 */
	private int getNextIndex(int pos) {
		return pos == 2 ? 0 : pos + 1;
	}

	/**
	 * flingDirection is -1 only while performFling runs, because performFling resets it to 0 at
	 * its end.
	 */
	void startFling() {
		flingDirection = -1;
		performFling();
	}

	/**
	 * Sets the adapter and loads the pages around the given position.
	 * 
	 * @param adapter
	 *            The adapter used to create the child views
	 */
	public void setAdapter(Adapter adapter, int currentposition) {
		// The adapter count bounds every position step through getLastPosition, so it must be set
		// before any fling.
		this.adapter = adapter;

		this.currentPosition = currentposition;
		// Slot 0 becomes current, slot 1 (after it in the ring) gets the next position and slot 2
		// (before it) gets the previous one, the roles performFling keeps. With 5 items and
		// position 4, the slots hold 4, 0 and 3.
		this.currentIndex = 0;

		pages[0].loadPage(currentPosition);
		pages[1].loadPage(getNextPosition(currentPosition));
		pages[2].loadPage(getPreviousPosition(currentPosition));

		pages[0].scrollContent(0, 0, currentIndex);
		pages[1].scrollContent(0, 0, currentIndex);
		pages[2].scrollContent(0, 0, currentIndex);
	}

	/**
	 * Advances one position and keeps the ring roles. The slot after the current one becomes
	 * current, and the old previous slot, which now follows the new current slot in the ring,
	 * reloads with the position after it. Continuing the setAdapter example (slots 4, 0, 3,
	 * current slot 0): pendingIndex is 1, currentPosition becomes 0, previousIndex is 2 and
	 * nextPosition is 1. Slot 2 loads 1, leaving slot 1 current with 0, slot 2 next with 1 and
	 * slot 0 previous with 4.
	 */
	void performFling() {

		// This local shadows the field of the same name; only random-mode effect 6 copies it into
		// the field.
		int pendingIndex = getNextIndex(currentIndex);
		currentPosition = getNextPosition(currentPosition);
		previousIndex = getPrevIndex(currentIndex);
		nextPosition = getNextPosition(currentPosition);

		if (pendingIndex != currentIndex) {
			// Random mode starts when the activity asks for effect 0. Otherwise the activity's
			// effect stays as it is and the second switch handles it.
			if (!transitionStarted) {
				if (activity.animationEffect == 0) {

					transitionStarted = true;
					long millis = System.currentTimeMillis();
					int random = new Random(millis).nextInt(7); // random
																// transition
																// effect
					activity.animationEffect = random;
				}
			} else {
				// In random mode, each fling draws a new effect from 0 to 6 and stores it on the
				// activity.
				transitionStarted = true;
				long millis = System.currentTimeMillis();
				int random = new Random(millis).nextInt(7); // random transition
															// effect
				activity.animationEffect = random;
			}

			// Random mode uses effects 0 to 6 in the first switch. Otherwise the activity's effect
			// from 1 to 10 picks a case in the second switch, and values outside that range run no
			// transition.
			if (transitionStarted) {
				if (needsClear) {
					pages[currentIndex].content.removeAllViews();
					needsClear = false;
				}
				// Most cases follow one order. They attach the out and in animations, record
				// lastIndex, scroll the incoming slot to 0 and park the spare slot at width, and
				// start the animations. Only then do they move currentIndex and reload the spare
				// slot, because the animations must start on the old indices.
				switch (activity.animationEffect) {
				case 0:
					Animation outAnimation = AnimationUtils.loadAnimation(
							context, R.anim.slide_right_out);
					outAnimation.setAnimationListener(outListener);
					// Durations are fractions of the slide interval; with slideInterval 3000, a
					// factor of 0.67 gives about 2010 ms.
					outAnimation
							.setDuration((long) (activity.slideInterval * 0.67));
					Animation inAnimation = AnimationUtils.loadAnimation(
							context, R.anim.slide_left_in);
					inAnimation
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.setAnimation(outAnimation);
					pages[pendingIndex].content.setAnimation(inAnimation);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;

				case 1:
					Animation outAnimation2 = AnimationUtils.loadAnimation(
							context, R.anim.fade_out_2);
					outAnimation2.setAnimationListener(outListener);
					outAnimation2
							.setDuration((long) (activity.slideInterval * 0.67));
					Animation inAnimation2 = AnimationUtils.loadAnimation(
							context, R.anim.fade_in_2);
					inAnimation2
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.setAnimation(outAnimation2);
					pages[pendingIndex].content.setAnimation(inAnimation2);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 2:
					Animation outAnimation3 = AnimationUtils.loadAnimation(
							context, R.anim.scale_out_2);
					outAnimation3.setAnimationListener(outListener);
					outAnimation3
							.setDuration((long) (activity.slideInterval * 0.97));
					Animation inAnimation3 = AnimationUtils.loadAnimation(
							context, R.anim.scale_2);
					inAnimation3
							.setDuration((long) (activity.slideInterval * 0.97));
					pages[currentIndex].content.setAnimation(outAnimation3);
					pages[pendingIndex].content.setAnimation(inAnimation3);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				// Rotate clears the outgoing slot instead of animating it, so outListener is not
				// attached and lastIndex keeps its earlier value.
				case 3:
					Animation rotateAnim = AnimationUtils.loadAnimation(context,
							R.anim.rotate_2);
					rotateAnim
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.removeAllViews();
					pages[pendingIndex].content.setAnimation(rotateAnim);
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 4:
					Animation outAnimation4 = AnimationUtils.loadAnimation(
							context, R.anim.push_up_out);
					outAnimation4.setAnimationListener(outListener);
					outAnimation4
							.setDuration((long) (activity.slideInterval * 0.45));
					Animation inAnimation4 = AnimationUtils.loadAnimation(
							context, R.anim.push_up_in);
					inAnimation4
							.setDuration((long) (activity.slideInterval * 0.6));
					pages[currentIndex].content.setAnimation(outAnimation4);
					pages[pendingIndex].content.setAnimation(inAnimation4);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 5:
					Animation outAnimation5 = AnimationUtils.loadAnimation(
							context, R.anim.perspective_out_2);
					outAnimation5.setAnimationListener(outListener);
					outAnimation5
							.setDuration((long) (activity.slideInterval * 0.6));
					Animation inAnimation5 = AnimationUtils.loadAnimation(
							context, R.anim.perspective_2);
					inAnimation5
							.setDuration((long) (activity.slideInterval * 0.6));
					pages[currentIndex].content.setAnimation(outAnimation5);
					pages[pendingIndex].content.setAnimation(inAnimation5);
					// Both slots get a transparent background while the perspective animations
					// run.
					pages[currentIndex].content
							.setBackgroundResource(android.R.color.transparent);
					pages[pendingIndex].content
							.setBackgroundResource(android.R.color.transparent);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				// A coin flip picks the spread direction, and the out animation reports to
				// spreadListener. The incoming slot's animation is set but not started here, and
				// the incoming slot is not scrolled to 0.
				case 6:
					long millis = System.currentTimeMillis();
					Animation outAnimation6;
					Animation inAnimation6;
					if (new Random(millis).nextInt(2) == 0) {
						outAnimation6 = AnimationUtils.loadAnimation(context,
								R.anim.spread_left_right_out_2);
						inAnimation6 = AnimationUtils.loadAnimation(context,
								R.anim.spread_left_right_in_2);
					} else {
						outAnimation6 = AnimationUtils.loadAnimation(context,
								R.anim.spread_up_down_out_2);
						inAnimation6 = AnimationUtils.loadAnimation(context,
								R.anim.spread_up_down_in_2);
					}
					outAnimation6
							.setDuration((long) (activity.slideInterval * 0.33));
					outAnimation6.setAnimationListener(spreadListener);
					inAnimation6
							.setDuration((long) (activity.slideInterval * 0.65));
					pages[currentIndex].content.setAnimation(outAnimation6);
					pages[pendingIndex].content.setAnimation(inAnimation6);
					lastIndex = currentIndex;
					// Stored before currentIndex moves, since the local pendingIndex is gone once
					// this method returns.
					this.pendingIndex = pendingIndex;
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				default:
					break;
				}
			} else {
				switch (activity.animationEffect) {
				case 1:
					Animation outAnimation = AnimationUtils.loadAnimation(
							context, R.anim.slide_left_out);
					outAnimation.setAnimationListener(outListener);
					outAnimation
							.setDuration((long) (activity.slideInterval * 0.67));
					Animation inAnimation = AnimationUtils.loadAnimation(
							context, R.anim.slide_right_in);
					inAnimation
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.setAnimation(outAnimation);
					pages[pendingIndex].content.setAnimation(inAnimation);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;

				case 2:
					Animation outAnimation2 = AnimationUtils.loadAnimation(
							context, R.anim.fade_out);
					outAnimation2.setAnimationListener(outListener);
					outAnimation2
							.setDuration((long) (activity.slideInterval * 0.67));
					Animation inAnimation2 = AnimationUtils.loadAnimation(
							context, R.anim.fade_in);
					inAnimation2
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.setAnimation(outAnimation2);
					pages[pendingIndex].content.setAnimation(inAnimation2);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 3:
					Animation outAnimation3 = AnimationUtils.loadAnimation(
							context, R.anim.scale_out);
					outAnimation3.setAnimationListener(outListener);
					// The out animation is fixed at 100 ms, while the in animation lasts the full
					// slide interval.
					outAnimation3.setDuration(100);
					Animation inAnimation3 = AnimationUtils.loadAnimation(
							context, R.anim.scale);
					inAnimation3
							.setDuration((long) (activity.slideInterval * 1.0));
					pages[currentIndex].content.setAnimation(outAnimation3);
					pages[pendingIndex].content.setAnimation(inAnimation3);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				// The outgoing slot is cleared, yet its layout animation is still started below.
				case 4:
					Animation rotateAnim = AnimationUtils.loadAnimation(context,
							R.anim.rotate);
					rotateAnim
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.removeAllViews();
					pages[pendingIndex].content.setAnimation(rotateAnim);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 5:
					Animation outAnimation4 = AnimationUtils.loadAnimation(
							context, R.anim.push_down_out);
					outAnimation4.setAnimationListener(outListener);
					outAnimation4
							.setDuration((long) (activity.slideInterval * 0.45));
					Animation inAnimation4 = AnimationUtils.loadAnimation(
							context, R.anim.push_down_in);
					inAnimation4
							.setDuration((long) (activity.slideInterval * 0.6));
					pages[currentIndex].content.setAnimation(outAnimation4);
					pages[pendingIndex].content.setAnimation(inAnimation4);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 6:
					Animation outAnimation5 = AnimationUtils.loadAnimation(
							context, R.anim.perspective_out);
					outAnimation5.setAnimationListener(outListener);
					outAnimation5
							.setDuration((long) (activity.slideInterval * 0.6));
					Animation inAnimation5 = AnimationUtils.loadAnimation(
							context, R.anim.perspective);
					inAnimation5
							.setDuration((long) (activity.slideInterval * 0.6));
					pages[currentIndex].content.setAnimation(outAnimation5);
					pages[pendingIndex].content.setAnimation(inAnimation5);
					pages[currentIndex].content
							.setBackgroundResource(android.R.color.transparent);
					pages[pendingIndex].content
							.setBackgroundResource(android.R.color.transparent);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				// Spreads the whole incoming slot in a direction chosen by a coin flip, after
				// clearing the outgoing slot.
				case 7: {
					long millis = System.currentTimeMillis();
					Animation spreadAnim;

					if (new Random(millis).nextInt(2) == 0) {
						spreadAnim = AnimationUtils.loadAnimation(context,
								R.anim.spread_left_right);
					} else {
						spreadAnim = AnimationUtils.loadAnimation(context,
								R.anim.spread_up_down);
					}
					spreadAnim
							.setDuration((long) (activity.slideInterval * 0.67));
					pages[currentIndex].content.removeAllViews();
					pages[pendingIndex].content.setAnimation(spreadAnim);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				}
				// r both picks the animation and is passed as the strip orientation. 0
				// (LinearLayout.HORIZONTAL) gives spread_left_right over side-by-side strips, and
				// 1 gives spread_up_down over stacked strips.
				case 8: {
					long millis = System.currentTimeMillis();
					int r = new Random(millis).nextInt(2);
					Animation exitAnim;
					if (r == 0) {
						exitAnim = AnimationUtils.loadAnimation(context,
								R.anim.spread_left_right);
					} else {
						exitAnim = AnimationUtils.loadAnimation(context,
								R.anim.spread_up_down);
					}
					exitAnim.setDuration((long) (activity.slideInterval * 0.5));
					pages[currentIndex].content.removeAllViews();
					lastIndex = currentIndex;

					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					// slideStrips replaces the incoming slot's content and starts each strip's
					// animation itself, so no animation is set on the slot here.
					slideStrips(pages[pendingIndex], exitAnim, r);
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				}
				// The tile effect builds and animates its own cells, so this case attaches no
				// animation and no listener. spreadTiles reads the picture path from the incoming
				// slot's pending view tag.
				case 9:
					lastIndex = currentIndex;
					pages[currentIndex].content.removeAllViews();

					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					spreadTiles(pages[pendingIndex]);
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;
				case 10:
					Animation outAnimation6 = AnimationUtils.loadAnimation(
							context, R.anim.scale_right_out);
					outAnimation6.setAnimationListener(outListener);
					outAnimation6
							.setDuration((long) (activity.slideInterval * 0.97));
					Animation inAnimation6 = AnimationUtils.loadAnimation(
							context, R.anim.scale_left_in);
					inAnimation6
							.setDuration((long) (activity.slideInterval * 0.97));
					pages[currentIndex].content.setAnimation(outAnimation6);
					pages[pendingIndex].content.setAnimation(inAnimation6);
					lastIndex = currentIndex;
					pages[pendingIndex].content.scrollTo(0, 0);
					pages[previousIndex].content.scrollTo(width, 0);
					pages[currentIndex].content.startLayoutAnimation();
					pages[pendingIndex].content.startLayoutAnimation();
					currentIndex = pendingIndex;
					pages[previousIndex].loadPage(nextPosition);
					break;

				default:
					break;
				}
			}
		}
		// Runs after every fling, including effects that fall to default.
		pages[currentIndex].focusContent();
		flingDirection = 0;
	}

	public int getCurrentPosition() {
		return this.currentPosition;
	}

	public int getFirstPosition() {
		return 0;
	}

	public int getFlingDirection() {
		return flingDirection;
	}

	/**
	 * Zero until setAdapter supplies an adapter.
	 */
	public int getGalleryCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	public boolean getIsTouched() {
		return isTouched;
	}

	/**
	 * With a missing or empty adapter this is 0, the same as the first position.
	 */
	public int getLastPosition() {
		return getGalleryCount() == 0 ? 0 : getGalleryCount() - 1;
	}

	public void setCanTouch(boolean canTouch) {
		this.canTouch = canTouch;
	}

	/**
	 * Added to width in computeOffset.
	 */
	public void setPaddingWidth(int width) {
		this.paddingWidth = width;
	}

	boolean isTouched = false;

}
