// Stand-in for the AndroidSwipeLayout library (not served by any registry; the package and class
// names keep the library's spelling): tracks which adapter positions are open. In Mode.Single a
// layout that starts opening closes every other open one; rebinding a recycled row restores the
// open state remembered for its new position.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SwipeItemMangerImpl {
	public enum Mode {
		Single, Multiple
	}

	private final BaseSwipeAdapter adapter;
	private Mode mode = Mode.Single;
	private final Set<Integer> openPositions = new HashSet<Integer>();
	/** Each live layout and the position it is bound to (a one-element box its listener reads). */
	private final Map<SwipeLayout, int[]> boundPositions = new WeakHashMap<SwipeLayout, int[]>();

	public SwipeItemMangerImpl(BaseSwipeAdapter adapter) {
		this.adapter = adapter;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
		openPositions.clear();
		for (SwipeLayout layout : new ArrayList<SwipeLayout>(boundPositions.keySet())) {
			layout.close();
		}
	}

	/** For a row just made by generateView. */
	public void initialize(View row, int position) {
		SwipeLayout layout = findLayout(row, position);
		int[] box = new int[] { position };
		boundPositions.put(layout, box);
		layout.addSwipeListener(new PositionListener(box));
		restore(layout, position);
	}

	/** For a recycled row now showing position. */
	public void updateConvertView(View row, int position) {
		SwipeLayout layout = findLayout(row, position);
		int[] box = boundPositions.get(layout);
		if (box == null) {
			initialize(row, position);
			return;
		}
		box[0] = position;
		restore(layout, position);
	}

	public void closeItem(int position) {
		openPositions.remove(position);
		for (Map.Entry<SwipeLayout, int[]> entry : new ArrayList<Map.Entry<SwipeLayout, int[]>>(boundPositions.entrySet())) {
			if (entry.getValue()[0] == position) {
				entry.getKey().close();
			}
		}
	}

	private void restore(SwipeLayout layout, int position) {
		if (openPositions.contains(position)) {
			layout.open(false, false);
		} else {
			layout.close(false, false);
		}
	}

	private SwipeLayout findLayout(View row, int position) {
		int id = adapter.getSwipeLayoutResourceId(position);
		View view = row.getId() == id ? row : row.findViewById(id);
		if (!(view instanceof SwipeLayout)) {
			throw new IllegalStateException("can not find SwipeLayout in target view");
		}
		return (SwipeLayout) view;
	}

	private class PositionListener extends SimpleSwipeListener {
		private final int[] box;

		PositionListener(int[] box) {
			this.box = box;
		}

		@Override
		public void onStartOpen(SwipeLayout layout) {
			if (mode == Mode.Single) {
				for (SwipeLayout other : new ArrayList<SwipeLayout>(boundPositions.keySet())) {
					if (other != layout && other.getOpenStatus() != SwipeLayout.Status.Close) {
						other.close();
					}
				}
			}
		}

		@Override
		public void onOpen(SwipeLayout layout) {
			if (mode == Mode.Single) {
				openPositions.clear();
			}
			openPositions.add(box[0]);
		}

		@Override
		public void onClose(SwipeLayout layout) {
			openPositions.remove(box[0]);
		}
	}
}
