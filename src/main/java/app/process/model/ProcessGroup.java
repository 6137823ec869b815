/*
 * Wraps a list of items as one group whose size is the list's length.
 */
package app.process.model;

import java.util.List;

public class ProcessGroup<T> {
	public List<T> items;

	public ProcessGroup(List<T> items) {
		this.items = items;
	}

	public int size() {
		return items.size();
	}
}
