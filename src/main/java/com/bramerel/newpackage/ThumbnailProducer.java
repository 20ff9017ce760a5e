/*
 * Worker loop run on ThumbnailLoader's thread until the loader is stopped. It first pauses if
 * waiting is set, then blocks on notEmpty until the stack holds an item. It then pops the item and
 * calls waitThenDecode, so throttling happens on this thread before the next item is taken.
 */
package com.bramerel.newpackage;

import android.content.Context;
import android.util.Log;

import com.bramerel.easyphotoplayer.ImageTask;

class ThumbnailProducer implements Runnable {
	final ThumbnailLoader loader;
	private Context context;

	public ThumbnailProducer(ThumbnailLoader loader,Context context) {
		
		this.loader = loader;
		this.context=context;
	}

	@Override
	public void run() {
		while (!loader.stopped) {

			// handle a waiting signal
			if (loader.waiting) {
				// Cleared before waiting, so one request causes one pause, which lasts until code
				// calls notify on workerThread or the thread is interrupted.
				loader.waiting = !loader.waiting;
				synchronized (loader.workerThread) {
					try {
						System.out.println("----------------------isWaiting");
						loader.workerThread.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
						// stop() interrupted the pause: keep the flag, so the wait below ends too
						Thread.currentThread().interrupt();
					}
				}
				System.out.println("----------------------isGoingon");
			}

			// get next item for processing
			loader.lock.lock();
			boolean hasEx = false;
			// A loop rather than a single await, so a wakeup that finds the stack still empty
			// waits again.
			while (loader.queue.size() == 0) {
				try {
					loader.queueCount = 0;
					loader.notEmpty.await();
				} catch (InterruptedException e) {
					Log.i("photopool/FirstThumbnailProducer",
							"interruption probably requested by stop()");
					hasEx = true;
					break;
				}
			}
			// An interrupt, as from stop, ends the thread; await has reacquired the lock, so it
			// must be released before returning.
			if (hasEx) {
				loader.lock.unlock();
				return;
			}

			ImageTask item = loader.queue.pop();
			// Released before decoding, so enqueue isn't blocked while waitThenDecode sleeps.
			loader.lock.unlock();
			 loader.waitThenDecode(item);

		}
	}

}
