/*
 * Lets the zoom video view decide whether a prepared path may play.
 */
package com.cytaren.ipcam.widget;

public interface PathChecker {
	boolean isReady(String videoPath);
}
