/*
 * A Serializable holder for a single int item type.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class FirstPage implements Serializable{
	public int getItem_type() {
		return item_type;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}

	private int item_type;
}
