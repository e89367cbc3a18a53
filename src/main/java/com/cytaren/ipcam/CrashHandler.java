/*
 * Catches uncaught exceptions for the whole process through a single, eagerly created instance.
 * init records the previous default handler and then installs this one. On a crash, the optional
 * CrashListener is told first and the stack trace is printed. The exception then goes to the
 * previous handler, or the process is killed if there was none.
 */
package com.cytaren.ipcam;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序. 
 * 
 */
public class CrashHandler implements UncaughtExceptionHandler {
	
	private static final String TAG = "CrashHandler";		
	private static final boolean DEBUG = true;			
	private UncaughtExceptionHandler defaultHandler;			
	private static CrashHandler INSTANCE = new CrashHandler();		
	private Context context;	
	private CrashListener listener;
	
	/** 保证只有一个CrashHandler实例 */
	private CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return INSTANCE;
	}
	
	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context, CrashListener listener) {
		// Read before replacing so the earlier handler can still run; a second init would record
		// this instance itself, making uncaughtException call itself.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		this.context = context.getApplicationContext();
		this.listener = listener;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(listener != null){
			if (DEBUG) {
				Log.i(TAG,"call onCrashListener");
			}
			listener.onCrash(ex);
		}
		ex.printStackTrace();
		
		if (defaultHandler != null) { // 让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else { // 如果自己处理了异常，则不会弹出错误对话框，则需要手动退出app  
			Process.killProcess(Process.myPid());
		}
	}
}
