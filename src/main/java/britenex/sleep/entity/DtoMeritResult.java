/*
 * Holds a merit result of three values (a merit amount, an operation id and a boolean Status),
 * each read and written through a plain accessor.
 */
package britenex.sleep.entity;

public class DtoMeritResult{

    private int MeritValue;
    private int OpId;
    private boolean Status;

    public int getMeritValue() {
        return MeritValue;
    }

    public void setMeritValue(int MeritValue) {
        this.MeritValue = MeritValue;
    }

    public int getOpId() {
        return OpId;
    }

    public void setOpId(int OpId) {
        this.OpId = OpId;
    }

    /**
     * Returns false until setStatus(true) is called, because a boolean field defaults to false.
     */
    public boolean isStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }
}
