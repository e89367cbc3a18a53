/*
 * An alert dialog offering three event filters as tappable rows, each with an icon that marks the
 * current choice. The constructor inflates the layout and binds each row into an OptionViewHolder.
 * It then attaches one click listener per row and stores the holders in optionViews at indexes 0
 * to 2. A tapped row's listener passes its index to EventManager.setFilterType through the
 * listener field and cancels the dialog. highlightOption uses the same indexes to decide which
 * single icon to show.
 */
package com.cytaren.ipcam.event;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.abilitycorp.cloudcam.R;

import java.util.ArrayList;

public class EventTypeDialog extends AlertDialog {
	
    ArrayList optionViews;
    OptionViewHolder allEventOption;
    OptionViewHolder cameraEventOption;
    OptionViewHolder systemEventOption;
    
    EventManager listener;
    
	public EventTypeDialog(Context context, EventManager listener) {
		// Wrapping the context in the Holo light dialog theme styles the views that are inflated
		// through getContext() below.
		super(new ContextThemeWrapper(context,android.R.style.Theme_Holo_Light_Dialog));
		optionViews  = new ArrayList();
		View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notification_change_type, null);
		allEventOption = new OptionViewHolder(this);
		allEventOption.container = (RelativeLayout) dialogLayout.findViewById(R.id.dialog_allevent_item);
		allEventOption.icon = (ImageView) dialogLayout.findViewById(R.id.dialog_allevent_item_icon);
		cameraEventOption = new OptionViewHolder(this);
		cameraEventOption.container = (RelativeLayout) dialogLayout.findViewById(R.id.dialog_cameraevent_item);
		cameraEventOption.icon = (ImageView) dialogLayout.findViewById(R.id.dialog_cameraevent_item_icon);
		systemEventOption = new OptionViewHolder(this);
		systemEventOption.container = (RelativeLayout) dialogLayout.findViewById(R.id.dialog_systemevent_item);
		systemEventOption.icon = (ImageView) dialogLayout.findViewById(R.id.dialog_systemevent_item_icon);
		setupClickListeners();		
        setView(dialogLayout);
        
        optionViews.add(0, allEventOption);
        optionViews.add(1, cameraEventOption);
        optionViews.add(2, systemEventOption);
        
        // Assigning listener last is enough, because the row listeners read it only when a row is
        // clicked.
        this.listener = listener;
	}
	
	private void setupClickListeners() {
		allEventOption.container.setOnClickListener(new AllEventClickListener(this));
		cameraEventOption.container.setOnClickListener(new CameraEventClickListener(this));
		systemEventOption.container.setOnClickListener(new SystemEventClickListener(this));
	}
	
	
	/**
	 * Shows only the icon at position and hides the rest, so any position outside 0 to 2 hides all
	 * three. INVISIBLE keeps each icon's space, so the rows don't shift.
	 */
	public void highlightOption(int position){
		for(int i  = 0 ; i  < optionViews.size(); i++){
			OptionViewHolder curHolder = (OptionViewHolder) optionViews.get(i);
			if (i == position){
				curHolder.icon.setVisibility(View.VISIBLE);
			}else{
				curHolder.icon.setVisibility(View.INVISIBLE);
			}
		}
	}

}
