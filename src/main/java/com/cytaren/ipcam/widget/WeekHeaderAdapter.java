/*
 * Supplies the seven weekday labels, Sunday first, as the cells of the calendar popup's header
 * grid. The labels are copied once into items and never change, so the count is always seven and
 * each item id is its position. getView reuses a recycled cell when given one and sets its label.
 * It colors Sunday and Saturday with the weekend color and the other days with the available-day
 * color, reading both colors through the popup's activity.
 */
package com.cytaren.ipcam.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;
import java.util.List;

public class WeekHeaderAdapter extends BaseAdapter
{
    private static final String TAG = "GridCell2Adapter";
    final DateTimeSelectorPopupWindow popup;
    private final List    items;
    private final Context context;
    private TextView      cellView;
    /**
     * Order matters, because getView treats position 0 and the last position, here 6, as the
     * weekend.
     */
    private final String[] weekdayNames = new String[] {"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};

    public WeekHeaderAdapter(final DateTimeSelectorPopupWindow popup, final Context context, final int textViewResourceId)

    {
        super();
        this.popup = popup;
        
        this.context = context;
        this.items = new ArrayList();
        
        for (int i=0; i<weekdayNames.length; i++) {
            this.items.add(weekdayNames[i]);
        }
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(final int position) {

        return getWeekday(position);
    }
    
    public String getWeekday(final int position) {

        return (String) this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {

        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {	
        View row = convertView;

        // A cell is inflated only when the grid has none to recycle. Either way, the label and
        // color are reset below, so a recycled cell never keeps an old weekday.
        if (row == null) {

            final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.screen_gridcell2, parent, false);
        }

        // The field only holds the most recently bound cell. Each call looks the text view up
        // again in its own row.
        this.cellView = (TextView) row.findViewById(R.id.weekly_num);
        this.cellView.setText((CharSequence) items.get(position));

        // color text if it's Sunday or Saturday
        if ((position == 0) || (position == items.size()-1)) {
            // it's a weekend day
            this.cellView.setTextColor(popup.activity.getResources().getColor(R.color.datetime_weekend_text));
        }
        else {
            // regular day
            this.cellView.setTextColor(popup.activity.getResources().getColor(R.color.datetime_date_available_text));
        }
           
        return row;
    }
}
