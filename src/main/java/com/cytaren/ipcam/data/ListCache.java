/*
 * Holds one process-wide list. setItems replaces the reference, so every caller shares the stored
 * list and can change it directly.
 */
package com.cytaren.ipcam.data;

import java.util.ArrayList;

public class ListCache {

    private static ListCache instance;
    
    private ArrayList items = new ArrayList();
    
    public static synchronized ListCache getInstance() {
            if (instance == null) {
                    instance = new ListCache();
            }
            return instance;
    }
    
    public void setItems(ArrayList items) {
       this.items = items;
    }
    
    public ArrayList getItems() {
        return this.items;
    }
    
}
