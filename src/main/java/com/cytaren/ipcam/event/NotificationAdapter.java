/*
 * Adapts a sorted copy of an EventManager's events to a sticky-header list, grouping rows by
 * calendar day. reload copies and sorts the events, then recomputes where each section starts and
 * its label. The header and section-index methods all read that copy, so what the list shows
 * changes only on reload or clearAll. getView fills each row from its EventItem, choosing the text
 * by event type and the colours by whether a video exists. getHeaderView shows the date, or the
 * localized today string.
 */
package com.cytaren.ipcam.event;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytaren.ipcam.util.Logger;
import com.abilitycorp.cloudcam.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NotificationAdapter extends BaseAdapter implements
        SectionIndexer, StickyListHeadersAdapter {

    /**
     * Source of events. reload copies its list, and clearAll empties that list as well as the
     * local copy.
     */
    private EventManager eventList;
    /**
     * Sorted copy that every position-based method indexes; it is empty until the first reload.
     */
    private ArrayList events;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Row index where each day section starts, in ascending order, beginning with 0 whenever there
     * are events.
     */
    private int[] sectionIndices;
    private String[] sectionLabels;

    public NotificationAdapter(Context context,
            EventManager eventList) {
        this.inflater = LayoutInflater.from(context);

        this.context = context;
        this.eventList = eventList;
        this.events = new ArrayList();

        this.sectionIndices = this.computeSectionIndices();
        this.sectionLabels = this.computeSectionLabels();
    }

    /**
     * INVISIBLE rather than GONE keeps the play button's space, so the row layout is the same
     * whether or not the button shows.
     */
    private int getPlayButtonVisibility(boolean isRead) {
        return isRead ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Formats in the default time zone as h:mm:ss a with US AM/PM markers, for example 3:07:09 PM.
     */
    private String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("h:mm:ss a", Locale.US);

        return format.format(date);
    }

    /**
     * Reached only for event type 105. The title shows the type name instead of the device name,
     * and the second line joins the type content with the event's own detail text.
     */
    private void bindDetailText(EventItem item, EventViewHolder holder) {
        int eventId = item.getEventType();

        String typeName = EventManager.getEventTypeName(eventId, this.context);
        holder.titleView.setText(typeName);

        String typeContent = EventManager.getEventContent(eventId, this.context);
        typeContent += item.getEventDetail();
        holder.timeView.setText(typeContent);
    }

    /**
     * Compares formatted day strings. Today's date maps to one fixed label and other days to
     * yyyy/MM/dd, so equal strings still mean the same calendar day.
     */
    private boolean isSameDay(long day1, long day2) {
        return this.formatDate(day1).equals(this.formatDate(day2));
    }

    /**
     * Returns the localized today string when the timestamp falls on the current date in the
     * default time zone, and yyyy/MM/dd otherwise. The current time is read on every call, so
     * labels can change after midnight without a reload.
     */
    private String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        Date dateToday = new Date();

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd",
                Locale.US);

        return format.format(date).equals(format.format(dateToday)) ? this
                .context.getResources()
                .getString(R.string.event_today) : format.format(date);
    }

    /**
     * Packs the calendar day into one number used as the sticky header id, so rows on the same day
     * share a header. Calendar.MONTH counts from 0, so year Y, month index 2 and day 5 give
     * Y*10000 + 200 + 5. A month below 12 and a day of at most 31 keep each part in its own
     * digits.
     */
    private long getDayKey(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);

        int result = 0;

        result += cal.get(Calendar.YEAR) * 10000;
        result += cal.get(Calendar.MONTH) * 100;
        result += cal.get(Calendar.DAY_OF_MONTH) * 1;

        return result;
    }

    /**
     * Records index 0, plus every index whose day differs from the day of the current section's
     * first event. Events on days A, A, B, B, C give [0, 2, 4], and an empty list gives an empty
     * array. Only neighbouring events are grouped, so the result depends on the sort done in
     * reload.
     */
    private int[] computeSectionIndices() {

        ArrayList dayIndices = new ArrayList();

        if (this.events.size() > 0) {

            long lastName = ((EventItem) this.events.get(0)).getEventTimeMillis().longValue();

            dayIndices.add(Integer.valueOf(0));

            for (int i = 1; i < this.events.size(); i++) {
                Logger.debug("KEVAN", "mEvents.get(i).getDeviceName()"
                        + this.formatTime(((EventItem) this.events.get(i))
                                .getEventTimeMillis().longValue())
                        + "lastName " + lastName);

                if (!isSameDay(((EventItem) this.events.get(i))
                        .getEventTimeMillis().longValue(), lastName)) {
                    Logger.debug("KEVAN", " sectionIndices.add : " + i);

                    lastName = ((EventItem) this.events.get(i))
                            .getEventTimeMillis().longValue();
                    dayIndices.add(Integer.valueOf(i));
                }

            }

        }

        int[] sections = new int[dayIndices.size()];

        for (int i = 0; i < dayIndices.size(); i++) {
            sections[i] = (Integer) dayIndices.get(i);
        }

        return sections;
    }

    /**
     * Must run after sectionIndices is set. Each label is the clock time of the section's first
     * event, not its date.
     */
    private String[] computeSectionLabels() {
        String[] sections = new String[this.sectionIndices.length];

        for (int i = 0; i < this.sectionIndices.length; i++) {
            String sectionTime = this.formatTime(((EventItem) this.events
                    .get(this.sectionIndices[i])).getEventTimeMillis()
                    .longValue());

            sections[i] = sectionTime;
        }
        return sections;
    }

    /**
     * Also empties the EventManager's own list, not just this adapter's copy. It then clears the
     * sections so the indexer methods report nothing.
     */
    public void clearAll() {

        this.eventList.getEvents().clear();
        this.events.clear();
        this.sectionIndices = new int[0];
        this.sectionLabels = new String[0];
        this.notifyDataSetInvalidated();
    }

    /**
     * Order matters: the events must be copied and sorted before the section indices are computed,
     * and the indices before the labels.
     */
    public void reload() {
        this.events.clear();
        this.events.addAll(this.eventList.getEvents());
        Collections.sort(this.events, new EventTimeComparator(this));
        this.sectionIndices = this.computeSectionIndices();
        this.sectionLabels = this.computeSectionLabels();

        // With 20 or fewer events the whole list is invalidated; larger lists only get a
        // data-changed notice.
        if (this.events.size() <= 20)
            this.notifyDataSetInvalidated();
        else
            this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.events.size();
    }

    @Override
    public long getHeaderId(int position) {

        EventItem event = (EventItem) this.events.get(position);

        return this.getDayKey(event.getEventTimeMillis().longValue());
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;

        if (convertView == null) {
            holder = new HeaderViewHolder(this);
            convertView = this.inflater.inflate(
                    R.layout.list_item_notification_header, parent, false);
            holder.dateText = (TextView) convertView
                    .findViewById(R.id.tv_header_date);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        EventItem event = (EventItem) this.events.get(position);
        String contentText = this.formatDate(event.getEventTimeMillis()
                .longValue());

        holder.dateText.setText(contentText);
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return this.events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever reload reorders the events.
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        if (this.sectionIndices.length == 0) {
            return 0;
        }

        if (section >= this.sectionIndices.length) {
            section = this.sectionIndices.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return this.sectionIndices[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < this.sectionIndices.length; i++) {
            if (position < this.sectionIndices[i]) {
                return i - 1;
            }
        }
        return this.sectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return this.sectionLabels;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EventViewHolder holder = null;

        if (convertView == null) {
            holder = new EventViewHolder(this);

            convertView = this.inflater.inflate(
                    R.layout.list_item_notification_layout, parent, false);

            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_notification_list_item_content_title);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_notification_list_item_content_text);
            holder.detailView = (TextView) convertView
                    .findViewById(R.id.tv_notification_list_item_data);
            holder.container = (View) convertView
                    .findViewById(R.id.img_btn_notification_list_item_play_video);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.img_notification_list_item_icon);
            convertView.setTag(holder);
        } else {

            holder = (EventViewHolder) convertView.getTag();
        }

        EventItem event = (EventItem) this.events.get(position);

        int eventType = event.getEventType();

        String detailText = EventManager
                .getEventTypeName(eventType, this.context);

        // Types 19 and 20 add the event detail in parentheses after the type name.
        if (eventType == 20 || eventType == 19) {
            detailText += " (" + event.getEventDetail() + ")";
        }

        // Type 105 rows show the type name as the title. Every other type shows the device name,
        // with the type text below it.
        if (eventType == 105) {
            this.bindDetailText(event, holder);

        } else {

            holder.titleView.setText(event.getDeviceName());
            holder.timeView.setText(detailText);

        }

        // Time of day in lower case, for example 3:07:09 pm.
        holder.detailView.setText(this.formatTime(
                event.getEventTimeMillis().longValue()).toLowerCase());

        holder.icon.setImageResource(EventManager.getEventIcon(event
                .getEventType().intValue()));

        // The play button is visible only for events marked read.
        holder.container.setVisibility(this.getPlayButtonVisibility(event
                .getRead().booleanValue()));

        // Colour follows whether a video exists, not the read flag. Without a video, all three
        // texts take the unread colour.
        if (!event.getVideoExist()) {
            holder.titleView.setTextColor(this.context.getResources()
                    .getColor(R.color.color_notification_text_unread));
            holder.detailView.setTextColor(this.context.getResources()
                    .getColor(R.color.color_notification_text_unread));
            holder.timeView.setTextColor(this.context.getResources()
                    .getColor(R.color.color_notification_text_unread));
        } else {
            holder.titleView.setTextColor(this.context.getResources()
                    .getColor(R.color.color_notification_text_read));
            holder.detailView.setTextColor(this.context.getResources()
                    .getColor(R.color.color_notification_text_read));
            holder.timeView.setTextColor(this.context.getResources()
                    .getColor(R.color.color_notification_text_read));
        }

        return convertView;
    }
}
