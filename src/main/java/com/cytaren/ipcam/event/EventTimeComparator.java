package com.cytaren.ipcam.event;

import java.util.Comparator;

/**
 * Sorts events newest first by eventTimeMillis.
 */
class EventTimeComparator
    implements Comparator
{
	final NotificationAdapter adapter;

	EventTimeComparator(NotificationAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Returns 1 when the second item is later, so a later item comes first; for example, 2000
	 * sorts ahead of 1000. Both items need eventTimeMillis set, because unboxing a null throws.
	 */
	public int compareByEventTime(EventItem eventItem, EventItem eventitem1)
	{
		if (eventitem1.getEventTimeMillis().longValue() > eventItem.getEventTimeMillis().longValue())
		{
			return 1;
		}
		if (eventitem1.getEventTimeMillis().longValue() < eventItem.getEventTimeMillis().longValue())
		{
			return -1;
		} else
		{
			return 0;
		}
	}

	@Override
	public int compare(Object obj, Object obj1)
	{
		// Every element must be an EventItem, or the cast throws ClassCastException.
		return compareByEventTime((EventItem)obj, (EventItem)obj1);
	}
}
