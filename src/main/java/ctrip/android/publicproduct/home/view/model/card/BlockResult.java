/*
 * Generic holder that pairs a block's blockTitle with its parsed payload.
 */
package ctrip.android.publicproduct.home.view.model.card;

public class BlockResult<T> {
	public String title;
	public T data;
}
