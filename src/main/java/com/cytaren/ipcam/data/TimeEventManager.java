package com.cytaren.ipcam.data;

import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps time ranges as a tree whose links are list indices; a node's id always equals its position
 * in nodes. getState() is the parent, getLastStatus() the first contained child, getMode() the
 * previous sibling and getFlag() the next sibling, with -1 meaning no link.
 */
public class TimeEventManager {

	private static final String TAG = "TimeEventManager";
	public static final int ROOT_INDEX = 0;
	private ArrayList nodes = new ArrayList();

	/**
	 * The node with that id, or null for -1, which means no link.
	 */
	private TimeRangeItem nodeAt(int id) {
		return id != -1 ? (TimeRangeItem) this.nodes.get(id) : null;
	}

	/**
	 * Removes node index from its links without removing it from nodes, so the ids of all other
	 * nodes stay valid. The node's children, if any, take its place in its parent's child chain;
	 * otherwise its previous and next siblings are joined.
	 */
	private void unlinkNode(int index) {
		TimeRangeItem node = (TimeRangeItem) this.nodes.get(index);

		if (node != null) {
			TimeRangeItem parent = nodeAt(node.getState());
			TimeRangeItem lastStatus = nodeAt(node.getLastStatus());
			TimeRangeItem modeNode = nodeAt(node.getMode());
			TimeRangeItem flagNode = nodeAt(node.getFlag());

			// The node's child chain, if any, takes its place among its siblings. The root has no
			// parent and is never unlinked.
			TimeRangeItem first = flagNode;
			TimeRangeItem last = modeNode;
			if ((parent != null) && (lastStatus != null)) {
				first = lastStatus;
				last = lastStatus;
				last.setState(node.getState());
				while (last.getFlag() != -1) {
					last = (TimeRangeItem) this.nodes.get(last.getFlag());
					last.setState(node.getState());
				}
				first.setMode(node.getMode());
				last.setFlag(node.getFlag());
			}
			if (modeNode != null)
				modeNode.setFlag(first != null ? first.getId() : -1);
			else if ((parent != null) && (parent.getLastStatus() == node.getId()))
				parent.setLastStatus(first != null ? first.getId() : -1);
			if (flagNode != null)
				flagNode.setMode(last != null ? last.getId() : -1);
		} else
			Log.w(TAG, "non-exist of node at " + index);
	}

	/**
	 * Walks down from parent. If parent overlaps item, it descends into parent's children;
	 * otherwise it moves along parent's sibling chain. The item is linked at the first free slot,
	 * and only then is onInsert fired.
	 */
	private void insertNode(TimeRangeItem parent, TimeRangeItem item,
			TreeNodeVisitor visitor) {
		if (parent.overlaps(item)) {
			if (parent.getLastStatus() != -1) {
				insertNode((TimeRangeItem) this.nodes.get(parent.getLastStatus()),
						item, visitor);
			} else {
				parent.setLastStatus(item.getId());
				item.setState(parent.getId());
				if (visitor != null) {
					visitor.onInsert(item);
				}
			}
		} else if (parent.getFlag() != -1) {
			insertNode((TimeRangeItem) this.nodes.get(parent.getFlag()), item, visitor);
		} else {
			// The item is appended as the next sibling, so it also takes parent's own parent.
			parent.setFlag(item.getId());
			item.setMode(parent.getId());
			item.setState(parent.getState());
			if (visitor != null)
				visitor.onInsert(item);
		}
	}

	/**
	 * Visits in pre-order: the node, then its children, then its later siblings. Recursion depth
	 * grows with the length of a sibling chain.
	 */
	private void traverseNodes(TimeRangeItem node, TreeNodeVisitor visitor) {
		if (node == null) {
			Log.w(TAG, "traceEventNodeTree() Node is NULL, return");
			return;
		}

		if (visitor != null) {
			visitor.onVisit(node);
		}

		if (node.getLastStatus() != -1) {
			traverseNodes((TimeRangeItem) this.nodes.get(node.getLastStatus()), visitor);
		}
		if (node.getFlag() != -1)
			traverseNodes((TimeRangeItem) this.nodes.get(node.getFlag()), visitor);
	}

	/**
	 * Drops every existing node. The root always takes id 0, so this returns 1.
	 */
	public int setRoot(TimeRangeItem newNode) {
		this.nodes.clear();
		newNode.setId(0);
		this.nodes.add(0, newNode);
		return this.nodes.size();
	}

	/**
	 * full is a node index for find, Replace and Remove. It is not used by Insert or Clean.
	 */
	public synchronized TimeRangeItem operate(PeriodOperation action, int full,
			TimeRangeItem incomeNode, TreeNodeVisitor visitor) {
		TimeRangeItem returnValue = null;

		switch (action) {
		case find:
			if ((this.nodes.size() == 0) || (full < 0)
					|| (full >= this.nodes.size()))
				return null;
			returnValue = (TimeRangeItem) this.nodes.get(full);
			break;
		case Insert: {
			// Insert needs a root from setRoot. Items outside the root's range are only logged,
			// and null is returned.
			TimeRangeItem rootNode = (TimeRangeItem) this.nodes.get(0);
			if (rootNode.overlaps(incomeNode))
			{
				// The new id is the next list index. The item is stored before linking so later
				// lookups by this id resolve.
				incomeNode.setId(this.nodes.size());
				this.nodes.add(incomeNode.getId(), incomeNode);
				insertNode(rootNode, incomeNode, visitor);
				returnValue = incomeNode;
			} else {
				Log.w(TAG, "Insert New EventNode Fail, time period is out of root " + rootNode.format() + " newNode " + incomeNode.format());
			}
		} break;
		// The new node is appended with a fresh id and takes over the old node's four links. The
		// old node is returned but stays in nodes under its old id.
		case Replace: {
			TimeRangeItem node = (TimeRangeItem) this.nodes.get(full);
			boolean bReplaced = (incomeNode != null) & (node != null);
			if (bReplaced) {
				incomeNode.setId(this.nodes.size());
				this.nodes.add(incomeNode.getId(), incomeNode);
				incomeNode.setState(node.getState());
				incomeNode.setMode(node.getMode());
				incomeNode.setFlag(node.getFlag());
				incomeNode.setLastStatus(node.getLastStatus());
				for (int c = node.getLastStatus(); c != -1; c = ((TimeRangeItem) this.nodes.get(c)).getFlag())
					((TimeRangeItem) this.nodes.get(c)).setState(incomeNode.getId());

				TimeRangeItem state = nodeAt(node.getState());
				// The parent is repointed only when the old node was its first child. For a later
				// sibling, the previous sibling's flag carries the link instead.
				if ((state != null) && (state.getLastStatus() == node.getId())) {
					state.setLastStatus(incomeNode.getId());
				}
				TimeRangeItem mode = nodeAt(node.getMode());
				if (mode != null)
					mode.setFlag(incomeNode.getId());
				TimeRangeItem flag = nodeAt(node.getFlag());
				if (flag != null)
					flag.setMode(incomeNode.getId());
				returnValue = node;
			}
		}
			break;
		// Returns null. The node is unlinked but keeps its slot.
		case Remove:
			unlinkNode(full);
			break;
		case Clean:
			this.nodes.clear();
			break;
		default:
			break;
		}
		return returnValue;
	}

	/**
	 * Starts at index 0, so setRoot must have run first.
	 */
	public void traverse(TreeNodeVisitor visitor) {
		traverseNodes((TimeRangeItem) this.nodes.get(0), visitor);
	}
}
