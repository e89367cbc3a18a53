package com.cytaren.ipcam.event;

/**
 * Events flow from EventManager to the UI through these callbacks.
 */
public interface EventListener
{
	 void onFilterChanged(int filterType);
     /**
      * hasData is false only when the manager received a null collection.
      */
     void onEventsReplaced(boolean hasData);
     void onEventsAppended(boolean hasData);
     void onDataChanged();
}
