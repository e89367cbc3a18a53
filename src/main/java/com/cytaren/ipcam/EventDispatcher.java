/*
 * Lazily created singleton that sends an int event to every registered IntEventListener, in the
 * order they were added.
 */
package com.cytaren.ipcam;

import java.util.ArrayList;

public class EventDispatcher {
	
	private static EventDispatcher instance; 
    private ArrayList listeners;
    
    private EventDispatcher(){
    	
    }  
	
    public static EventDispatcher getInstance(){  
        
        // The listener list is created together with the instance, so it is never null once
        // getInstance has returned.
        if( null == instance ) { 
        	instance = new EventDispatcher(); 
        	instance.initListeners(); 
        } 
      
        return instance;  
    } 
    
    private void initListeners() {
    	listeners = new ArrayList();
    }
    
    public void notifyListeners(int event) {
    	// Null entries are skipped. A listener added twice is called twice. Listeners must not add
    	// or remove listeners while this loop runs, because the list is iterated directly.
    	for (Object obIter : listeners) {
            IntEventListener cIter = (IntEventListener) obIter;
            if(cIter != null){
            	cIter.onEvent(event);
            }
		}
    }
    
    public void addListener(IntEventListener listener) {
    	listeners.add(listener);
    }
    
    public void removeListener(IntEventListener listener) {
    	// Removes only the first matching entry.
    	listeners.remove(listener);
    }
}
