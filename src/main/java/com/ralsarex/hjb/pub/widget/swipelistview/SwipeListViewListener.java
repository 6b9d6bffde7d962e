package com.ralsarex.hjb.pub.widget.swipelistview;

/**
 * Callbacks from a swipe list view for open and close animations, drags, choice mode, dismissal
 * and clicks on the front or back view. onDismiss receives positions sorted in reverse, so
 * removing items in that order keeps the lower indexes valid.
 */
public interface SwipeListViewListener {

	/**
	 * Called when open animation changes
	 *
	 * @param openRight true if it is close to a right action
	 */
	void onStartOpen(int position, int action, boolean openRight);

	/**
	 * Called when close animation changes
	 *
	 * @param position
	 * @param closeRight
	 */
	void onStartClose(int position, boolean closeRight);

	/**
	 * Called when an item goes from Open/Close to Close/Open state. Every time
	 * an item is closed, this method will be invoked.
	 *
	 */
	void onClosed(int position, boolean fromRight);

	/**
	 * Called when an item goes from Close/Open to Open/Close state. Every time
	 * an item is opened, this method will be invoked.
	 *
	 * @param toRight
	 *            true if it was open to the right
	 */
	void onOpened(int position, boolean toRight);

	/**
	 * Notifies that the list has changed
	 */
	void onListChanged();

	/**
	 * Call when user is moving the item
	 *
	 */
	void onMove(int position, float x);

	/**
	 * Notifies end of list reached Called only if user is moving to down
	 * Scrolling
	 */
	void onLastListItem();

	/**
	 * Notifies start of list reached Called only if user is moving to up
	 * Scrolling
	 */
	void onFirstListItem();

	/**
	 * Start choice mode
	 */
	void onChoiceStarted();

	/**
	 * Finish choice mode
	 */
	void onChoiceEnded();

	/**
	 * Item choice/unchoice
	 *
	 * @param position
	 *            position changed
	 * @param selected
	 *            item is selected/unselected
	 */
	void onChoiceChanged(int position, boolean selected);

	/**
	 * Call before dismiss
	 *
	 * @param reverseSortedPositions
	 */
	void onDismiss(int[] reverseSortedPositions);

	/**
	 *  Call when is opened in Choice mode
	 *
	 * @param position
	 * @return
	 */
	int onChangeSwipeMode(int position);
	
	/**
	 * 点击前视图
	 * @param position
	 */
	void onClickFrontView(int position);
	
	/**
	 * 点击后视图
	 * @param position
	 */
	void onClickBackView(int position);

}
