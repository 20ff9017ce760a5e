/*
 * Runs on the loader's background thread, repeatedly popping the newest queued image task and
 * loading it. It blocks on the loader's condition while the stack is empty and exits when stopped
 * or interrupted during that wait.
 */
package com.bramerel.easyphotoplayer.play;

import android.content.Context;
import android.util.Log;

import com.bramerel.easyphotoplayer.ImageTask;

class ImageQueueWorker implements Runnable {

	final ImageLoader loader;

	private Context context;

	public ImageQueueWorker(
			ImageLoader loader,
			Context context
	) {
		this.loader = loader;
		this.context = context;
	}

	@Override
	public void run(
	) {
		while (!this.loader.stopped) {
			if ( this.loader.paused ) {
				// The pause flag is cleared before waiting, so one pause request causes exactly
				// one wait, which ends only when something notifies the loader's thread object.
				this.loader.paused = !this.loader.paused;
				synchronized (this.loader.thread) {
					try {
						this.loader.thread.wait();
					}
					catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

			// wait for a new task to be added onto the stack and pop it off
			int done = 0;
			this.loader.lock.lock();
			while (this.loader.tasks.size() == 0) {
				try {
					// An empty stack means nothing is pending, so the count is reset before
					// sleeping until enqueue signals.
					this.loader.pendingCount = 0;
					this.loader.condition.await();
				}
				catch (InterruptedException ie) {
					// Interruption while waiting ends the worker for good.
					done = 1;
					Log.i("photopool/FlipperImageProducer", "interruption probably requested by stop()");
					break;
				}
			}
			if ( done == 1 ) {
				this.loader.lock.unlock();
				return;
			}

			// take the most recently added task first
			ImageTask imgTask = this.loader.tasks.pop();
			this.loader.lock.unlock();
			// This call blocks until no other load is busy, so images decode one at a time.
			this.loader.loadImage(imgTask);
		}
	}
}
