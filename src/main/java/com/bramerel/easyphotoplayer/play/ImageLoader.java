package com.bramerel.easyphotoplayer.play;

import android.content.Context;

import com.bramerel.easyphotoplayer.ImageTask;

import java.util.Stack;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One shared loader. A worker thread pops queued tasks newest first, and loadImage lets only one
 * decode run at a time, tracked by busyCount.
 */
public class ImageLoader {

	private static ImageLoader instance;

	/** Number of image loads currently in progress */
	static int busyCount = 0;

	Context context;

	int pendingCount;

	final Stack<ImageTask> tasks = new Stack<ImageTask>();

	public Thread thread;

	boolean stopped = false;

	public boolean paused;

	final Lock lock = new ReentrantLock();

	final Condition condition = lock.newCondition();

	private ImageLoader(
			Context context
	) {
		instance = this;
	}

	/**
	 * The context argument is ignored here. start sets the context the loads use.
	 */
	public static ImageLoader getInstance(
			Context context
	) {
		if ( instance == null ) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	public void clearQueue(
	) {
		lock.lock();
		tasks.clear();
		pendingCount = 0;
		lock.unlock();
	}

	/**
	 * A value of 0 resets the count. Other values are added and clamped at zero, so -1 applied to
	 * 0 stays 0.
	 */
	public synchronized void adjustBusyCount(
			int val
	) {
		if ( val == 0 ) busyCount = 0;
		else {
			busyCount += val;
			if ( busyCount < 0 ) busyCount = 0;
		}
	}

	public void enqueue(
			ImageTask task
	) {
		lock.lock();
		// A duplicate task is moved to the top instead of being queued twice, which leaves
		// pendingCount unchanged.
		if ( tasks.contains(task) ) {
			tasks.remove(task);
			pendingCount--;
		}
		tasks.add(task);
		pendingCount++;
		condition.signal();
		lock.unlock();
	}

	public void start(
			Context context
	) {
		this.context = context;
		// A new worker is started only if none exists, or the old one has ended or never started.
		if ( thread == null || thread.getState() == Thread.State.TERMINATED || thread.getState() == Thread.State.NEW ) {
			this.stopped = false;
			adjustBusyCount(0);
			thread = new Thread(new ImageQueueWorker(this, context.getApplicationContext()));
			thread.start();
		}
	}

	// this method will spawn a subthread to load the image for the given task
	// it waits until no other load is running, to avoid a memory spike
	public void loadImage(
			ImageTask imageTask
	) {
		try {
			// Polls every 200 ms until the running load finishes or the loader stops.
			while ( ImageLoader.busyCount > 0 && !stopped ) {
				Thread.sleep(200);
			}
			// busyCount is raised before the thread starts, so the next call waits.
			if ( !stopped ) {
				adjustBusyCount(1);
				spawnLoadThread(imageTask);
			}
		}
		catch (InterruptedException ie) {
		}
	}

	public void spawnLoadThread(
			ImageTask imageTask
	) {
		ImageLoadThread imageLoadThread = new ImageLoadThread(this, imageTask);
		imageLoadThread.start();
	}
}
