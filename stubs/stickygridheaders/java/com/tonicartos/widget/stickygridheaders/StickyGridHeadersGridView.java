// Stand-in for the StickyGridHeaders library (not served by any registry): a GridView showing the
// items of a StickyGridHeadersSimpleAdapter grouped under their headers. The adapter is wrapped so
// that each group starts with a header row (the header drawn across the full width from the row's
// first cell, the other cells empty) and ends with empty cells completing its last row. Item click
// and long-click listeners get the item's position in the app's adapter; headers and empty cells
// are not clickable. While a group's header row is scrolled off the top, its header stays drawn at
// the top of the grid until the next group's header pushes it away.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickyGridHeadersGridView extends GridView {
	private SectionedAdapter sectioned;
	private View stickyHeader;

	public StickyGridHeadersGridView(Context context) {
		this(context, null);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.gridViewStyle);
	}

	public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Header rows draw beyond their first cell.
		setClipChildren(false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (sectioned != null) {
			sectioned.release();
			sectioned = null;
		}
		stickyHeader = null;
		// Only a StickyGridHeadersSimpleAdapter gets headers here. Any other adapter, including a
		// StickyGridHeadersBaseAdapter, is shown as a plain grid, whereas the library also builds
		// headers from a StickyGridHeadersBaseAdapter.
		if (adapter instanceof StickyGridHeadersSimpleAdapter) {
			sectioned = new SectionedAdapter((StickyGridHeadersSimpleAdapter) adapter);
			super.setAdapter(sectioned);
		} else {
			super.setAdapter(adapter);
		}
	}

	@Override
	public void setOnItemClickListener(final OnItemClickListener listener) {
		if (listener == null) {
			super.setOnItemClickListener(null);
			return;
		}
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap on a header row or empty cell maps to -1 and reaches no listener. The
				// library can report header taps through its own header click listener, which this
				// stub does not offer.
				int item = toItemPosition(position);
				if (item >= 0) {
					listener.onItemClick(parent, view, item, id);
				}
			}
		});
	}

	@Override
	public void setOnItemLongClickListener(final OnItemLongClickListener listener) {
		if (listener == null) {
			super.setOnItemLongClickListener(null);
			return;
		}
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int item = toItemPosition(position);
				return item >= 0 && listener.onItemLongClick(parent, view, item, id);
			}
		});
	}

	/** The app adapter's position for a grid position, or -1 for a header or empty cell. */
	private int toItemPosition(int gridPosition) {
		return sectioned == null ? gridPosition : sectioned.itemAt(gridPosition);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int columns = getNumColumns();
		if (sectioned != null && columns > 0 && columns != sectioned.columns) {
			sectioned.columns = columns;
			sectioned.notifyDataSetChanged();
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int fullWidth() {
		int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
		return width - getPaddingLeft() - getPaddingRight();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (sectioned == null || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		View firstChild = getChildAt(0);
		if (sectioned.isHeaderRow(first) && firstChild.getTop() >= getPaddingTop()) {
			return;
		}
		int group = sectioned.groupAt(first);
		if (group < 0) {
			return;
		}
		int width = fullWidth();
		if (width <= 0) {
			return;
		}
		stickyHeader = sectioned.delegate.getHeaderView(sectioned.firstItemOf(group), stickyHeader, this);
		ViewGroup.LayoutParams params = stickyHeader.getLayoutParams();
		int heightSpec = params != null && params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		stickyHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		int height = stickyHeader.getMeasuredHeight();
		stickyHeader.layout(0, 0, width, height);

		// The next group's header row pushes the sticky header up.
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			int position = first + i;
			if (position != first && sectioned.isHeaderRow(position) && sectioned.groupAt(position) != group) {
				int nextTop = getChildAt(i).getTop();
				if (nextTop < top + height) {
					top = nextTop - height;
				}
				break;
			}
		}
		int save = canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), top);
		stickyHeader.draw(canvas);
		canvas.restoreToCount(save);
	}

	/** A header row's first cell: lays the header view out across the whole grid width. */
	private class HeaderCell extends FrameLayout {
		HeaderCell(Context context) {
			super(context);
			setClipChildren(false);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int cellWidth = MeasureSpec.getSize(widthMeasureSpec);
			int width = fullWidth();
			if (width <= 0) {
				width = cellWidth;
			}
			if (getChildCount() == 0) {
				setMeasuredDimension(cellWidth, 0);
				return;
			}
			View header = getChildAt(0);
			ViewGroup.LayoutParams params = header.getLayoutParams();
			int heightSpec = params != null && params.height > 0
					? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			setMeasuredDimension(cellWidth, header.getMeasuredHeight());
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			if (getChildCount() > 0) {
				View header = getChildAt(0);
				header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
			}
		}
	}

	/**
	 * An empty cell. GridView starts the next row below the last cell of a row, so an empty cell
	 * takes the height of the tallest cell before it in its row.
	 */
	private static class FillerCell extends View {
		int column;

		FillerCell(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int height = 0;
			if (getParent() instanceof ViewGroup) {
				ViewGroup parent = (ViewGroup) getParent();
				int index = parent.indexOfChild(this);
				for (int k = 1; k <= column && index - k >= 0; k++) {
					height = Math.max(height, parent.getChildAt(index - k).getMeasuredHeight());
				}
			}
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
		}
	}

	/** Lays the app adapter's items out in groups: header row, items, empty cells. */
	private class SectionedAdapter extends BaseAdapter {
		private static final int HEADER = -1;
		private static final int HEADER_FILLER = -2;
		private static final int ITEM_FILLER = -3;

		final StickyGridHeadersSimpleAdapter delegate;
		int columns = 1;
		/** Per grid position: the item position (>= 0) or HEADER / HEADER_FILLER / ITEM_FILLER. */
		private final List<Integer> cells = new ArrayList<Integer>();
		/** Per grid position: the index of its group. */
		private final List<Integer> cellGroups = new ArrayList<Integer>();
		/** Per group: its first item position. */
		private final List<Integer> groupFirstItems = new ArrayList<Integer>();
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		SectionedAdapter(StickyGridHeadersSimpleAdapter delegate) {
			this.delegate = delegate;
			int current = getNumColumns();
			columns = current > 0 ? current : 1;
			delegate.registerDataSetObserver(observer);
			rebuild();
		}

		void release() {
			delegate.unregisterDataSetObserver(observer);
		}

		@Override
		public void notifyDataSetChanged() {
			rebuild();
			super.notifyDataSetChanged();
		}

		@Override
		public void notifyDataSetInvalidated() {
			rebuild();
			super.notifyDataSetInvalidated();
		}

		private void rebuild() {
			cells.clear();
			cellGroups.clear();
			groupFirstItems.clear();
			int count = delegate.getCount();
			int position = 0;
			while (position < count) {
				int group = groupFirstItems.size();
				groupFirstItems.add(position);
				add(HEADER, group);
				for (int i = 1; i < columns; i++) {
					add(HEADER_FILLER, group);
				}
				long headerId = delegate.getHeaderId(position);
				int inGroup = 0;
				while (position < count && (inGroup == 0 || delegate.getHeaderId(position) == headerId)) {
					add(position, group);
					position++;
					inGroup++;
				}
				for (int i = inGroup % columns; i != 0 && i < columns; i++) {
					add(ITEM_FILLER, group);
				}
			}
		}

		private void add(int cell, int group) {
			cells.add(cell);
			cellGroups.add(group);
		}

		int itemAt(int gridPosition) {
			return gridPosition >= 0 && gridPosition < cells.size() ? Math.max(-1, cells.get(gridPosition)) : -1;
		}

		boolean isHeaderRow(int gridPosition) {
			if (gridPosition < 0 || gridPosition >= cells.size()) {
				return false;
			}
			int cell = cells.get(gridPosition);
			return cell == HEADER || cell == HEADER_FILLER;
		}

		int groupAt(int gridPosition) {
			return gridPosition >= 0 && gridPosition < cellGroups.size() ? cellGroups.get(gridPosition) : -1;
		}

		int firstItemOf(int group) {
			return groupFirstItems.get(group);
		}

		@Override
		public int getCount() {
			return cells.size();
		}

		@Override
		public Object getItem(int position) {
			int item = itemAt(position);
			return item >= 0 ? delegate.getItem(item) : null;
		}

		@Override
		public long getItemId(int position) {
			int item = itemAt(position);
			return item >= 0 ? delegate.getItemId(item) : -1;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int item = itemAt(position);
			return item >= 0 && delegate.isEnabled(item);
		}

		@Override
		public int getViewTypeCount() {
			return delegate.getViewTypeCount() + 2;
		}

		@Override
		public int getItemViewType(int position) {
			int cell = cells.get(position);
			if (cell == HEADER) {
				return delegate.getViewTypeCount();
			} else if (cell < 0) {
				return delegate.getViewTypeCount() + 1;
			}
			return delegate.getItemViewType(cell);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cell = cells.get(position);
			if (cell >= 0) {
				return delegate.getView(cell, convertView, parent);
			}
			if (cell == HEADER) {
				HeaderCell holder = convertView instanceof HeaderCell ? (HeaderCell) convertView : new HeaderCell(parent.getContext());
				View old = holder.getChildCount() > 0 ? holder.getChildAt(0) : null;
				View header = delegate.getHeaderView(firstItemOf(cellGroups.get(position)), old, holder);
				if (header != old) {
					holder.removeAllViews();
					holder.addView(header);
				}
				return holder;
			}
			FillerCell filler = convertView != null ? (FillerCell) convertView : new FillerCell(parent.getContext());
			filler.column = position % columns;
			// A recycled empty cell may now sit in another row: measure it again.
			filler.forceLayout();
			return filler;
		}
	}
}
