package com.cytaren.ipcam.event;

import java.io.Serializable;

/**
 * A single event parsed from the server. Every field is boxed and stays null until it is set.
 */
public class EventItem
    implements Serializable
{
	/**
	 * Kept at 1 so that serialized items stay readable. Changing it makes earlier serialized items
	 * fail to deserialize.
	 */
	private static final long   serialVersionUID = 1L;
	private String              deviceId;
	private String              deviceName;
	private String              eventDetail;
	private String              eventId;
	private String              eventMessage;
	/**
	 * The server's formatted time string. It is also sent back as the date anchor when paging.
	 */
	private String              eventTime;
	/**
	 * Parsed from eventTime and used for sorting.
	 */
	private Long                eventTimeMillis;
	private Integer             eventType;
	private String              userId;
	private Boolean             videoExist;
	private Boolean             read;
	private String              poster;
	private Integer             duration;
	private String              description;

	public EventItem()
	{
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public void setVideoExist(Boolean flag)
	{
		videoExist = flag;
	}

	public void setEventType(Integer integer)
	{
		eventType = integer;
	}

	public void setEventTimeMillis(Long ateTime)
	{
		eventTimeMillis = ateTime;
	}

	public void setDeviceId(String s)
	{

		deviceId = s;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setRead(Boolean flag)
	{
		read = flag;
	}

	public void setDuration(Integer integer)
	{
		duration = integer;
	}

	public void setDeviceName(String s)
	{

		deviceName = s;
	}

	public String getEventDetail()
	{
		return eventDetail;
	}

	public void setEventDetail(String s)
	{

		eventDetail = s;
	}

	public String getEventId()
	{
		return eventId;
	}

	public void setEventId(String s)
	{

		eventId = s;
	}

	public String getEventMessage()
	{
		return eventMessage;
	}

	public void setEventMessage(String s)
	{

		eventMessage = s;
	}

	public Long getEventTimeMillis()
	{
		return eventTimeMillis;
	}

	public void setEventTime(String s)
	{

		eventTime = s;
	}

	public String getEventTime()
	{
		return eventTime;
	}

	public void setUserId(String s)
	{

		userId = s;
	}

	public Integer getEventType()
	{
		return eventType;
	}

	public void setPoster(String s)
	{
		poster = s;
	}

	public Boolean getVideoExist()
	{
		return videoExist;
	}

	public void setDescription(String s)
	{
		description = s;
	}

	public String getUserId()
	{
		return userId;
	}

	/**
	 * Boxed, so callers that unbox this value throw when it was never set.
	 */
	public Boolean getRead()
	{
		return read;
	}

	public Integer getDuration()
	{
		return duration;
	}

	public String getPoster()
	{
		return poster;
	}

	public String getDescription()
	{
		return description;
	}
}
