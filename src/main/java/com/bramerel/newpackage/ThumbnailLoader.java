/*
 * Schedules thumbnail decoding for ImageTask items. enqueue pushes items onto a stack under a lock
 * and signals the worker thread that start creates to run ThumbnailProducer. The producer pops the
 * newest item and calls waitThenDecode, which throttles on the static activeCount before starting
 * a ThumbnailTask thread. Each task decrements the count when it ends. start must come before
 * items are processed, since it stores the Context that waitThenDecode uses.
 */
package com.bramerel.newpackage;

import android.content.Context;

import com.bramerel.easyphotoplayer.ImageTask;
import com.bramerel.photoplayer.utility.BitmapFileStore;
import com.bramerel.photoplayer.utility.BitmapUtils;

import java.util.Stack;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ThumbnailLoader {

//私有静态实例，防止被引用，此处赋值为null，目的是实现延迟加载
	private static ThumbnailLoader instance = null;
	//私有构造函数
	private  ThumbnailLoader(Context c){
		instance = this;
	}
	
	//公开的getInstance方法  
	public static ThumbnailLoader getInstance(Context c){
	    // The Context argument is not kept; the one passed to start is used later.
	    if (instance == null){
	    	instance = new ThumbnailLoader(c);
	    }
	    return instance;
	}
	
	/**
	 * A stack, so the most recently enqueued item is decoded first; queueCount tracks its size.
	 */
	final   Stack<ImageTask> queue = new Stack<ImageTask>();  
	
	
	int queueCount;
	boolean stopped = false;


	final Lock lock = new ReentrantLock();
	final Condition notEmpty = lock.newCondition();

	public Thread workerThread;
	/**
	 * Number of running decode tasks, shared by all instances and changed only through
	 * adjustActiveCount.
	 */
	static volatile int activeCount = 0;
	public boolean waiting;
	private Context context;
	
	public void stop() {
		stopped = true;
		if (workerThread != null) {
			workerThread.interrupt();
		}
	}

	/**
	 * 0 resets the count; any other value is added and the result is floored at 0. Example: count
	 * 1 plus -3 gives 0.
	 */
	public synchronized void adjustActiveCount(int value) {
		if (value == 0) {
			activeCount = 0;
		} else {
			activeCount += value;
			if (activeCount < 0) {
				activeCount = 0;
			}
		}
	}

	// 把装载图片的线程放入施放栈堆
	public void enqueue(ImageTask img) {
		lock.lock();
		// An item already queued, by equals, is moved to the top, so requesting it again makes it
		// the next one taken.
		if (queue.contains(img)) {
			queue.remove(img);
			queueCount--;
			System.out.println("mItems.remove(item)-------"+img.name);
		}
		
		queue.add(img);
		queueCount++;
		
		notEmpty.signal();
		lock.unlock();
	}

	public void clear() {
		lock.lock();
		queue.clear();
		queueCount = 0;
		lock.unlock();
	}

	public void start(Context context) {
		this.context = context;
		// A new worker is created only when none exists, the last one has ended, or it was never
		// started; a running worker is kept, so repeated calls start only one producer.
		if (workerThread == null
				|| workerThread.getState() == Thread.State.TERMINATED
				|| workerThread.getState() == Thread.State.NEW) {
			stopped = false;
			adjustActiveCount(0);
			workerThread = new Thread(new ThumbnailProducer(this,context.getApplicationContext()));
			workerThread.start();
		}
	}

	// Waits until few enough decode tasks are active, then starts one for
	// the item.
	public void waitThenDecode(final ImageTask item) {

		try {
			// Items with an uncached path for which getImageIdByPath returns -1 wait while more
			// than 15 tasks are active; the others wait while more than 20 are. The count is
			// polled every 200 ms and the wait ends early on stop. An interrupt during the sleep
			// drops the item.
			if (!BitmapFileStore.isCached(item.path)
					&& BitmapUtils.getImageIdByPath(context.getContentResolver(),
							item.path) == -1) {
				// it's a source image not in cache, should not overload the
				// processor
				while (activeCount > 15 && !stopped) {
					Thread.sleep(200);
				}
			} else {
				// it's already cached so it's fast, so a higher limit is used
				while (activeCount > 20 && !stopped) {
					Thread.sleep(200);
				}
			}

			if (stopped) {
				return;
			}
			// Counted before the thread starts, so the next check already includes this task.
			adjustActiveCount(1);

			startDecodeTask(item);

		} catch (InterruptedException ex) {
		}
	}

	public void startDecodeTask(ImageTask item) {

		new ThumbnailTask(this, item).start();
		
	}

	public boolean isRunning() {
		// True only for a worker that has been started and has not ended.
		return workerThread != null
				&& (workerThread.getState() != Thread.State.TERMINATED && workerThread
						.getState() != Thread.State.NEW);
	}

}
