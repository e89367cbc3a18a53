/*
 * Stores one pair attempt's retry count and state, starting from zero and NONE.
 */
package com.cytaren.ipcam.zeroconfig;

class PairSession {
    final WifiListAdapter host;
    public int pairRetries;
    public PairState pairState;


    PairSession(WifiListAdapter host) {
        this.host = host;
        this.pairRetries = 0;
        this.pairState = PairState.NONE;
    }
}
