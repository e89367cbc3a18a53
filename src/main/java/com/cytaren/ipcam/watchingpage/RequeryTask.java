/*
 * Requests plug-in and battery status for the current camera and reposts itself through the
 * query's handler while either request returns nonzero. Afterwards it notifies the close only when
 * both succeeded, and it issues REQUERY unless the query has stopped.
 */
package com.cytaren.ipcam.watchingpage;

import com.cytaren.ipcam.util.Logger;

class RequeryTask implements Runnable {

  final BatteryQuery query;

  private int retryCount;

  public RequeryTask(final BatteryQuery query) {
    super();
    this.query = query;
    retryCount = 0;
  }

  private void finish() {
    query.notifyListenerClose();
  }

  private void requery() {
    if (!query.queryStopped) {
      query.handleCommand(QueryCommand.REQUERY);
    }
  }

  @Override
  public void run() {
    final int ir = query.camera.requestPlugInStatus2(query.camera.getCurrentCamera());
    final int rr = query.camera.requestBatteryStatus2(query.camera.getCurrentCamera());
    Logger.debug(query.getName(), "result : " + ir + " result2 : " + rr
        + " retryTime : " + retryCount);
    // retry up to three times while either request fails
    if (((ir != 0) || (rr != 0)) && (retryCount < 3)) {
      // The same instance is reposted, so the count carries over between attempts. That allows at
      // most four attempts before giving up.
      retryCount++;
      query.handler.post(this);
    } else {
      if ((ir == 0) && (rr == 0)) {
        finish();
      }
      requery();
    }
  }
}
