/*
 * Generic result wrapper that pairs a status flag, a merit value and an op id with a payload of
 * type T. Serializing an instance succeeds only if the T payload is serializable too.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class MeritResultObjectModel<T> implements Serializable {
	
	private boolean Status;

	private int MeritValue;

	private int OpId;

	private T RObject;

	public int getMeritValue() {
		return MeritValue;
	}

	public int getOpId() {
		return OpId;
	}

	public T getRObject() {
		return RObject;
	}

	public boolean isStatus() {
		return Status;
	}

	public void setMeritValue(int meritValue) {
		MeritValue = meritValue;
	}

	public void setOpId(int opId) {
		OpId = opId;
	}

	public void setRObject(T rObject) {
		RObject = rObject;
	}

	public void setStatus(boolean status) {
		Status = status;
	}
}
