/*
 * Singleton created on first getInstance, holding two independent thread pools, primary and
 * secondary, each guarded by a pause flag. While a flag is set, execute calls for that pool drop
 * the task instead of queuing it.
 */
package com.cytaren.ipcam.camera;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorManager {
	private ThreadPoolExecutor primaryExecutor;
	
	private ThreadPoolExecutor secondaryExecutor;
	
	private final int keepAliveTime = 3;

	private final TimeUnit timeUnit = TimeUnit.SECONDS;

	private final BlockingQueue primaryQueue = new LinkedBlockingQueue();

	private final BlockingQueue secondaryQueue = new LinkedBlockingQueue();
	
	private static ExecutorManager instance;
	
	private boolean primaryPaused;

	private boolean secondaryPaused;
	
	private ExecutorManager() {
		super();
		
		// With an unbounded LinkedBlockingQueue, a ThreadPoolExecutor adds threads beyond the core
		// size only when the queue rejects a task. Each pool therefore runs one worker, and the
		// maximum of 2 and the 3-second keep-alive never take effect.
		primaryExecutor = new ThreadPoolExecutor(1, 2, keepAliveTime, timeUnit, primaryQueue);
		secondaryExecutor = new ThreadPoolExecutor(1, 2, keepAliveTime, timeUnit, secondaryQueue);
	}
	
	public static ExecutorManager getInstance() {
		if(instance == null) {
			instance = new ExecutorManager();
		}
		
		return instance;
	}
	
	/**
	 * A task passed in while paused is discarded, not held for later.
	 */
	public void executePrimary(Runnable r) {
		if(!primaryPaused) {
			primaryExecutor.execute(r);
		}
	}
	
	public void setPrimaryPaused(boolean flag) {
		primaryPaused = flag;
	}

	public void executeSecondary(Runnable r) {
		if(!secondaryPaused) {
			secondaryExecutor.execute(r);
		}
	}
	
	public void setSecondaryPaused(boolean flag) {
		secondaryPaused = flag;
	}
	
	public boolean isPrimaryPaused() {
		return primaryPaused;
	}

	/**
	 * Sets the pause flag only while the primary pool is not terminating; clearing it takes
	 * setPrimaryPaused(false).
	 */
	public void pausePrimary() {
		if(!primaryExecutor.isTerminating()) {
			this.primaryPaused = true;
		}
	}

}
