/*
 * Deletes a directory tree on a background thread and reports how many entries it removed.
 * CacheManager calls configure with OP_DELETE and a path, then executes the task. doInBackground
 * passes to runOperation, which walks the tree, and onPostExecute logs the count on the main
 * thread.
 */
package com.cytaren.ipcam.data;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;

class FileDeleteTask extends AsyncTask {

	
	
	private boolean running;
	private String path;
	private int operation;
	final CacheManager owner;
	private final String logTag;
	
	final public int OP_DELETE = 0;
	
	
	
	
	FileDeleteTask(CacheManager owner) {
		this.owner = owner;
		this.logTag = "fileOperationTask";
		
		running = false;
	}
	
	public boolean isRunning(){
		return running;
	}
	
	/**
	 * Deletes children before their parent because a directory must be empty to delete. Returns
	 * the number of entries actually removed: a folder holding two files gives 3, and a failed
	 * delete is logged but not counted.
	 */
	private int deleteRecursive(File root) {
		int totalCount = 0;
		if (root.isDirectory()) {

			for (File child : root.listFiles()) {
				totalCount += deleteRecursive(child);
			}

		}

		String rootName = root.getName();
		if (!root.delete()) {
			Log.w(logTag, rootName + " delete fail ");
		} else {
			totalCount += 1;
		}

		return totalCount;

	}
	
	protected Integer runOperation(Void... params) {
		// Stays -1 as the result for any operation code other than OP_DELETE.
		int count = -1;
 		switch(this.operation){
			case OP_DELETE:
				// running is true only while the tree walk is in progress.
				running = true;
				File root = new File(path);
				count = deleteRecursive(root);
				
				running = false;
			break;
		}
		
		Log.i(logTag, "total operation results files and folders " + count);
		return count;
	}
	
	public void configure(int operation, String path) {
		this.operation = operation;
		this.path = path;
	}
	
	protected void logResult(Integer result){
		Log.d(logTag, " Operation finish, count" + result);
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		return runOperation((Void[]) arg0);
	}

	@Override
	protected void onPostExecute(Object count) {
		logResult((Integer)count);
	}

	@Override
	protected void onPreExecute() {
		Log.d(logTag, "Operation" + " " +  operation + ", Path " + path);
	}

}
