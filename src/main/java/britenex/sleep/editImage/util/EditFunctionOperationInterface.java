/*
 * Exposes one operation flag, and its getter returns a boxed Boolean.
 */
package britenex.sleep.editImage.util;

public interface EditFunctionOperationInterface
{
    Boolean getIsOperation();
    void setIsOperation(boolean isOperation);
}
